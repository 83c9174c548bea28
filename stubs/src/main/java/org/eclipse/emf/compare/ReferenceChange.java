/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare;

import org.eclipse.emf.compare.impl.DiffImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * A change of a reference: the value added, deleted, set, unset or moved.
 */
public class ReferenceChange extends DiffImpl {
	/**
	 * Plain field, set without notification, unlike EMF Compare.
	 */
	private EReference reference;

	private EObject value;

	protected ReferenceChange() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ComparePackage.eINSTANCE.referenceChange;
	}

	public EReference getReference() {
		return reference;
	}

	public void setReference(EReference reference) {
		this.reference = reference;
	}

	public EObject getValue() {
		return value;
	}

	public void setValue(EObject value) {
		this.value = value;
	}
}
