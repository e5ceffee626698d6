// Example: plays the editor and the workbench around the plug-in, since no real Eclipse runs here.
package laser.littlejil.eclipse;

import static laser.lj.ast.structure.InterfaceDeclaration.DeclarationKind.*;

import laser.littlejil.assistants.bindingpropagator.BindingsPropagator;
import laser.littlejil.assistants.bindingpropagator.PropagateAction;
import laser.littlejil.eclipse.project.ModelManager;
import laser.littlejil.eclipse.views.components.SelectionTracker;
import laser.lj.ast.structure.Binding;
import laser.lj.ast.structure.InterfaceDeclaration;
import laser.lj.ast.structure.Module;
import laser.lj.ast.structure.StepDeclaration;
import laser.lj.ast.structure.StepReference;
import laser.lj.ast.structure.SubstepConnector;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;

public class Example {
	public static void main(String[] args) {
		IProject project = ModelManager.getManager().createProject("laser.visualjil.project.LittleJilNature");
		Module plans = new Module(), reviews = new Module();
		StepDeclaration plan = new StepDeclaration("Plan"), draft = new StepDeclaration("Draft"), publish = new StepDeclaration("Publish"), review = new StepDeclaration("Review");
		ModelManager.getManager().addModule(project, plans);
		ModelManager.getManager().addModule(project, reviews);
		BindingsPropagator.getBindingsPropagator(reviews);
		BindingsPropagator propagator = BindingsPropagator.getBindingsPropagator(plans).getService();
		plans.addStep(plan);
		reviews.addStep(review);
		plan.addSubstep().setTarget(draft);
		plan.addSubstep().setTarget(new StepReference("Review"));
		plan.addDeclaration(new InterfaceDeclaration("doc", LOCAL_PARAMETER));
		draft.addDeclaration(new InterfaceDeclaration("doc", IN_PARAMETER));
		publish.addDeclaration(new InterfaceDeclaration("doc", IN_OUT_PARAMETER));
		plan.addSubstep().setTarget(publish);
		review.addDeclaration(new InterfaceDeclaration("doc", IN_PARAMETER));
		print("After edits", plan);
		propagator.unload();
		plan.addDeclaration(new InterfaceDeclaration("budget", IN_PARAMETER));
		draft.addDeclaration(new InterfaceDeclaration("budget", IN_PARAMETER));
		print("After edits to the unloaded Plan module", plan);
		SelectionTracker.getTracker().selectionChanged(null, new StructuredSelection(project));
		new PropagateAction().run(null);
		print("After Propagate Bindings", plan);
	}

	private static void print(String heading, StepDeclaration plan) {
		System.out.println(heading + ":");
		for (SubstepConnector conn : plan.getSubsteps()) {
			System.out.print(conn.getTarget() instanceof StepReference ? "  reference to " + ((StepReference)conn.getTarget()).getTargetStepName() : "  " + ((StepDeclaration)conn.getTarget()).getStepName());
			for (Binding binding : conn.getBindings())
				System.out.print(" " + binding.getNameInParent() + "->" + binding.getNameInChild());
			System.out.println();
		}
	}
}
