package app.uml.identity;

import net.dalvavo.uml2.uml.uml2compare.PropertyChange;
import net.dalvavo.uml2.uml.uml2compare.UML2ComparePackage;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.uml2.internal.UMLDiff;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * Switch over the types of the UML2 compare model.
 */
public class UmlCompareSwitch<T> extends Switch<T> {
	protected static UML2ComparePackage umlComparePackage;

	public UmlCompareSwitch() {
		if (umlComparePackage == null) {
			umlComparePackage = UML2ComparePackage.eINSTANCE;
		}
	}

	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		// Only objects of the UML2 compare package are dispatched by classifier ID; all others go
		// to defaultCase.
		return (ePackage == umlComparePackage);
	}

	@Override
	protected T doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
		// The chain tries the more specific types first: PropertyChange, then UMLDiff, then Diff,
		// then the default, stopping at the first non-null result.
		case UML2ComparePackage.PROPERTY_CHANGE: {
			PropertyChange propertyChange = (PropertyChange) theEObject;
			T result = casePropertyChange(propertyChange);
			if (result == null)
				result = caseUmlDiff(propertyChange);
			if (result == null)
				result = caseDiff(propertyChange);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		default:
			return defaultCase(theEObject);
		}
	}

	public T casePropertyChange(PropertyChange object) {
		return null;
	}

	public T caseDiff(Diff object) {
		return null;
	}

	public T caseUmlDiff(UMLDiff object) {
		return null;
	}

	//
	// Overrides
	//

	@Override
	public T defaultCase(EObject object) {
		return null;
	}
}
