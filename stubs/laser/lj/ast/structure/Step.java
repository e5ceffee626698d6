// Stand-in for the AST library's step: a declaration or a reference.
package laser.lj.ast.structure;

import laser.lj.ast.ASTNode;

public abstract class Step extends ASTNode {
	public Connector getEnclosingConnector() {
		return getParentNode() instanceof Connector ? (Connector)getParentNode() : null;
	}
}
