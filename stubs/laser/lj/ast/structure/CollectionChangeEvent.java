// Stand-in for the AST library's collection change event.
package laser.lj.ast.structure;

import laser.lj.ast.ASTNode;

public class CollectionChangeEvent extends ChangeEvent {
	public CollectionChangeEvent(ASTNode source, String propertyName, ASTNode target) {
		super(source, propertyName);
		this.target = target;
	}

	public ASTNode getTarget() {
		return target;
	}

	private ASTNode target;
}
