/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.utils;

/**
 * Tells whether two values are equal under a comparison.
 */
public interface IEqualityHelper {
	boolean matchingValues(Object object1, Object object2);
}
