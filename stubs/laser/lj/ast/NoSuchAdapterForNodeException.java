// Stand-in for the AST library's error for a node lacking an adapter.
package laser.lj.ast;

public class NoSuchAdapterForNodeException extends Exception {
}
