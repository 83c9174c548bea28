/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.compare.impl.CompareObjectImpl;
import org.eclipse.emf.compare.utils.IEqualityHelper;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The result of comparing two (or three) models: a tree of matches holding the differences.
 */
public class Comparison extends CompareObjectImpl {
	/**
	 * Plain field: setDiagnostic notifies nothing, unlike EMF Compare.
	 */
	private Diagnostic diagnostic;

	protected Comparison() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ComparePackage.eINSTANCE.comparison;
	}

	public EList<Match> getMatches() {
		return list("matches");
	}

	/**
	 * A new list of the differences of all matches, so callers may delete while iterating.
	 */
	public EList<Diff> getDifferences() {
		EList<Diff> result = new BasicEList<Diff>();
		for (Match match : getMatches()) {
			result.addAll(match.getAllDifferences());
		}
		return result;
	}

	/**
	 * The differences of the element's match, and those whose value is the element.
	 */
	public EList<Diff> getDifferences(EObject element) {
		EList<Diff> result = new BasicEList<Diff>();
		Match match = getMatch(element);
		if (match != null) {
			result.addAll(match.getDifferences());
		}
		for (Diff diff : getDifferences()) {
			if (diff instanceof ReferenceChange && ((ReferenceChange) diff).getValue() == element && !result.contains(diff)) {
				result.add(diff);
			}
		}
		return result;
	}

	public Match getMatch(EObject element) {
		// Rescans the whole match tree on each call, where EMF Compare looks matches up through a
		// cross-referencer.
		for (TreeIterator<EObject> contents = eAllContents(); contents.hasNext();) {
			EObject next = contents.next();
			if (next instanceof Match && ((Match) next).matches(element)) {
				return (Match) next;
			}
		}
		return null;
	}

	public IEqualityHelper getEqualityHelper() {
		return this::matchingValues;
	}

	/**
	 * Identical values, objects matched together, lists that match element by element, or equal
	 * values.
	 */
	private boolean matchingValues(Object object1, Object object2) {
		if (object1 == object2) {
			return true;
		}
		if (object1 == null || object2 == null) {
			return false;
		}
		if (object1 instanceof EObject && object2 instanceof EObject) {
			Match match = getMatch((EObject) object1);
			return match != null && match.matches((EObject) object2);
		}
		if (object1 instanceof List && object2 instanceof List) {
			List<?> list1 = (List<?>) object1;
			List<?> list2 = (List<?>) object2;
			if (list1.size() != list2.size()) {
				return false;
			}
			for (int i = 0; i < list1.size(); i++) {
				if (!matchingValues(list1.get(i), list2.get(i))) {
					return false;
				}
			}
			return true;
		}
		return object1.equals(object2);
	}

	public Diagnostic getDiagnostic() {
		return diagnostic;
	}

	public void setDiagnostic(Diagnostic diagnostic) {
		this.diagnostic = diagnostic;
	}
}
