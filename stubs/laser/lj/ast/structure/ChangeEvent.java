// Stand-in for the AST library's event for a changed property.
package laser.lj.ast.structure;

import laser.lj.ast.ASTNode;
import laser.lj.ast.observer.LJEvent;

public class ChangeEvent extends LJEvent {
	public ChangeEvent(ASTNode source, String propertyName) {
		super(source);
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	private String propertyName;
}
