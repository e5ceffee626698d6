// Stand-in for the AST library's factory of new structure nodes.
package laser.lj.ast.structure.mutable;

public class StructureFactory {
	public ScopeBinding createNewScopeBinding() {
		return new ScopeBinding();
	}
}
