// Stand-in for the AST library's module: its root steps.
package laser.lj.ast.structure;

import java.util.ArrayList;
import java.util.List;

import laser.lj.ast.ASTNode;

public class Module extends ASTNode {
	public List<Step> getSteps() {
		return steps;
	}

	public void addStep(Step step) {
		steps.add(adopt(this, step));
	}

	private List<Step> steps = new ArrayList<Step>();
}
