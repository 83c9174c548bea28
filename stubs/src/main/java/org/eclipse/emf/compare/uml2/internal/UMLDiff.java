/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.uml2.internal;

import org.eclipse.emf.compare.Diff;

/**
 * A UML-specific difference, refined by the generic diffs it stands for.
 */
public interface UMLDiff extends Diff {
}
