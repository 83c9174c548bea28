package net.dalvavo.emf.common.ecore;

import java.util.function.Predicate;

import org.eclipse.emf.ecore.EObject;

/**
 * Finds objects among the containers of an object.
 */
public class EcoreFinder {

	/**
	 * The object itself or its nearest container that the predicate accepts, or <em>null</em>.
	 */
	public static EObject find(Predicate<? super EObject> predicate, EObject obj) {
		// The search starts with obj itself. A null obj gives null.
		for (EObject candidate = obj; candidate != null; candidate = candidate.eContainer()) {
			if (predicate.test(candidate)) {
				return candidate;
			}
		}
		return null;
	}

	/**
	 * The nearest container of the object that is of the given type, or <em>null</em>.
	 */
	public static <T extends EObject> T findContainer(Class<T> type, EObject obj) {
		// The search starts at the container, so obj itself is never returned even when it has the
		// type. Casting null gives null.
		return type.cast(find(type::isInstance, obj.eContainer()));
	}
}
