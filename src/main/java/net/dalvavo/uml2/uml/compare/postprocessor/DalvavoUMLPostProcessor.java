/*
 * Adds refining differences to an EMF Compare comparison once it is complete, while every other
 * phase does nothing. postComparison first folds multiplicity-element changes that share a match
 * and side into one. It then offers every difference to each change factory and attaches any
 * refining difference that has refinements to the factory's parent match. Only after all of these
 * exist does it ask each producing factory to fill that difference's required differences.
 */
package net.dalvavo.uml2.uml.compare.postprocessor;

import app.uml.identity.AddChangeFactory;
import app.uml.identity.DeleteChangeFactory;
import app.uml.identity.OrderChangeFactory;
import app.uml.identity.PropertyDefaultValueChangeFactory;
import app.uml.identity.SetChangeFactory;
import app.uml.identity.UnsetChangeFactory;

import com.google.common.collect.Iterables;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.Monitor;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.DifferenceSource;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.internal.postprocessor.factories.IChangeFactory;
import org.eclipse.emf.compare.internal.utils.ComparisonUtil;
import org.eclipse.emf.compare.postprocessor.IPostProcessor;
import org.eclipse.emf.compare.uml2.internal.MultiplicityElementChange;

/**
 * Post-processor that adds refining changes created by the change factories.
 */
public class DalvavoUMLPostProcessor implements IPostProcessor {
	private final Map<Class<? extends Diff>, IChangeFactory> factories = createFactories();

	protected Map<Class<? extends Diff>, IChangeFactory> createFactories() {
		// Keyed by each factory's extension kind: putIfAbsent keeps the first factory listed for a
		// kind, and insertion order fixes the order in which addRefiningChanges consults the
		// factories.
		Map<Class<? extends Diff>, IChangeFactory> result = new LinkedHashMap<Class<? extends Diff>, IChangeFactory>();
		for (IChangeFactory factory : Arrays.asList(
				new AddChangeFactory(),
				new SetChangeFactory(),
				new UnsetChangeFactory(),
				new OrderChangeFactory(),
				new PropertyDefaultValueChangeFactory(),
				new DeleteChangeFactory())) {
			result.putIfAbsent(factory.getExtensionKind(), factory);
		}
		return result;
	}

	@Override
	public void postMatch(Comparison comparison, Monitor monitor) {
		// nop
	}

	@Override
	public void postDiff(Comparison comparison, Monitor monitor) {
		// nop
	}

	@Override
	public void postRequirements(Comparison comparison, Monitor monitor) {
		// nop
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
		// Merge multiplicity changes of the same match and side into one
		mergeMultiplicityChanges(comparison);

		// Refining differences are collected first and filled afterwards, so
		// fillRequiredDifferences runs only once every one of them has been created and added to
		// its match.
		List<Map.Entry<Diff, IChangeFactory>> changes = new ArrayList<Map.Entry<Diff, IChangeFactory>>();
		for (Diff diff : comparison.getDifferences()) {
			addRefiningChanges(diff, changes);
		}

		for (Map.Entry<Diff, IChangeFactory> entry : changes) {
			entry.getValue().fillRequiredDifferences(comparison, entry.getKey());
		}
	}

	private void mergeMultiplicityChanges(Comparison comparison) {
		// Identity maps, one per side, keep the first change seen for each match, and a later
		// change for the same match and side is folded into it. Any source other than LEFT goes to
		// the right map. Example: two LEFT changes on one match whose element exists on both sides
		// leave one change of kind CHANGE holding both sets of refining differences.
		final Map<Match, MultiplicityElementChange> leftChanges = new IdentityHashMap<>();
		final Map<Match, MultiplicityElementChange> rightChanges = new IdentityHashMap<>();
		for (MultiplicityElementChange change : Iterables.filter(comparison.getDifferences(), MultiplicityElementChange.class)) {
			Match match = change.getMatch();
			MultiplicityElementChange other;
			if (change.getSource() == DifferenceSource.LEFT) {
				other = leftChanges.putIfAbsent(match, change);
			} else {
				other = rightChanges.putIfAbsent(match, change);
			}

			if (other != null) {
				// Keep "other", delete "change"
				if (match.getLeft() != null && match.getRight() != null) {
					// Both sides exist, so it is a change
					other.setKind(DifferenceKind.CHANGE);
				}
				other.getRefinedBy().addAll(change.getRefinedBy());
				ComparisonUtil.delete(change);
			}
		}
	}

	private void addRefiningChanges(Diff diff, List<Map.Entry<Diff, IChangeFactory>> changes) {
		for (IChangeFactory factory : factories.values()) {
			if (factory.handles(diff)) {
				Diff refining = factory.create(diff);
				// A refining difference is kept only if the factory gave it refinements and a
				// parent match. Several factories may handle the same difference, and each adds
				// its own refining difference.
				if (!refining.getRefinedBy().isEmpty()) {
					Match match = factory.getParentMatch(diff);
					if (match != null) {
						match.getDifferences().add(refining);
						changes.add(new AbstractMap.SimpleEntry<Diff, IChangeFactory>(refining, factory));
					}
				}
			}
		}
	}
}
