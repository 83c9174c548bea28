/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.match.eobject;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Weighs features, parents and containing features when the proximity matcher measures distances.
 */
public interface WeightProvider {
	int getWeight(EStructuralFeature feature);

	int getParentWeight(EObject a);

	int getContainingFeatureWeight(EObject a);
}
