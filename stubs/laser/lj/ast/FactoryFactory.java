// Stand-in for the AST library's factory of factories.
package laser.lj.ast;

import laser.lj.ast.structure.mutable.StructureFactory;

public class FactoryFactory {
	public static ASTNodeAdapterFactory createASTNodeAdapterFactory() {
		return new ASTNodeAdapterFactory();
	}

	public static StructureFactory createStructureFactory() {
		return new StructureFactory();
	}
}
