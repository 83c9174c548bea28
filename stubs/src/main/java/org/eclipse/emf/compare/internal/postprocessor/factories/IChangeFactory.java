/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.internal.postprocessor.factories;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.Match;

/**
 * Creates the extension diffs that refine the diffs it handles.
 */
public interface IChangeFactory {
	Class<? extends Diff> getExtensionKind();

	boolean handles(Diff input);

	Diff create(Diff input);

	Match getParentMatch(Diff input);

	void fillRequiredDifferences(Comparison comparison, Diff extension);
}
