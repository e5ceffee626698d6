/*
 * Listens to changes in one module and adds copy-in scope bindings that pass a parameter from a
 * parent step to a child step when both declare it under the same name. Events are routed to
 * updateBindings, which uses the declaration kind to decide whether to push the declaration down
 * to substep connectors, pull it from the connector above the step and from every step reference
 * to it in the project's modules, or both. Each connector carries a PropagatedBindingAnnotation
 * naming parameters already bound. cleanup prunes that record before propagate decides whether to
 * add a binding, and both edit the model under ModelManager's write lock.
 */
package laser.littlejil.assistants.bindingpropagator;

import java.util.HashSet;
import java.util.Set;

import laser.littlejil.assistants.annotations.PropagatedBindingAnnotation;
import laser.littlejil.eclipse.project.ModelManager;
import laser.littlejil.eclipse.services.IService;
import laser.littlejil.eclipse.services.ServiceHandle;
import laser.littlejil.eclipse.services.ServiceManager;
import laser.littlejil.eclipse.util.ModuleWalker;
import laser.lj.ast.ASTNode;
import laser.lj.ast.ASTNodeAdapterFactory;
import laser.lj.ast.FactoryFactory;
import laser.lj.ast.NoSuchAdapterForNodeException;
import laser.lj.ast.annotation.mutable.MutableAnnotator;
import laser.lj.ast.observer.ChangeListener;
import laser.lj.ast.observer.ChangeManager;
import laser.lj.ast.observer.LJEvent;
import laser.lj.ast.resolved.ResolutionException;
import laser.lj.ast.structure.Binding;
import laser.lj.ast.structure.ChangeEvent;
import laser.lj.ast.structure.CollectionChangeEvent;
import laser.lj.ast.structure.Connector;
import laser.lj.ast.structure.InterfaceDeclaration;
import laser.lj.ast.structure.Module;
import laser.lj.ast.structure.Step;
import laser.lj.ast.structure.StepDeclaration;
import laser.lj.ast.structure.StepReference;
import laser.lj.ast.structure.SubstepConnector;
import laser.lj.ast.structure.mutable.MultipleParentException;
import laser.lj.ast.structure.mutable.ScopeBinding;
import laser.lj.ast.structure.mutable.StructureFactory;

public class BindingsPropagator implements ChangeListener, IService {
	private static final String ANNOTATION_NAME = "propagatedbindings";
	public static final String SERVICE_ID = "laser.littlejil.assistants.bindingpropagator";
	
	/**
	 * Looks up the propagator registered with the service manager for this module and wraps it in
	 * a handle.
	 */
	public static ServiceHandle<BindingsPropagator> getBindingsPropagator(Module module) {
		return new ServiceHandle<BindingsPropagator>(ServiceManager.getServiceManager().getService(module, SERVICE_ID));
	}
	
	/**
	 * Registers as a change listener on the module at construction, so unload must run to detach
	 * it.
	 */
	public BindingsPropagator(Module module) {
		this.module = module;
		ChangeManager.getChangeManager().addChangeListener(module, this, true);
	}

	@Override
	public void changed(LJEvent event) {
		if (event instanceof ChangeEvent) {
			ChangeEvent cevent = (ChangeEvent)event;
			
			// A new declaration on a step arrives as a collection change whose target is the added
			// InterfaceDeclaration.
			if (cevent.getPropertyName().equals("declarations")) {
				updateBindings((StepDeclaration)cevent.getSource(), (InterfaceDeclaration)((CollectionChangeEvent)event).getTarget());
			} else if (cevent.getPropertyName().equals("target") && cevent.getSource() instanceof SubstepConnector) {
				StepDeclaration step = (StepDeclaration)((SubstepConnector)cevent.getSource()).getSource();
				
				for (InterfaceDeclaration ifdecl : step.getDeclarations())
					updateBindings(step, ifdecl);
			}
		}
	}

	@Override
	public void unload() {
		ChangeManager.getChangeManager().removeChangeListener(module, this);
	}

	/**
	 * Rechecks every interface declaration in the module; each declaration's parent node is cast
	 * to StepDeclaration.
	 */
	public void updateModule() {
		ModuleWalker walker = new ModuleWalker(module);
		
		walker.walk(new ModuleWalker.Visitor() {
			@Override
			public void visitInterfaceDecl(InterfaceDeclaration decl) {
				updateBindings((StepDeclaration)decl.getParentNode(), decl);
			}
		});
	}

