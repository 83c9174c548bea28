/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.utils;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public final class ReferenceUtil {
	private ReferenceUtil() {
	}

	/**
	 * The values of the feature as a list: empty or single for a single-valued feature.
	 */
	@SuppressWarnings("unchecked")
	public static List<Object> getAsList(EObject object, EStructuralFeature feature) {
		Object value = object.eGet(feature);
		if (feature.isMany()) {
			return (List<Object>) value;
		}
		return value == null ? Collections.emptyList() : Collections.singletonList(value);
	}
}
