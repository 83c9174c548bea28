/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.uml2.internal;

import org.eclipse.emf.compare.uml2.internal.impl.UMLDiffImpl;
import org.eclipse.emf.ecore.EClass;

/**
 * A change of the bounds of a multiplicity element.
 */
public class MultiplicityElementChange extends UMLDiffImpl {
	protected MultiplicityElementChange() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return UMLComparePackage.eINSTANCE.multiplicityElementChange;
	}
}
