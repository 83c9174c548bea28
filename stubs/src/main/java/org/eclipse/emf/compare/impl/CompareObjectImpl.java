/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Base of the comparison model's objects: with no static features, EMF stores every feature
 * dynamically and maintains containment and opposites.
 */
public abstract class CompareObjectImpl extends MinimalEObjectImpl.Container {
	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	protected <T> EList<T> list(String featureName) {
		return (EList<T>) eGet(eClass().getEStructuralFeature(featureName));
	}
}
