package net.dalvavo.model.extension;

import org.eclipse.emf.ecore.EObject;

/**
 * Extra information that a model extension attaches to a model element.
 */
public interface ExtraInfo extends EObject {
}
