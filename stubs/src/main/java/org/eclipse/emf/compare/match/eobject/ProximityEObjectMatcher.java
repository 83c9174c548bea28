/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 * The matcher itself is part of the comparison engine and is not rebuilt.
 */
package org.eclipse.emf.compare.match.eobject;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.ecore.EObject;

public class ProximityEObjectMatcher {
	/**
	 * Measures how far apart two objects are; the matcher pairs the closest.
	 */
	public interface DistanceFunction {
		double distance(Comparison comparison, EObject a, EObject b);

		boolean areIdentic(Comparison comparison, EObject a, EObject b);
	}
}
