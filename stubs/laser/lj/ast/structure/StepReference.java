// Stand-in for the AST library's step reference.
package laser.lj.ast.structure;

public class StepReference extends Step {
	public StepReference(String targetStepName) {
		this.targetStepName = targetStepName;
	}

	public String getTargetStepName() {
		return targetStepName;
	}

	private String targetStepName;
}
