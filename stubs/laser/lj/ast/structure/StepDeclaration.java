// Stand-in for the AST library's step declaration.
package laser.lj.ast.structure;

import java.util.ArrayList;
import java.util.List;

import laser.lj.ast.observer.ChangeManager;

public class StepDeclaration extends Step {
	public StepDeclaration(String name) {
		this.name = name;
	}

	public String getStepName() {
		return name;
	}

	public List<InterfaceDeclaration> getDeclarations() {
		return declarations;
	}

	public InterfaceDeclaration addDeclaration(InterfaceDeclaration decl) {
		declarations.add(adopt(this, decl));
		ChangeManager.getChangeManager().fire(new CollectionChangeEvent(this, "declarations", decl));
		return decl;
	}

	public void removeDeclaration(InterfaceDeclaration decl) {
		declarations.remove(decl);
		ChangeManager.getChangeManager().fire(new CollectionChangeEvent(this, "declarations", decl));
	}

	public List<SubstepConnector> getSubsteps() {
		return substeps;
	}

	public SubstepConnector addSubstep() {
		SubstepConnector conn = adopt(this, new SubstepConnector());
		substeps.add(conn);
		return conn;
	}

	private String name;
	private List<InterfaceDeclaration> declarations = new ArrayList<InterfaceDeclaration>();
	private List<SubstepConnector> substeps = new ArrayList<SubstepConnector>();
}
