// Stand-in for the AST library's error for a reference to no step.
package laser.lj.ast.resolved;

public class ResolutionException extends Exception {
}
