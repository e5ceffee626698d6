// Stand-in for the editor's selection tracker.
package laser.littlejil.eclipse.views.components;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;

public class SelectionTracker implements ISelectionListener {
	public static SelectionTracker getTracker() {
		return tracker;
	}

	public ISelection getSelection() {
		return selection;
	}

	@Override
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		this.selection = selection;
	}

	private static final SelectionTracker tracker = new SelectionTracker();
	private ISelection selection;
}
