// Stand-in for the editor's view of a project: the modules it holds.
package laser.littlejil.eclipse.project;

import java.util.ArrayList;
import java.util.List;

import laser.lj.ast.structure.Module;

public class LittleJilProject {
	public List<Module> getModules() {
		return modules;
	}

	final List<Module> modules = new ArrayList<Module>();
}
