// Stand-in for the AST library's change manager.
package laser.lj.ast.observer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import laser.lj.ast.ASTNode;

public class ChangeManager {
	public static ChangeManager getChangeManager() {
		return manager;
	}

	public void addChangeListener(ASTNode node, ChangeListener listener, boolean descendants) {
		listeners.computeIfAbsent(node, n -> new HashMap<ChangeListener, Boolean>()).put(listener, descendants);
	}

	public void removeChangeListener(ASTNode node, ChangeListener listener) {
		listeners.getOrDefault(node, Collections.emptyMap()).remove(listener);
	}

	public void fire(LJEvent event) {
		for (ASTNode node = event.getSource(); node != null; node = node.getParentNode())
			for (Map.Entry<ChangeListener, Boolean> entry : listeners.getOrDefault(node, Collections.emptyMap()).entrySet())
				if (node == event.getSource() || entry.getValue())
					entry.getKey().changed(event);
	}

	private static final ChangeManager manager = new ChangeManager();
	private Map<ASTNode, Map<ChangeListener, Boolean>> listeners = new HashMap<ASTNode, Map<ChangeListener, Boolean>>();
}
