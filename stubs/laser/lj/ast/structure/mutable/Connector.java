// Stand-in for the AST library's editable connector.
package laser.lj.ast.structure.mutable;

public interface Connector {
	void addBinding(ScopeBinding binding) throws MultipleParentException;
}
