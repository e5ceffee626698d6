// Stand-in for the editor's typed handle on a service.
package laser.littlejil.eclipse.services;

public class ServiceHandle<T extends IService> {
	public ServiceHandle(IService service) {
		this.service = service;
	}

	@SuppressWarnings("unchecked")
	public T getService() {
		return (T)service;
	}

	private IService service;
}
