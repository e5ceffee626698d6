// Stand-in for the AST library's annotation access.
package laser.lj.ast.annotation.mutable;

import java.util.Map;

public interface MutableAnnotator {
	Map<String, Object> getAnnotations();

	void putAnnotation(String name, Object value);
}
