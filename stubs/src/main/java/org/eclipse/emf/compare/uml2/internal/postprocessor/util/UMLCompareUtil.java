/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.uml2.internal.postprocessor.util;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.OpaqueAction;
import org.eclipse.uml2.uml.OpaqueBehavior;
import org.eclipse.uml2.uml.OpaqueExpression;

public final class UMLCompareUtil {
	private UMLCompareUtil() {
	}

	/**
	 * The bodies of an opaque action, behavior or expression; empty for any other object.
	 */
	public static List<String> getOpaqueElementBodies(EObject eObject) {
		if (eObject instanceof OpaqueAction) {
			return ((OpaqueAction) eObject).getBodies();
		} else if (eObject instanceof OpaqueBehavior) {
			return ((OpaqueBehavior) eObject).getBodies();
		} else if (eObject instanceof OpaqueExpression) {
			return ((OpaqueExpression) eObject).getBodies();
		}
		return Collections.emptyList();
	}

	/**
	 * The languages of an opaque action, behavior or expression, paired with its bodies by index.
	 */
	public static List<String> getOpaqueElementLanguages(EObject eObject) {
		if (eObject instanceof OpaqueAction) {
			return ((OpaqueAction) eObject).getLanguages();
		} else if (eObject instanceof OpaqueBehavior) {
			return ((OpaqueBehavior) eObject).getLanguages();
		} else if (eObject instanceof OpaqueExpression) {
			return ((OpaqueExpression) eObject).getLanguages();
		}
		return Collections.emptyList();
	}
}
