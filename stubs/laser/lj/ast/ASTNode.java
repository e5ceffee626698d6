// Stand-in for the AST library's node.
package laser.lj.ast;

import java.util.HashMap;
import java.util.Map;

import laser.lj.ast.annotation.mutable.MutableAnnotator;

public abstract class ASTNode implements MutableAnnotator {
	public ASTNode getParentNode() {
		return parent;
	}

	@Override
	public Map<String, Object> getAnnotations() {
		return annotations;
	}

	@Override
	public void putAnnotation(String name, Object value) {
		annotations.put(name, value);
	}

	protected static <T extends ASTNode> T adopt(ASTNode parent, T child) {
		((ASTNode)child).parent = parent;
		return child;
	}

	private ASTNode parent;
	private Map<String, Object> annotations = new HashMap<String, Object>();
}
