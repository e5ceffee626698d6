// Stand-in for the AST library's change listener.
package laser.lj.ast.observer;

public interface ChangeListener {
	void changed(LJEvent event);
}
