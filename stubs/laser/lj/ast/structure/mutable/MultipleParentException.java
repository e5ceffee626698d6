// Stand-in for the AST library's error for a node given a second parent.
package laser.lj.ast.structure.mutable;

public class MultipleParentException extends Exception {
}
