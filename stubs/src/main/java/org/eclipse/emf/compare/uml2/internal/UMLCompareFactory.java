/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.uml2.internal;

/**
 * Creates the UML-specific differences.
 */
public class UMLCompareFactory {
	public static final UMLCompareFactory eINSTANCE = new UMLCompareFactory();

	public MultiplicityElementChange createMultiplicityElementChange() {
		return new MultiplicityElementChange();
	}
}
