/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare;

import org.eclipse.emf.compare.impl.DiffImpl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;

/**
 * A change of an attribute's value.
 */
public class AttributeChange extends DiffImpl {
	/**
	 * Plain fields: setters notify nothing, unlike EMF Compare.
	 */
	private EAttribute attribute;

	private Object value;

	protected AttributeChange() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ComparePackage.eINSTANCE.attributeChange;
	}

	public EAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(EAttribute attribute) {
		this.attribute = attribute;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
