/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare;

import org.eclipse.emf.compare.impl.DiffImpl;
import org.eclipse.emf.ecore.EClass;

/**
 * A root object of its match attached to, or detached from, a resource.
 */
public class ResourceAttachmentChange extends DiffImpl {
	/**
	 * Unlike EMF Compare's, carries no resource URI.
	 */
	protected ResourceAttachmentChange() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ComparePackage.eINSTANCE.resourceAttachmentChange;
	}
}
