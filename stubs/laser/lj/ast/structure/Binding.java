// Stand-in for the AST library's binding between a parent's and a child's names.
package laser.lj.ast.structure;

public interface Binding {
	String getNameInParent();

	String getNameInChild();
}
