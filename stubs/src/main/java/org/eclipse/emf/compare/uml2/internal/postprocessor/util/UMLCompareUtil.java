/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.uml2.internal.postprocessor.util;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.UMLPackage;

public final class UMLCompareUtil {
	private UMLCompareUtil() {
	}

	/**
	 * The bodies of an opaque action, behavior or expression; empty for any other object.
	 */
	public static List<String> getOpaqueElementBodies(EObject eObject) {
		return getValues(eObject, UMLPackage.Literals.OPAQUE_ACTION__BODY, UMLPackage.Literals.OPAQUE_BEHAVIOR__BODY,
				UMLPackage.Literals.OPAQUE_EXPRESSION__BODY);
	}

	/**
	 * The languages of an opaque action, behavior or expression, paired with its bodies by index.
	 */
	public static List<String> getOpaqueElementLanguages(EObject eObject) {
		return getValues(eObject, UMLPackage.Literals.OPAQUE_ACTION__LANGUAGE, UMLPackage.Literals.OPAQUE_BEHAVIOR__LANGUAGE,
				UMLPackage.Literals.OPAQUE_EXPRESSION__LANGUAGE);
	}

	@SuppressWarnings("unchecked")
	private static List<String> getValues(EObject eObject, EAttribute... attributes) {
		for (EAttribute attribute : attributes) {
			if (attribute.getEContainingClass().isInstance(eObject)) {
				return (List<String>) eObject.eGet(attribute);
			}
		}
		return Collections.emptyList();
	}
}
