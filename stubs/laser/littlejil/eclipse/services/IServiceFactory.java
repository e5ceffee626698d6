// Stand-in for the editor's service factory interface.
package laser.littlejil.eclipse.services;

public interface IServiceFactory {
	IService createService(Object model);
}
