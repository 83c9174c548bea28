/*
 * Works on UML comparisons with profiles in two phases. postDiff walks the match tree through
 * packages and, for each profile match, gathers the differences that are not on its ignore list,
 * reporting them together as one error diagnostic merged into the comparison. postRequirements
 * links differences on dynamic objects, such as stereotype applications, to the differences of the
 * stereotype or classifier that defines them: an addition requires the definition's addition, and
 * a deletion gets the definition's deletion in its requiredBy list. The remaining phases do
 * nothing.
 */
package net.dalvavo.uml2.uml.compare.postprocessor;

import app.uml.identity.DiffMatchUtil;
import app.uml.identity.UmlMessages;

import com.google.common.collect.Iterables;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import net.dalvavo.emf.common.ecore.EcoreFinder;
import net.dalvavo.model.extension.ExtraInfo;

import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.compare.AttributeChange;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.ComparisonCanceledException;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.compare.ResourceAttachmentChange;
import org.eclipse.emf.compare.internal.utils.ComparisonUtil;
import org.eclipse.emf.compare.postprocessor.IPostProcessor;
import org.eclipse.emf.compare.utils.MatchUtil;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.osgi.util.NLS;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Image;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.util.UMLUtil;

/**
 * Post-processor that reports unsupported profile changes and links changes of stereotype
 * applications to the changes of their definitions.
 */
public class UMLDynamicStereotypePostProcessor extends UMLUtil implements IPostProcessor {
	/**
	 * Source and code of each unsupported-profile-change diagnostic; the root diagnostic uses its
	 * own source and code 0.
	 */
	private static final String DIAGNOSTIC_SOURCE = "net.dalvavo.uml2.uml.compare";
	private static final int DIAGNOSTIC_CODE = 1;

	@Override
	public void postMatch(Comparison comparison, Monitor monitor) {
		// Nothing to do here
	}

	/**
	 * Reports changes of profiles as unsupported.
	 */
	@Override
	public void postDiff(Comparison comparison, Monitor monitor) {
		// iterate packages and their submatches (except profiles) to collect profile changes
		Queue<Iterator<Match>> queue = new ArrayDeque<Iterator<Match>>();
		// Breadth-first walk over iterators of sibling matches, starting from the root matches.
		// Only package matches are entered. A profile match is handed whole to
		// collectProfileChanges, which reaches its submatches through getAllDifferences, so its
		// children are not queued. Matches of non-package objects are skipped together with all
		// their submatches.
		queue.offer(comparison.getMatches().iterator());

		Iterator<Match> next;
		while ((next = queue.poll()) != null) {
			while (next.hasNext()) {
				Match match = next.next();
				EObject matchedEObject = DiffMatchUtil.matchedEObject(match);
				if (matchedEObject instanceof org.eclipse.uml2.uml.Package) {
					if (matchedEObject instanceof Profile) {
						collectProfileChanges(match);
					} else {
						queue.offer(match.getSubmatches().iterator());
					}
				}
			}
		}
	}

