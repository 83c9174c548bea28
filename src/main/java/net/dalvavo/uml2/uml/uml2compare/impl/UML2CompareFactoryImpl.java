/*
 * Creates Property Change instances for the model, reusing a factory already registered under the
 * package namespace URI or else building a new one. create dispatches on the classifier id, so
 * only the PROPERTY_CHANGE id yields an object.
 */
package net.dalvavo.uml2.uml.uml2compare.impl;

import net.dalvavo.uml2.uml.uml2compare.PropertyChange;
import net.dalvavo.uml2.uml.uml2compare.UML2CompareFactory;
import net.dalvavo.uml2.uml.uml2compare.UML2ComparePackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class UML2CompareFactoryImpl extends EFactoryImpl implements UML2CompareFactory {
	/**
	 * Creates the default factory implementation.
	 */
	public static UML2CompareFactory init() {
		try {
			// A registered factory is reused so callers share one instance; if the registry lookup
			// throws, the exception is logged and a fresh factory is returned below.
			UML2CompareFactory theUML2CompareFactory = (UML2CompareFactory)EPackage.Registry.INSTANCE.getEFactory(UML2ComparePackage.eNS_URI);
			if (theUML2CompareFactory != null) {
				return theUML2CompareFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new UML2CompareFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public UML2CompareFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case UML2ComparePackage.PROPERTY_CHANGE: return createPropertyChange();
			default:
				// Any classifier id other than PROPERTY_CHANGE (0) ends here.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public PropertyChange createPropertyChange() {
		// Calls the protected constructor, which is reachable here because this factory shares its
		// package.
		PropertyChangeImpl propertyChange = new PropertyChangeImpl();
		return propertyChange;
	}

	@Override
	public UML2ComparePackage getUML2ComparePackage() {
		return (UML2ComparePackage)getEPackage();
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static UML2ComparePackage getPackage() {
		return UML2ComparePackage.eINSTANCE;
	}

} //UML2CompareFactoryImpl
