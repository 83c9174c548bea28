package app.uml.identity;

import org.eclipse.emf.ecore.EObject;

/**
 * Tells which elements nothing else can stand in the place of.
 */
public class UniqueElements {

	/**
	 * True for an element with no container, or one held in a single-valued containment feature.
	 */
	public static boolean isUnique(EObject obj) {
		// For example, a root model or a property's default value is unique. A class among a
		// package's packaged elements is not.
		return obj.eContainer() == null || !obj.eContainmentFeature().isMany();
	}
}
