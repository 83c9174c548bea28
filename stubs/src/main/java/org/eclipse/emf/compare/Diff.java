/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A difference, held by the match of the object it changes.
 */
public interface Diff extends EObject {
	/**
	 * Lacks the state, conflict and equivalence of EMF Compare's Diff.
	 */
	Match getMatch();

	void setMatch(Match match);

	DifferenceKind getKind();

	void setKind(DifferenceKind kind);

	DifferenceSource getSource();

	void setSource(DifferenceSource source);

	EList<Diff> getRequires();

	EList<Diff> getRequiredBy();

	EList<Diff> getRefines();

	EList<Diff> getRefinedBy();
}
