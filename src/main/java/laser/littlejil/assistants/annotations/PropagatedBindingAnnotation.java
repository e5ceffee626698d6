/*
 * Serializable record of parameter names already handled, kept in a HashSet so duplicates
 * collapse; names are marked one at a time and later pruned to a live set.
 */
package laser.littlejil.assistants.annotations;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PropagatedBindingAnnotation implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public boolean isProcessed(String name) {
		return processed.contains(name);
	}
	
	public void mark(String name) {
		processed.add(name);
	}
	
	public void cleanup(Set<String> live) {
		// Keeps only names also present in live; for example {a, b} with live {a} becomes {a}.
		processed.retainAll(live);
	}
	
	public boolean differs(PropagatedBindingAnnotation other) {
		return !processed.equals(other.processed);
	}

	private Set<String> processed = new HashSet<String>();
}
