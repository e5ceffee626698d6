// Stand-in for the AST library's connector from a step to one of its substeps.
package laser.lj.ast.structure;

public class SubstepConnector extends Connector {
	public Step getSource() {
		return getParentNode();
	}
}
