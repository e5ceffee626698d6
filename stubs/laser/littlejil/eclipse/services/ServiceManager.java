// Stand-in for the editor's service manager; factories come from plugin.xml.
package laser.littlejil.eclipse.services;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServiceManager {
	public static ServiceManager getServiceManager() {
		return manager;
	}

	public IService getService(Object model, String id) {
		return services.computeIfAbsent(Arrays.asList(model, id), key -> factory(id).createService(model));
	}

	private IServiceFactory factory(String id) {
		try {
			for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.xml"))) {
				NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.openStream()).getElementsByTagName("service");
				for (int i = 0; i < list.getLength(); i++)
					if (((Element)list.item(i)).getAttribute("id").equals(id))
						return (IServiceFactory)Class.forName(((Element)list.item(i)).getAttribute("class")).getDeclaredConstructor().newInstance();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		throw new IllegalArgumentException("No service " + id);
	}

	private static final ServiceManager manager = new ServiceManager();
	private Map<List<Object>, IService> services = new HashMap<List<Object>, IService>();
}
