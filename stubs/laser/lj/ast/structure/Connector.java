// Stand-in for the AST library's connector.
package laser.lj.ast.structure;

import java.util.ArrayList;
import java.util.List;

import laser.lj.ast.ASTNode;
import laser.lj.ast.observer.ChangeManager;
import laser.lj.ast.structure.mutable.MultipleParentException;

public abstract class Connector extends ASTNode implements laser.lj.ast.structure.mutable.Connector {
	@Override
	public Step getParentNode() {
		return (Step)super.getParentNode();
	}

	public Step getTarget() {
		return target;
	}

	public void setTarget(Step target) {
		this.target = adopt(this, target);
		ChangeManager.getChangeManager().fire(new ChangeEvent(this, "target"));
	}

	public List<Binding> getBindings() {
		return bindings;
	}

	@Override
	public void addBinding(laser.lj.ast.structure.mutable.ScopeBinding binding) throws MultipleParentException {
		if (binding.getParentNode() != null)
			throw new MultipleParentException();
		bindings.add(adopt(this, binding));
		ChangeManager.getChangeManager().fire(new CollectionChangeEvent(this, "bindings", binding));
	}

	private Step target;
	private List<Binding> bindings = new ArrayList<Binding>();
}
