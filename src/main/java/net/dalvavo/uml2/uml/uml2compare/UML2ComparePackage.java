package net.dalvavo.uml2.uml.uml2compare;

import net.dalvavo.uml2.uml.uml2compare.impl.UML2ComparePackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects of the model.
 * @see net.dalvavo.uml2.uml.uml2compare.UML2CompareFactory
 */
public interface UML2ComparePackage extends EPackage {
	/**
	 * The package name.
	 */
	String eNAME = "uml2compare";

	/**
	 * The package namespace URI.
	 */
	String eNS_URI = "http://dalvavo.net/uml2/uml/1.0.0/umlCompare";

	/**
	 * The package namespace name.
	 */
	String eNS_PREFIX = "umlcompare";

	/**
	 * The singleton instance of the package.
	 */
	UML2ComparePackage eINSTANCE = UML2ComparePackageImpl.init();

	/**
	 * The meta object id for the '{@link net.dalvavo.uml2.uml.uml2compare.impl.PropertyChangeImpl <em>Property Change</em>}' class.
	 * @see net.dalvavo.uml2.uml.uml2compare.impl.PropertyChangeImpl
	 * @see net.dalvavo.uml2.uml.uml2compare.impl.UML2ComparePackageImpl#getPropertyChange()
	 */
	int PROPERTY_CHANGE = 0;

	// Feature ids of the Property Change class
	int PROPERTY_CHANGE__KIND = 0;

	/**
	 * Property Change adds no features of its own, so these ids follow the features it inherits
	 * from UMLDiff. Each must equal that feature's position in the supertype, or generic
	 * reflective access by id reaches the wrong feature.
	 */
	int PROPERTY_CHANGE__MATCH = 1;

	int PROPERTY_CHANGE__DIFFS = 2;

	int PROPERTY_CHANGE__FEATURE_MAP = 3;

	int PROPERTY_CHANGE__REFINES = 4;

	int PROPERTY_CHANGE__REFINED_BY = 5;

	int PROPERTY_CHANGE__REQUIRES = 6;

	int PROPERTY_CHANGE__REQUIRED_BY = 7;

	int PROPERTY_CHANGE__RELATED = 8;

	int PROPERTY_CHANGE__DE_FACTO = 9;

	int PROPERTY_CHANGE__LEFT_PARENT = 10;

	int PROPERTY_CHANGE__RIGHT_PARENT = 11;

	int PROPERTY_CHANGE__TARGET = 12;

	int PROPERTY_CHANGE__EQUIVALENCE = 13;

	int PROPERTY_CHANGE__CONFLICT = 14;

	/**
	 * This is the last inherited feature, giving 16 features in all (ids 0 to 15), so a feature
	 * added to this class would take id 16.
	 */
	int PROPERTY_CHANGE__REFERENCE_CHANGE = 15;


	/**
	 * Returns the meta object for class '{@link net.dalvavo.uml2.uml.uml2compare.PropertyChange <em>Property Change</em>}'.
	 * @return the meta object for class '<em>Property Change</em>'.
	 * @see net.dalvavo.uml2.uml.uml2compare.PropertyChange
	 */
	EClass getPropertyChange();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 */
	UML2CompareFactory getUML2CompareFactory();

	/**
	 * Holds the meta object literal for the Property Change class.
	 */
	interface PropertyChangeClassHolder {
		/**
		 * The meta object literal for the '{@link net.dalvavo.uml2.uml.uml2compare.impl.PropertyChangeImpl <em>Property Change</em>}' class.
		 * @see net.dalvavo.uml2.uml.uml2compare.impl.PropertyChangeImpl
		 * @see net.dalvavo.uml2.uml.uml2compare.impl.UML2ComparePackageImpl#getPropertyChange()
		 */
		EClass PROPERTY_CHANGE_ECLASS = UML2ComparePackage.eINSTANCE.getPropertyChange();

	}

} //UML2ComparePackage