	/**
	 * Kind decides direction: an IN or IN_OUT parameter named x is pushed to children and pulled
	 * from the parent, a LOCAL one is only pushed down, and any other kind is ignored.
	 */
	private void updateBindings(StepDeclaration step, InterfaceDeclaration decl) {
		InterfaceDeclaration.DeclarationKind kind = decl.getDeclarationKind();

		if (kind == InterfaceDeclaration.DeclarationKind.LOCAL_PARAMETER || kind == InterfaceDeclaration.DeclarationKind.IN_PARAMETER || kind == InterfaceDeclaration.DeclarationKind.IN_OUT_PARAMETER)
			propagateToChildren(step, decl);

		if (kind == InterfaceDeclaration.DeclarationKind.IN_PARAMETER || kind == InterfaceDeclaration.DeclarationKind.IN_OUT_PARAMETER)
			propagateFromParent(step, decl);
	}

	private void propagateToChildren(StepDeclaration step, InterfaceDeclaration decl) {
		for (SubstepConnector connector : step.getSubsteps()) {
			// Pruning first drops stale names from the record, so a parameter that was removed and
			// redeclared can be bound again.
			cleanup(connector);
			propagate(connector, decl);
		}
	}

	private void propagateFromParent(final StepDeclaration step, final InterfaceDeclaration decl) {
		Connector conn = step.getEnclosingConnector();
		
		if (conn != null) {
			cleanup(conn);
			propagate(conn, decl);
		}

		// Also propagate into every reference to this step across the project's modules
		for (Module work : ModelManager.getManager().getLittleJilProject(ModelManager.getModuleFileForModule(getModule(step)).getProject()).getModules()) {
			ModuleWalker walker = new ModuleWalker(work);
			// The outer step is captured by name because the visitor's parameter shadows it;
			// references are matched only by target step name.
			final String name = step.getStepName();

			walker.walk(new ModuleWalker.Visitor() {
				@Override
				public boolean visitStep(Step step) {
					if (step instanceof StepReference && ((StepReference)step).getTargetStepName().equals(name)) {
						Connector conn = step.getEnclosingConnector();
						
						if (conn != null) {
							cleanup(conn);
							propagate(conn, decl);
						}
					}
					return true;
				}
			});
		}
	}

