// Stand-in for the AST library's event: the node it happened to.
package laser.lj.ast.observer;

import laser.lj.ast.ASTNode;

public abstract class LJEvent {
	protected LJEvent(ASTNode source) {
		this.source = source;
	}

	public ASTNode getSource() {
		return source;
	}

	private ASTNode source;
}
