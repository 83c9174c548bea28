/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.utils;

import org.eclipse.emf.compare.AttributeChange;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.DifferenceSource;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public final class MatchUtil {
	private MatchUtil() {
	}

	/**
	 * The object that holds the changed value: on the diff's side, or for a deletion where the
	 * value still is.
	 */
	public static EObject getContainer(Comparison comparison, Diff difference) {
		if (difference.getKind() == DifferenceKind.DELETE) {
			return getOriginContainer(comparison, difference);
		}
		return getMatchedObject(difference.getMatch(), difference.getSource());
	}

	/**
	 * The container before the change: the origin, or in a two-way comparison the other side.
	 */
	public static EObject getOriginContainer(Comparison comparison, Diff difference) {
		Match match = difference.getMatch();
		if (match.getOrigin() != null) {
			return match.getOrigin();
		}
		return difference.getSource() == DifferenceSource.LEFT ? match.getRight() : match.getLeft();
	}

	public static EObject getMatchedObject(Match match, DifferenceSource source) {
		return source == DifferenceSource.LEFT ? match.getLeft() : match.getRight();
	}

	public static EStructuralFeature getStructuralFeature(Diff diff) {
		if (diff instanceof ReferenceChange) {
			return ((ReferenceChange) diff).getReference();
		}
		if (diff instanceof AttributeChange) {
			return ((AttributeChange) diff).getAttribute();
		}
		return null;
	}
}
