/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.uml2.internal.impl;

import org.eclipse.emf.compare.impl.DiffImpl;
import org.eclipse.emf.compare.uml2.internal.UMLDiff;

public abstract class UMLDiffImpl extends DiffImpl implements UMLDiff {
	protected UMLDiffImpl() {
		super();
	}
}