	/**
	 * Narrows the connector's record of bound names to those still declared on both its parent and
	 * its target.
	 */
	private void cleanup(Connector conn) {
		ASTNodeAdapterFactory adapters = FactoryFactory.createASTNodeAdapterFactory();
		
		try {
			MutableAnnotator annots = adapters.wrapAsMutableAnnotator(conn);
			PropagatedBindingAnnotation propd = (PropagatedBindingAnnotation)annots.getAnnotations().get(ANNOTATION_NAME);
			PropagatedBindingAnnotation origpropd = (PropagatedBindingAnnotation)annots.getAnnotations().get(ANNOTATION_NAME);

			if (propd != null) {
				// Two retainAll calls give an intersection; for example a record {a, b} with
				// parent params {a, b} and target params {a} ends as {a}.
				propd.cleanup(params(conn.getParentNode()));
				propd.cleanup(params(conn.getTarget()));
				
				if (propd.differs(origpropd)) {
					ModelManager.getLock().writeLock().lock();
						annots.putAnnotation(ANNOTATION_NAME, propd);
					ModelManager.getLock().writeLock().unlock();
				}
			}
		} catch (NoSuchAdapterForNodeException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Gathers the names of IN, IN_OUT and LOCAL declarations; an unresolvable or null step yields
	 * an empty set.
	 */
	private Set<String> params(Step step) {
		StepDeclaration stepdecl = resolve(step);
		Set<String> result = new HashSet<String>();

		if (stepdecl != null) {
			for (InterfaceDeclaration decl : stepdecl.getDeclarations()) {
				if (decl.getDeclarationKind() == InterfaceDeclaration.DeclarationKind.IN_PARAMETER || decl.getDeclarationKind() == InterfaceDeclaration.DeclarationKind.IN_OUT_PARAMETER || decl.getDeclarationKind() == InterfaceDeclaration.DeclarationKind.LOCAL_PARAMETER)
					result.add(decl.getName());
			}
		}

		return result;
	}

	/**
	 * A step reference is resolved against all modules of the project and wrapped back as a
	 * structure node; adapter and resolution failures are rethrown unchecked.
	 */
	private StepDeclaration resolve(Step step) {
		if (step == null)
			return null;

		if (step instanceof StepDeclaration)
			return (StepDeclaration)step;

		ASTNodeAdapterFactory adapters = FactoryFactory.createASTNodeAdapterFactory();

		try {
			return (StepDeclaration)adapters.wrapAsStructureNode((ASTNode)adapters.wrapAsResolvedNode(step, ModelManager.getManager().getLittleJilProject(ModelManager.getModuleFileForModule(getModule(step)).getProject()).getModules()));
		} catch (NoSuchAdapterForNodeException e) {
			throw new RuntimeException(e);
		} catch (ResolutionException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Climbs parent nodes until a Module is found, so the node must have a Module ancestor.
	 */
	private Module getModule(ASTNode node) {
		if (node instanceof Module) {
			return (Module)node;
		} else {
			return getModule(node.getParentNode());
		}
	}

	/**
	 * Adds one COPY_IN binding for the declaration's name to the connector and records that name
	 * in the connector's annotation.
	 */
	private void propagate(Connector conn, InterfaceDeclaration decl) {
		ASTNodeAdapterFactory adapters = FactoryFactory.createASTNodeAdapterFactory();
		StructureFactory factory = FactoryFactory.createStructureFactory();
		
		try {
			MutableAnnotator annots = adapters.wrapAsMutableAnnotator(conn);
			PropagatedBindingAnnotation propd = (PropagatedBindingAnnotation)annots.getAnnotations().get(ANNOTATION_NAME);
			if (propd == null)
				propd = new PropagatedBindingAnnotation();
			
			// Skips names already recorded or already bound on the child side, so repeated events
			// add no duplicate binding.
			if (!propd.isProcessed(decl.getName()) && !hasBinding(decl.getName(), conn)) {
				ModelManager.getLock().writeLock().lock();
				try {
					// The parent may supply the value from an IN, IN_OUT or LOCAL declaration, but
					// the child must take it as IN or IN_OUT; a parent local x and a child in x
					// give a binding x to x, while a child local x gives none.
					if (hasDecl(conn.getParentNode(), decl, true) && hasDecl(conn.getTarget(), decl, false)) {
						laser.lj.ast.structure.mutable.Connector mconn = (laser.lj.ast.structure.mutable.Connector)adapters.wrapAsMutableStructureNode(conn);

						ScopeBinding binding = factory.createNewScopeBinding();
						binding.setMode(laser.lj.ast.structure.ScopeBinding.Mode.COPY_IN);
						binding.setNameInParent(decl.getName());
						binding.setNameInChild(decl.getName());

						mconn.addBinding(binding);
						propd.mark(decl.getName());
					}
				
					// The annotation is stored even when no binding was added, which attaches a
					// fresh record to a connector that had none.
					annots.putAnnotation(ANNOTATION_NAME, propd);
				} finally {
					ModelManager.getLock().writeLock().unlock();
				}
			}
		} catch (NoSuchAdapterForNodeException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (MultipleParentException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Compares only the child-side name of each existing binding.
	 */
	private boolean hasBinding(String name, Connector conn) {
		for (Binding binding : conn.getBindings())
			if (binding.getNameInChild().equals(name))
				return true;

		return false;
	}

	/**
	 * Matches by name; local widens the accepted kinds to include LOCAL_PARAMETER, which is used
	 * for the parent end.
	 */
	private boolean hasDecl(Step step, InterfaceDeclaration decl, boolean local) {
		StepDeclaration resolved = resolve(step);

		if (resolved != null) {
			for (InterfaceDeclaration current : resolved.getDeclarations()) {
				if (current.getName().equals(decl.getName())) {
					if (current.getDeclarationKind() == InterfaceDeclaration.DeclarationKind.IN_PARAMETER  || current.getDeclarationKind() == InterfaceDeclaration.DeclarationKind.IN_OUT_PARAMETER) {
						return true;
					} else if (local && current.getDeclarationKind() == InterfaceDeclaration.DeclarationKind.LOCAL_PARAMETER) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * The one module whose changes this instance listens to.
	 */
	private Module module;
}
