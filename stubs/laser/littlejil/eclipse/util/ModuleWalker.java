// Stand-in for the editor's module walker.
package laser.littlejil.eclipse.util;

import laser.lj.ast.structure.InterfaceDeclaration;
import laser.lj.ast.structure.Module;
import laser.lj.ast.structure.Step;
import laser.lj.ast.structure.StepDeclaration;
import laser.lj.ast.structure.SubstepConnector;

public class ModuleWalker {
	public static class Visitor {
		public boolean visitStep(Step step) {
			return true;
		}

		public void visitInterfaceDecl(InterfaceDeclaration decl) {
		}
	}

	public ModuleWalker(Module module) {
		this.module = module;
	}

	public void walk(Visitor visitor) {
		for (Step step : module.getSteps())
			walk(step, visitor);
	}

	private void walk(Step step, Visitor visitor) {
		if (visitor.visitStep(step) && step instanceof StepDeclaration) {
			for (InterfaceDeclaration decl : ((StepDeclaration)step).getDeclarations())
				visitor.visitInterfaceDecl(decl);
			for (SubstepConnector conn : ((StepDeclaration)step).getSubsteps())
				if (conn.getTarget() != null)
					walk(conn.getTarget(), visitor);
		}
	}

	private Module module;
}
