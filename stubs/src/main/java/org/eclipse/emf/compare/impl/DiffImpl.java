/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.DifferenceSource;
import org.eclipse.emf.compare.Match;

/**
 * A difference; its match is the container, as the opposite of the match's differences.
 */
public abstract class DiffImpl extends CompareObjectImpl implements Diff {
	/**
	 * Plain fields whose setters send no notification, unlike EMF Compare.
	 */
	private DifferenceKind kind;

	private DifferenceSource source;

	protected DiffImpl() {
		super();
	}

	@Override
	public Match getMatch() {
		return basicGetMatch();
	}

	public Match basicGetMatch() {
		return (Match) eGet(eClass().getEStructuralFeature("match"));
	}

	@Override
	public void setMatch(Match match) {
		eSet(eClass().getEStructuralFeature("match"), match);
	}

	@Override
	public DifferenceKind getKind() {
		return kind;
	}

	@Override
	public void setKind(DifferenceKind kind) {
		this.kind = kind;
	}

	@Override
	public DifferenceSource getSource() {
		return source;
	}

	@Override
	public void setSource(DifferenceSource source) {
		this.source = source;
	}

	@Override
	public EList<Diff> getRequires() {
		return list("requires");
	}

	@Override
	public EList<Diff> getRequiredBy() {
		return list("requiredBy");
	}

	@Override
	public EList<Diff> getRefines() {
		return list("refines");
	}

	@Override
	public EList<Diff> getRefinedBy() {
		return list("refinedBy");
	}
}
