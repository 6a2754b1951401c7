/*
 * Contract for reading a Config, setting a raw item list, and loading a Resource by name.
 */
package app.data;

import java.util.List;

public interface ResourceLoader {
	public Config getConfig();

	public void setItems(List list);

	public Resource loadResource(String name);
}
