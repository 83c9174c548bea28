package net.dalvavo.project;

import org.eclipse.emf.common.notify.impl.AdapterImpl;

/**
 * Marks a model resource as a facet of a project, named by its symbolic name.
 */
public class Facet extends AdapterImpl {
	private final String symbolicName;

	/**
	 * The symbolic name is used as the model's label. For example, "core" gives the ID "<core>".
	 */
	public Facet(String symbolicName) {
		this.symbolicName = symbolicName;
	}

	public String getSymbolicName() {
		return symbolicName;
	}
}
