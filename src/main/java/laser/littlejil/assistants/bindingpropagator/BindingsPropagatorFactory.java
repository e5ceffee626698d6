/*
 * Builds one BindingsPropagator for a Module model given by the service framework; any other model
 * type is rejected with IllegalArgumentException.
 */
package laser.littlejil.assistants.bindingpropagator;

import laser.littlejil.eclipse.services.IService;
import laser.littlejil.eclipse.services.IServiceFactory;
import laser.lj.ast.structure.Module;

public class BindingsPropagatorFactory implements IServiceFactory {
	@Override
	public IService createService(Object model) {
		if (!(model instanceof Module))
			throw new IllegalArgumentException("Attempting to get the bindings propagator for a non module.");

		return new BindingsPropagator((Module)model);
	}
}
