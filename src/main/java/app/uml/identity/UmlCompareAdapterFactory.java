/*
 * Creates adapters for objects of the UML2 compare model: createAdapter hands each notifier to an
 * anonymous UmlCompareSwitch whose case overrides each call one create method. For a
 * PropertyChange the switch tries casePropertyChange, caseUmlDiff, caseDiff and defaultCase in
 * turn and keeps the first non-null adapter; other classifier IDs of the package go straight to
 * defaultCase. Every create method here returns null, so createAdapter yields null unless they are
 * overridden. The package is held in a static field shared by all instances and set by the first
 * constructor call.
 */
package app.uml.identity;

import net.dalvavo.uml2.uml.uml2compare.PropertyChange;
import net.dalvavo.uml2.uml.uml2compare.UML2ComparePackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.uml2.internal.UMLDiff;
import org.eclipse.emf.ecore.EObject;

/**
 * Adapter factory for the UML2 compare model.
 */
public class UmlCompareAdapterFactory extends AdapterFactoryImpl {
	protected static UML2ComparePackage umlComparePackage;

	public UmlCompareAdapterFactory() {
		if (umlComparePackage == null) {
			umlComparePackage = UML2ComparePackage.eINSTANCE;
		}
	}

	@Override
	public boolean isFactoryForType(Object object) {
		// True for the package object itself or for any EObject whose EClass belongs to it,
		// compared by identity.
		if (object == umlComparePackage) {
			return true;
		}
		if (object instanceof EObject) {
			return ((EObject) object).eClass().getEPackage() == umlComparePackage;
		}
		return false;
	}

	/**
	 * Switch that creates the adapter for each model type.
	 */
	protected UmlCompareSwitch<Adapter> diffSwitch = new UmlCompareSwitch<Adapter>() {
		public Adapter propertyChangeAdapter(PropertyChange object) {
			return createPropertyChangeAdapter();
		}

		public Adapter diffAdapter(Diff object) {
			return createDiffAdapter();
		}

		public Adapter umlDiffAdapter(UMLDiff object) {
			return createUmlDiffAdapter();
		}

		public Adapter defaultAdapter(EObject object) {
			return createDefaultAdapter();
		}

		@Override
		public Adapter defaultCase(EObject object) {
			return defaultAdapter(object);
		}

		@Override
		public Adapter caseUmlDiff(UMLDiff object) {
			return umlDiffAdapter(object);
		}

		@Override
		public Adapter caseDiff(Diff object) {
			return diffAdapter(object);
		}

		@Override
		public Adapter casePropertyChange(PropertyChange object) {
			return propertyChangeAdapter(object);
		}
	};

	//
	// Overrides
	//

	@Override
	public Adapter createAdapter(Notifier object) {
		// The cast requires the notifier to be an EObject; any other notifier throws
		// ClassCastException.
		return diffSwitch.doSwitch((EObject) object);
	}

	//
	// Creations
	//

	public Adapter createPropertyChangeAdapter() {
		return null;
	}

	public Adapter createDiffAdapter() {
		return null;
	}

	public Adapter createUmlDiffAdapter() {
		return null;
	}

	public Adapter createDefaultAdapter() {
		return null;
	}
}