	private void collectProfileChanges(Match rootMatch) {
		List<Diff> unsupportedDiffs = new ArrayList<Diff>();

		Comparison comparison = rootMatch.getComparison();
		// getAllDifferences also yields the differences of every submatch, so each change under
		// the profile is classified here; any difference not skipped by a continue counts as
		// unsupported.
		for (Diff diff : rootMatch.getAllDifferences()) {
			if (diff instanceof ReferenceChange) {
				ReferenceChange referenceChange = (ReferenceChange) diff;
				EReference reference = referenceChange.getReference();
				if (reference == UMLPackage.Literals.PACKAGE__PACKAGED_ELEMENT && referenceChange.getValue() instanceof Classifier
						&& (ComparisonUtil.isAddOrSetDiff(diff) || ComparisonUtil.isDeleteOrUnsetDiff(diff))) {
					// A classifier added to or removed from the profile; ignore it
					continue;
				} else if ((reference == EcorePackage.Literals.EMODEL_ELEMENT__EANNOTATIONS || reference == UMLPackage.Literals.STEREOTYPE__ICON)
						&& (ComparisonUtil.isAddOrSetDiff(diff) || ComparisonUtil.isDeleteOrUnsetDiff(diff))) {
					// An annotation or icon added or removed; ignore it
					continue;
				} else if (ComparisonUtil.isAddOrSetDiff(diff)) {
					// An add/set diff when the same side also adds to the container itself; ignore it
					EObject container = MatchUtil.getContainer(comparison, diff);
					// The change only fills in a container that the same side adds or sets, so it
					// is treated as part of that addition; the delete branch below mirrors this
					// for removals.
					if (comparison.getDifferences(container).stream().anyMatch(d -> d.getSource() == diff.getSource()
							&& DiffMatchUtil.concernsElement(d, container) && ComparisonUtil.isAddOrSetDiff(d))) {
						continue;
					}
				} else if (ComparisonUtil.isDeleteOrUnsetDiff(diff)) {
					// A delete/unset diff when the same side also deletes from the container itself; ignore it
					EObject container = MatchUtil.getContainer(comparison, diff);
					if (comparison.getDifferences(container).stream().anyMatch(d -> d.getSource() == diff.getSource()
							&& DiffMatchUtil.concernsElement(d, container) && ComparisonUtil.isDeleteOrUnsetDiff(d))) {
						continue;
					}
				}
			} else if (diff instanceof ResourceAttachmentChange) {
				// A resource attachment change of a profile; ignore it
				Match profileMatch = diff.getMatch();
				EObject matchedEObject = DiffMatchUtil.matchedEObject(profileMatch);
				if (matchedEObject instanceof Profile) {
					continue;
				}
			}
			// Also reached by reference changes that none of the branches above skipped;
			// EcoreFinder.find is run from the change's container, looking for an Image or
			// ExtraInfo.
			if (diff instanceof ReferenceChange || diff instanceof AttributeChange) {
				EObject container = MatchUtil.getContainer(comparison, diff);
				if (EcoreFinder.find(o -> o instanceof Image || o instanceof ExtraInfo, container) != null) {
					continue; // ignore changes within images and extra info
				}
			}
			unsupportedDiffs.add(diff);
		}
		if (!unsupportedDiffs.isEmpty()) {
			// One diagnostic per profile match carries all of its unsupported differences as data.
			// The message names the first Profile among the matched objects as its quoted
			// qualified name followed by its URI in parentheses; the doubled quotes format as
			// single quotes. With no profile found, it shows <N/A>.
			addDiagnostic(comparison, new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DIAGNOSTIC_CODE, NLS.bind(
					UmlMessages.UMLDynamicStereotypePostProcessor_unsupportedProfileChange,
					DiffMatchUtil.matchedObjectsOfType(rootMatch, Profile.class).stream()
							.map(profile -> NLS.bind("''{0}'' ({1})", profile.getQualifiedName(), profile.getURI())) //$NON-NLS-1$
							.findFirst().orElse("<N/A>")), //$NON-NLS-1$
					unsupportedDiffs.toArray()));
		}
	}

	@Override
	public void postRequirements(Comparison comparison, Monitor monitor) {
		List<Diff> differences = comparison.getDifferences();
		// The size is read once and also serves as the total in the progress messages.
		for (int i = 0, differencesSize = differences.size(); i < differencesSize; i++) {
			Diff diff = differences.get(i);
			// The object that MatchUtil.getContainer gives for an attachment or detachment is
			// checked as a possible dynamic object.
			if (diff instanceof ResourceAttachmentChange) {
				if (diff.getKind() == DifferenceKind.ADD) {
					requireForAdd(diff, MatchUtil.getContainer(comparison, diff));
				} else if (diff.getKind() == DifferenceKind.DELETE) {
					requireForDelete(diff, MatchUtil.getContainer(comparison, diff));
				}
			} else if (diff instanceof ReferenceChange) {
				ReferenceChange referenceChange = (ReferenceChange) diff;
				// For a containment add or set, the added value itself may be a stereotype
				// application. Independently, if the change's container is dynamic, the change
				// also depends on the UML element that defines the changed feature.
				if (ComparisonUtil.isAddOrSetDiff(diff)) {
					if (referenceChange.getReference().isContainment()) {
						requireForAdd(diff, referenceChange.getValue());
					}
					requireAddedFeature(diff, MatchUtil.getContainer(comparison, diff));
				} else if (ComparisonUtil.isDeleteOrUnsetDiff(diff)) {
					if (referenceChange.getReference().isContainment()) {
						requireForDelete(diff, referenceChange.getValue());
					}
					requireDeletedFeature(diff, MatchUtil.getContainer(comparison, diff));
				}
			}
			reportProgress(monitor, UmlMessages.UMLDynamicStereotypePostProcessor_processRequirements, i + 1, differencesSize);
		}
	}

	private void requireForAdd(Diff diff, EObject eObject) {
		if (eObject instanceof DynamicEObjectImpl) {
			addRequires(diff, findStereotypeClassifier(eObject));
		}
	}

	private void requireForDelete(Diff diff, EObject eObject) {
		if (eObject instanceof DynamicEObjectImpl) {
			addRequiredBy(diff, findStereotypeClassifier(eObject));
		}
	}

	/**
	 * UMLUtil.getNamedElement maps the Ecore feature of a dynamic object to the UML element it was
	 * defined from.
	 */
	private void requireAddedFeature(Diff diff, EObject container) {
		if (container instanceof DynamicEObjectImpl) {
			addRequires(diff, getNamedElement(MatchUtil.getStructuralFeature(diff), container));
		}
	}

	private void requireDeletedFeature(Diff diff, EObject container) {
		if (container instanceof DynamicEObjectImpl) {
			addRequiredBy(diff, getNamedElement(MatchUtil.getStructuralFeature(diff), container));
		}
	}

	/**
	 * Looks up the match of the defining element and, in its parent match, the same-side add or
	 * set differences that concern that element. Only when this adds at least one new requirement
	 * does it also require all same-side differences under the element's match. Example: a LEFT
	 * stereotype application whose stereotype S was also added on LEFT requires the addition of S
	 * and every LEFT difference inside S.
	 */
	private void addRequires(Diff diff, NamedElement eObject) {
		if (eObject != null) {
			Comparison comparison = ComparisonUtil.getComparison(diff);
			Match match = comparison.getMatch(eObject);
			if (match != null && match.eContainer() instanceof Match) {
				Match parentMatch = (Match) match.eContainer();
				if (Iterables.addAll(diff.getRequires(), Iterables.filter(parentMatch.getDifferences(), d -> d.getSource() == diff.getSource()
						&& ComparisonUtil.isAddOrSetDiff(d) && DiffMatchUtil.concernsElement(d, eObject)))) {
					Iterables.addAll(diff.getRequires(), Iterables.filter(match.getAllDifferences(), d -> d.getSource() == diff.getSource()));
				}
			}
		}
	}

	/**
	 * Mirror of addRequires for deletions: the definition's same-side delete or unset differences,
	 * and then all same-side differences of its match, go into this difference's requiredBy list.
	 */
	private void addRequiredBy(Diff diff, NamedElement eObject) {
		if (eObject != null) {
			Comparison comparison = ComparisonUtil.getComparison(diff);
			Match match = comparison.getMatch(eObject);
			if (match != null && match.eContainer() instanceof Match) {
				Match parentMatch = (Match) match.eContainer();
				if (Iterables.addAll(diff.getRequiredBy(),
						Iterables.filter(parentMatch.getDifferences(), d -> d.getSource() == diff.getSource()
								&& ComparisonUtil.isDeleteOrUnsetDiff(d) && DiffMatchUtil.concernsElement(d, eObject)))) {
					Iterables.addAll(diff.getRequiredBy(), Iterables.filter(match.getAllDifferences(), d -> d.getSource() == diff.getSource()));
				}
			}
		}
	}

	/**
	 * Finds the stereotype, or the classifier of its definition, for a stereotype application object.
	 */
	private Classifier findStereotypeClassifier(EObject eObject) {
		// For the root object, the stereotype of its application is returned directly. A nested
		// object is mapped through its EClass to the UML element it was defined from, and that
		// element is returned only if it is a Classifier and the root has a stereotype.
		final EObject rootObject = EcoreUtil.getRootContainer(eObject);
		final Stereotype stereotype = UMLUtil.getStereotype(rootObject);
		if (rootObject == eObject) {
			return stereotype;
		}
		if (stereotype != null) {
			final NamedElement element = UMLUtil.getNamedElement(eObject.eClass(), eObject);
			if (element instanceof Classifier) {
				return (Classifier) element;
			}
		}
		return null;
	}

	@Override
	public void postEquivalences(Comparison comparison, Monitor monitor) {
		// nop
	}

	@Override
	public void postConflicts(Comparison comparison, Monitor monitor) {
		// nop
	}

	@Override
	public void postComparison(Comparison comparison, Monitor monitor) {
		// nop
	}

	private void addDiagnostic(Comparison comparison, Diagnostic toAdd) {
		// Creates a root diagnostic of severity 0 on first use and merges later diagnostics into
		// it, so an existing diagnostic must be a BasicDiagnostic for the cast.
		if (comparison.getDiagnostic() == null) {
			comparison.setDiagnostic(new BasicDiagnostic("org.eclipse.emf.compare.diff.uml", 0, null, new Object[] {})); //$NON-NLS-1$
		}
		((BasicDiagnostic) comparison.getDiagnostic()).merge(toAdd);
	}

	private void reportProgress(Monitor monitor, String message, int i, int differencesSize) {
		// report only once every 100 differences
		if (i % 100 == 1) {
			monitor.subTask(NLS.bind(message, Integer.valueOf(i), Integer.valueOf(differencesSize)));
			if (monitor.isCanceled()) {
				throw new ComparisonCanceledException();
			}
		}
	}
}
