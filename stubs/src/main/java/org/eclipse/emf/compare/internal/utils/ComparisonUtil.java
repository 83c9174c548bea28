/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.internal.utils;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.utils.MatchUtil;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

public final class ComparisonUtil {
	private ComparisonUtil() {
	}

	/**
	 * An addition, or a change that leaves a single-valued feature set on the diff's side.
	 */
	public static boolean isAddOrSetDiff(Diff diff) {
		return diff.getKind() == DifferenceKind.ADD || diff.getKind() == DifferenceKind.CHANGE && isSetOnItsSide(diff, true);
	}

	/**
	 * A deletion, or a change that leaves a single-valued feature unset on the diff's side.
	 */
	public static boolean isDeleteOrUnsetDiff(Diff diff) {
		return diff.getKind() == DifferenceKind.DELETE || diff.getKind() == DifferenceKind.CHANGE && isSetOnItsSide(diff, false);
	}

	private static boolean isSetOnItsSide(Diff diff, boolean set) {
		EStructuralFeature feature = MatchUtil.getStructuralFeature(diff);
		EObject container = MatchUtil.getMatchedObject(diff.getMatch(), diff.getSource());
		return feature != null && !feature.isMany() && container != null && container.eIsSet(feature) == set;
	}

	/**
	 * Removes the diff from its match and from every diff that refers to it.
	 */
	public static void delete(Diff diff) {
		EcoreUtil.delete(diff);
	}

	public static Comparison getComparison(EObject object) {
		EObject root = EcoreUtil.getRootContainer(object);
		return root instanceof Comparison ? (Comparison) root : null;
	}
}
