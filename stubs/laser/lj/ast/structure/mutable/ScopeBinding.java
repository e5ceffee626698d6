// Stand-in for the AST library's editable scope binding.
package laser.lj.ast.structure.mutable;

import laser.lj.ast.ASTNode;

public class ScopeBinding extends ASTNode implements laser.lj.ast.structure.ScopeBinding {
	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setNameInParent(String name) {
		nameInParent = name;
	}

	public void setNameInChild(String name) {
		nameInChild = name;
	}

	@Override
	public Mode getMode() {
		return mode;
	}

	@Override
	public String getNameInParent() {
		return nameInParent;
	}

	@Override
	public String getNameInChild() {
		return nameInChild;
	}

	private Mode mode;
	private String nameInParent;
	private String nameInChild;
}
