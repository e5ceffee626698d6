// Stand-in for the AST library's declaration of a step's parameter.
package laser.lj.ast.structure;

import laser.lj.ast.ASTNode;

public class InterfaceDeclaration extends ASTNode {
	public enum DeclarationKind {
		IN_PARAMETER, IN_OUT_PARAMETER, OUT_PARAMETER, LOCAL_PARAMETER
	}

	public InterfaceDeclaration(String name, DeclarationKind kind) {
		this.name = name;
		this.kind = kind;
	}

	public String getName() {
		return name;
	}

	public DeclarationKind getDeclarationKind() {
		return kind;
	}

	private String name;
	private DeclarationKind kind;
}
