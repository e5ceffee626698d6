// Stand-in for the AST library's scope binding and its modes.
package laser.lj.ast.structure;

public interface ScopeBinding extends Binding {
	enum Mode {
		COPY_IN
	}

	Mode getMode();
}
