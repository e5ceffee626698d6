// Stand-in for the editor's service interface.
package laser.littlejil.eclipse.services;

public interface IService {
	void unload();
}
