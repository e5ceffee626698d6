/*
 * Exercises the bindings propagator against a small model: setUp puts a parent step with one
 * substep, child, into a module of a project that carries the Little-JIL nature, and it obtains
 * the module's propagator before any edit, so each later declaration or connection reaches the
 * propagator through change events. Each test then edits declarations, substeps or the selection,
 * and reads back the bindings on the parent's substeps as one string built by bindings. The module
 * is new for every test, while the model manager, service manager and selection tracker are shared
 * singletons.
 */
package laser.littlejil.assistants.bindingpropagator;

import static laser.lj.ast.structure.InterfaceDeclaration.DeclarationKind.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import laser.littlejil.eclipse.project.ModelManager;
import laser.littlejil.eclipse.services.ServiceManager;
import laser.littlejil.eclipse.views.components.SelectionTracker;
import laser.lj.ast.structure.Binding;
import laser.lj.ast.structure.InterfaceDeclaration;
import laser.lj.ast.structure.Module;
import laser.lj.ast.structure.ScopeBinding;
import laser.lj.ast.structure.StepDeclaration;
import laser.lj.ast.structure.StepReference;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Before;
import org.junit.Test;

public class BindingsPropagatorTest {
	@Before
	public void setUp() {
		project = ModelManager.getManager().createProject("laser.visualjil.project.LittleJilNature");
		module = module();
		module.addStep(parent);
		parent.addSubstep().setTarget(child);
	}

	@Test
	public void declarationReachesSubstepsAndReferencesWhicheverEndComesFirst() {
		StepDeclaration target = new StepDeclaration("Target");
		// Target sits in a second module of the same project, yet the reference to it still
		// receives a binding.
		module().addStep(target);
		parent.addSubstep().setTarget(new StepReference("Target"));
		declare(parent, "x", LOCAL_PARAMETER);
		declare(child, "x", IN_PARAMETER);
		declare(target, "x", IN_PARAMETER);
		declare(child, "y", IN_OUT_PARAMETER);
		declare(parent, "y", IN_PARAMETER);
		assertEquals("x->x COPY_IN;y->y COPY_IN;", bindings(0));
		assertEquals("x->x COPY_IN;", bindings(1));
	}

	@Test
	public void outParametersAndChildLocalsNeverReceive() {
		declare(parent, "a", OUT_PARAMETER);
		declare(child, "a", IN_PARAMETER);
		declare(child, "b", LOCAL_PARAMETER);
		declare(parent, "b", IN_PARAMETER);
		declare(child, "c", OUT_PARAMETER);
		declare(parent, "c", IN_PARAMETER);
		assertEquals("", bindings(0));
	}

	@Test
	public void connectingSubstepPropagatesParentParameters() {
		StepDeclaration late = new StepDeclaration("Late");
		declare(parent, "x", IN_PARAMETER);
		declare(late, "x", IN_PARAMETER);
		parent.addSubstep().setTarget(late);
		assertEquals("x->x COPY_IN;", bindings(1));
		// Connecting a reference that resolves to no step may throw; the test then only requires
		// that no write lock on the model is still held afterwards.
		try {
			parent.addSubstep().setTarget(new StepReference("Missing"));
		} catch (RuntimeException unresolved) {
		}
		assertEquals(0, ((ReentrantReadWriteLock)ModelManager.getLock()).getWriteHoldCount());
	}

	@Test
	public void updateModuleAddsWhatUnloadedPropagatorMissed() {
		// The propagator is unloaded first, so these two declarations make no binding until
		// updateModule adds the one it missed.
		unloadAndDeclareX();
		assertEquals("", bindings(0));
		propagator().updateModule();
		assertEquals("x->x COPY_IN;", bindings(0));
	}

	@Test
	public void actionUpdatesModulesOfSelectedLittleJilProjectOnly() {
		unloadAndDeclareX();
		// A selection that is not a project, and then a project lacking the Little-JIL nature,
		// must both leave the module untouched, even though the module was also added to that
		// plain project.
		runAction("not a project");
		IProject plain = ModelManager.getManager().createProject();
		ModelManager.getManager().addModule(plain, module);
		runAction(plain);
		assertEquals("", bindings(0));
		runAction(project);
		assertEquals("x->x COPY_IN;", bindings(0));
	}

	@Test(expected = IllegalArgumentException.class)
	public void serviceIsKeptPerModuleAndRefusesOtherModels() {
		// The same propagator comes back for the same module. A string given as the model must
		// give IllegalArgumentException, which the annotation expects.
		assertSame(propagator(), propagator());
		ServiceManager.getServiceManager().getService("not a module", BindingsPropagator.SERVICE_ID);
	}

	@Test
	public void deletedBindingStaysDeletedUntilNameLeavesOneEnd() {
		declare(parent, "x", LOCAL_PARAMETER);
		InterfaceDeclaration childX = declare(child, "x", IN_PARAMETER);
		// Clearing the binding by hand counts as a deletion: neither an unrelated declaration nor
		// a full run of the action brings it back, but removing child's x and declaring it again
		// does.
		parent.getSubsteps().get(0).getBindings().clear();
		declare(child, "y", IN_PARAMETER);
		runAction(project);
		assertEquals("", bindings(0));
		child.removeDeclaration(childX);
		declare(child, "x", IN_PARAMETER);
		assertEquals("x->x COPY_IN;", bindings(0));
	}

	private Module module() {
		Module created = new Module();
		ModelManager.getManager().addModule(project, created);
		BindingsPropagator.getBindingsPropagator(created);
		return created;
	}

	private BindingsPropagator propagator() {
		return BindingsPropagator.getBindingsPropagator(module).getService();
	}

	private InterfaceDeclaration declare(StepDeclaration step, String name, InterfaceDeclaration.DeclarationKind kind) {
		return step.addDeclaration(new InterfaceDeclaration(name, kind));
	}

	private void unloadAndDeclareX() {
		propagator().unload();
		declare(parent, "x", IN_PARAMETER);
		declare(child, "x", IN_PARAMETER);
	}

	private void runAction(Object selected) {
		SelectionTracker.getTracker().selectionChanged(null, new StructuredSelection(selected));
		new PropagateAction().run(null);
	}

	/**
	 * Renders each binding of one substep as parentName->childName MODE; in list order, for
	 * example x->x COPY_IN;, and gives an empty string when there are none. The cast assumes every
	 * binding is a ScopeBinding.
	 */
	private String bindings(int substep) {
		String result = "";
		for (Binding binding : parent.getSubsteps().get(substep).getBindings())
			result += binding.getNameInParent() + "->" + binding.getNameInChild() + " " + ((ScopeBinding)binding).getMode() + ";";
		return result;
	}

	private IProject project;
	private Module module;
	/**
	 * JUnit builds a new test instance for each test method, so parent and child start each test
	 * without declarations or substeps.
	 */
	private StepDeclaration parent = new StepDeclaration("Parent");
	private StepDeclaration child = new StepDeclaration("Child");
}
