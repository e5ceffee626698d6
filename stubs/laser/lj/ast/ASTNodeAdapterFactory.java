// Stand-in for the AST library's node adapters.
package laser.lj.ast;

import java.util.List;

import laser.lj.ast.annotation.mutable.MutableAnnotator;
import laser.lj.ast.resolved.ResolutionException;
import laser.lj.ast.structure.Module;
import laser.lj.ast.structure.Step;
import laser.lj.ast.structure.StepDeclaration;
import laser.lj.ast.structure.StepReference;
import laser.lj.ast.structure.SubstepConnector;

public class ASTNodeAdapterFactory {
	public MutableAnnotator wrapAsMutableAnnotator(ASTNode node) throws NoSuchAdapterForNodeException {
		return node;
	}

	public ASTNode wrapAsMutableStructureNode(ASTNode node) {
		return node;
	}

	public ASTNode wrapAsStructureNode(ASTNode node) {
		return node;
	}

	public Object wrapAsResolvedNode(Step step, List<Module> modules) throws NoSuchAdapterForNodeException, ResolutionException {
		if (step instanceof StepDeclaration)
			return step;
		for (Module module : modules)
			for (Step root : module.getSteps()) {
				StepDeclaration found = find(root, ((StepReference)step).getTargetStepName());
				if (found != null)
					return found;
			}
		throw new ResolutionException();
	}

	private StepDeclaration find(Step step, String name) {
		if (!(step instanceof StepDeclaration))
			return null;
		if (((StepDeclaration)step).getStepName().equals(name))
			return (StepDeclaration)step;
		for (SubstepConnector conn : ((StepDeclaration)step).getSubsteps()) {
			StepDeclaration found = find(conn.getTarget(), name);
			if (found != null)
				return found;
		}
		return null;
	}
}
