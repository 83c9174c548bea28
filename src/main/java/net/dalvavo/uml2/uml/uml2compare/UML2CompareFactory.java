package net.dalvavo.uml2.uml.uml2compare;

import net.dalvavo.uml2.uml.uml2compare.impl.UML2CompareFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * @see net.dalvavo.uml2.uml.uml2compare.UML2ComparePackage
 */
public interface UML2CompareFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 */
	UML2CompareFactory FACTORY_INSTANCE = UML2CompareFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Property Change</em>'.
	 * @return a new object of class '<em>Property Change</em>'.
	 */
	PropertyChange createPropertyChange();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 */
	UML2ComparePackage getUML2ComparePackage();

} //UML2CompareFactory
