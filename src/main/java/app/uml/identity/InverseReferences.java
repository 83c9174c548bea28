package app.uml.identity;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.common.util.UML2Util;

/**
 * Finds the objects that refer to an object.
 */
public class InverseReferences {
	public static final InverseReferences INSTANCE = new InverseReferences();

	/**
	 * The objects of the given type that refer to the target through the given reference.
	 */
	public <T> List<T> findReferencing(EObject target, EReference reference, Class<T> type) {
		// When nothing refers to the target, the result is an empty list, not null.
		List<T> result = new ArrayList<T>();
		for (EStructuralFeature.Setting setting : UML2Util.getInverseReferences(target)) {
			// The feature is compared by identity, so a reference that only has the same name does
			// not count.
			if (setting.getEStructuralFeature() == reference && type.isInstance(setting.getEObject())) {
				result.add(type.cast(setting.getEObject()));
			}
		}
		return result;
	}
}
