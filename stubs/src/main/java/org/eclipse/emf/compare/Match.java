/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.impl.CompareObjectImpl;
import org.eclipse.emf.compare.internal.utils.ComparisonUtil;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The objects of the compared sides that stand for one element, with their differences.
 */
public class Match extends CompareObjectImpl {
	/**
	 * Plain fields, not EMF references as in EMF Compare: setting a side notifies nothing, and
	 * eGet cannot read it.
	 */
	private EObject left;

	private EObject right;

	private EObject origin;

	protected Match() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ComparePackage.eINSTANCE.match;
	}

	public Comparison getComparison() {
		return ComparisonUtil.getComparison(this);
	}

	public EList<Match> getSubmatches() {
		return list("submatches");
	}

	public EList<Diff> getDifferences() {
		return list("differences");
	}

	/**
	 * The differences of this match and of all its submatches.
	 */
	public List<Diff> getAllDifferences() {
		List<Diff> result = new ArrayList<Diff>(getDifferences());
		for (Match submatch : getSubmatches()) {
			result.addAll(submatch.getAllDifferences());
		}
		return result;
	}

	boolean matches(EObject element) {
		return element != null && (element == left || element == right || element == origin);
	}

	public EObject getLeft() {
		return left;
	}

	public void setLeft(EObject left) {
		this.left = left;
	}

	public EObject getRight() {
		return right;
	}

	public void setRight(EObject right) {
		this.right = right;
	}

	public EObject getOrigin() {
		return origin;
	}

	public void setOrigin(EObject origin) {
		this.origin = origin;
	}
}
