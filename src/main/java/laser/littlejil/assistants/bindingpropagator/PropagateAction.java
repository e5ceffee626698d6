/*
 * Workbench action that runs a full binding propagation over a whole project on request. It reads
 * the current selection from SelectionTracker, and if the first selected element is a project
 * carrying the LittleJilNature nature, it calls updateModule on the propagator service of each of
 * the project's modules. Any other selection does nothing, and the window and selection callbacks
 * keep no state.
 */
package laser.littlejil.assistants.bindingpropagator;

import laser.littlejil.eclipse.project.ModelManager;
import laser.littlejil.eclipse.views.components.SelectionTracker;
import laser.lj.ast.structure.Module;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class PropagateAction extends Action implements IWorkbenchWindowActionDelegate {
	@Override
	public void dispose() {
	}

	@Override
	public void init(IWorkbenchWindow window) {
	}

	@Override
	public void run(IAction action) {
		// The selection comes from the shared tracker, not from selectionChanged, which ignores
		// its argument.
		ISelection selection = SelectionTracker.getTracker().getSelection();

		if (selection instanceof IStructuredSelection)	{
			Object sel = ((IStructuredSelection)selection).getFirstElement();

			if (sel instanceof IProject) {
				try {
					// Eclipse returns null for an absent nature and throws CoreException when the
					// project does not exist or is closed.
					if (((IProject)sel).getNature("laser.visualjil.project.LittleJilNature") != null) {
						for (Module module : ModelManager.getManager().getLittleJilProject((IProject)sel).getModules()) {
							BindingsPropagator.getBindingsPropagator(module).getService().updateModule();
						}
					}
				} catch (CoreException e) {
					// project nature could not be read; nothing to propagate
				}
			}
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}
}
