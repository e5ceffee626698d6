// Stand-in for the editor's model manager and workspace.
package laser.littlejil.eclipse.project;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import laser.lj.ast.structure.Module;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

public class ModelManager {
	public static ModelManager getManager() {
		return manager;
	}

	public static ReadWriteLock getLock() {
		return lock;
	}

	public static IFile getModuleFileForModule(Module module) {
		return files.get(module);
	}

	public LittleJilProject getLittleJilProject(IProject project) {
		return projects.computeIfAbsent(project, p -> new LittleJilProject());
	}

	public IProject createProject(String... natures) {
		// Only getNature answers, for the natures passed in. Every other IProject method returns
		// null from this proxy, or throws NullPointerException if its result is primitive, unlike
		// a real workspace project.
		return proxy(IProject.class, (p, m, a) -> m.getName().equals("getNature") && Arrays.asList(natures).contains(a[0]) ? proxy(IProjectNature.class, (q, n, b) -> null) : null);
	}

	public void addModule(IProject project, Module module) {
		getLittleJilProject(project).modules.add(module);
		files.put(module, proxy(IFile.class, (p, m, a) -> m.getName().equals("getProject") ? project : null));
	}

	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}

	private static final ModelManager manager = new ModelManager();
	private static final ReadWriteLock lock = new ReentrantReadWriteLock();
	private static final Map<Module, IFile> files = new HashMap<Module, IFile>();
	private Map<IProject, LittleJilProject> projects = new IdentityHashMap<IProject, LittleJilProject>();
}
