package net.dalvavo.uml2.uml.uml2compare;

import org.eclipse.emf.compare.uml2.internal.UMLDiff;

/**
 * A representation of the model object '<em><b>Property Change</b></em>'.
 *
 * @see net.dalvavo.uml2.uml.uml2compare.UML2ComparePackage#getPropertyChange()
 */
public interface PropertyChange extends UMLDiff {
} // PropertyChange
