/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.uml2.internal.postprocessor;

import java.util.Collections;
import java.util.Set;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.compare.internal.postprocessor.factories.IChangeFactory;
import org.eclipse.emf.compare.internal.utils.ComparisonUtil;
import org.eclipse.emf.compare.utils.MatchUtil;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Switch;
import org.eclipse.uml2.uml.util.UMLSwitch;

/**
 * Base of the factories that gather reference changes of UML elements into one extension diff.
 */
public abstract class AbstractUMLChangeFactory implements IChangeFactory {
	@Override
	public abstract Class<? extends Diff> getExtensionKind();

	public abstract Diff createExtension();

	protected abstract Switch<Set<EObject>> getDiscriminantsGetter();

	/**
	 * The elements that the diff's container stands for, as its getter finds them.
	 */
	protected Set<EObject> getDiscriminants(Diff input) {
		EObject container = MatchUtil.getContainer(ComparisonUtil.getComparison(input), input);
		Set<EObject> result = getDiscriminantsGetter().doSwitch(container);
		return result != null ? result : Collections.<EObject> emptySet();
	}

	/**
	 * A reference change that no extension of this kind holds yet, and that is related to one.
	 */
	@Override
	public boolean handles(Diff input) {
		if (!(input instanceof ReferenceChange)) {
			return false;
		}
		for (Diff refined : input.getRefines()) {
			if (getExtensionKind().isInstance(refined)) {
				return false;
			}
		}
		return getRelatedExtensionKind((ReferenceChange) input) != null;
	}

	@Override
	public Diff create(Diff input) {
		Diff extension = createExtension();
		DifferenceKind kind = getRelatedExtensionKind((ReferenceChange) input);
		extension.setSource(input.getSource());
		extension.setKind(kind);
		setRefiningChanges(extension, kind, input);
		return extension;
	}

	private DifferenceKind getRelatedExtensionKind(ReferenceChange input) {
		if (isRelatedToAnExtensionAdd(input)) {
			return DifferenceKind.ADD;
		} else if (isRelatedToAnExtensionDelete(input)) {
			return DifferenceKind.DELETE;
		} else if (isRelatedToAnExtensionChange(input)) {
			return DifferenceKind.CHANGE;
		} else if (isRelatedToAnExtensionMove(input)) {
			return DifferenceKind.MOVE;
		}
		return null;
	}

	public void setRefiningChanges(Diff extension, DifferenceKind kind, Diff refiningDiff) {
		// Adds only the given diff, whereas EMF Compare's version also gathers the diffs on the
		// input's discriminants.
		extension.getRefinedBy().add(refiningDiff);
	}

	@Override
	public Match getParentMatch(Diff input) {
		return input.getMatch();
	}

	/**
	 * The extension requires what its refining diffs require outside it.
	 */
	@Override
	public void fillRequiredDifferences(Comparison comparison, Diff extension) {
		for (Diff refining : extension.getRefinedBy()) {
			for (Diff required : refining.getRequires()) {
				if (required != extension && !extension.getRefinedBy().contains(required)) {
					extension.getRequires().add(required);
				}
			}
		}
	}

	protected boolean isRelatedToAnExtensionAdd(ReferenceChange input) {
		return false;
	}

	protected boolean isRelatedToAnExtensionDelete(ReferenceChange input) {
		return false;
	}

	protected boolean isRelatedToAnExtensionChange(ReferenceChange input) {
		return false;
	}

	protected boolean isRelatedToAnExtensionMove(ReferenceChange input) {
		return false;
	}

	/**
	 * Finds the discriminants of a diff's container; answers null for anything it does not know.
	 */
	public static class DiscriminantsGetter extends UMLSwitch<Set<EObject>> {
		protected final AbstractUMLChangeFactory factory;

		public DiscriminantsGetter(AbstractUMLChangeFactory factory) {
			this.factory = factory;
		}
	}
}
