/*
 * Tests DalvavoUMLPostProcessor.postComparison and PropertyDefaultValueChangeFactory. The fields
 * rebuild these fixtures for each test: a comparison whose root match pairs two models, with class
 * C and property p on each side matched as classMatch and propertyMatch, and a LiteralInteger
 * default value on the left property. Tests attach ReferenceChanges or MultiplicityElementChanges
 * to these matches through the TestModels helpers, run the processor or the factory, and then
 * inspect comparison.getDifferences() or the extension that comes back.
 */
package net.dalvavo.uml2.uml.compare.postprocessor;

import static app.uml.identity.TestModels.match;
import static app.uml.identity.TestModels.referenceChange;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.uml.identity.PropertyDefaultValueChangeFactory;
import app.uml.identity.TestModels;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

import net.dalvavo.uml2.uml.uml2compare.PropertyChange;

import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.DifferenceSource;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.compare.uml2.internal.MultiplicityElementChange;
import org.eclipse.emf.compare.uml2.internal.UMLCompareFactory;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

class DalvavoUMLPostProcessorTest {
	private static final EReference DEFAULT_VALUE = UMLPackage.Literals.PROPERTY__DEFAULT_VALUE;

	private final Comparison comparison = TestModels.comparison();

	private final Model left = TestModels.model("post-left.uml");

	private final Model right = TestModels.model("post-right.uml");

	private final Class leftClass = left.createOwnedClass("C", false);

	private final Class rightClass = right.createOwnedClass("C", false);

	private final Property leftProperty = leftClass.createOwnedAttribute("p", null);

	/**
	 * With a null name and a null type, this default value is only a LiteralInteger owned by
	 * leftProperty. It serves as the value of the default-value diffs below.
	 */
	private final ValueSpecification defaultValue = leftProperty.createDefaultValue(null, null, UMLPackage.Literals.LITERAL_INTEGER);

	/**
	 * The first argument of match is the parent, a Comparison for the root match or a Match for a
	 * submatch. That nesting is how comparison.getDifferences() reaches diffs held by
	 * propertyMatch.
	 */
	private final Match classMatch = match(match(comparison, left, right), leftClass, rightClass);

	/**
	 * The right property is made inline and is reachable only through this match.
	 */
	private final Match propertyMatch = match(classMatch, leftProperty, rightClass.createOwnedAttribute("p", null));

	@ParameterizedTest
	@EnumSource(names = { "ADD", "CHANGE", "DELETE" })
	void postComparisonAddsARefiningPropertyChangeToThePropertysMatch(DifferenceKind kind) {
		// Whether the default-value diff is ADD, CHANGE or DELETE, a single PropertyChange of kind
		// CHANGE is expected.
		ReferenceChange diff = referenceChange(propertyMatch, DEFAULT_VALUE, defaultValue, kind, DifferenceSource.LEFT);
		// This class-level addition is what diff requires. The assertion on getRequires shows the
		// PropertyChange takes over that requirement.
		ReferenceChange required = referenceChange(classMatch, UMLPackage.Literals.STRUCTURED_CLASSIFIER__OWNED_ATTRIBUTE, leftProperty,
				DifferenceKind.ADD, DifferenceSource.LEFT);
		diff.getRequires().add(required);
		Operation operation = leftClass.createOwnedOperation("o", null, null);
		// A parameter's default-value change, in a parameter match with no right side, acts as a
		// decoy. If the processor also made a PropertyChange for it, getOnlyElement would throw.
		Match parameterMatch = match(match(classMatch, operation, null), operation.createOwnedParameter("q", null), null);
		referenceChange(parameterMatch, UMLPackage.Literals.PARAMETER__DEFAULT_VALUE, null, kind, DifferenceSource.LEFT);
		
		new DalvavoUMLPostProcessor().postComparison(comparison, new BasicMonitor());
		
		// getOnlyElement fails if there is no PropertyChange or more than one.
		PropertyChange change = Iterables.getOnlyElement(Iterables.filter(comparison.getDifferences(), PropertyChange.class));
		assertSame(propertyMatch, change.getMatch());
		assertEquals(DifferenceKind.CHANGE, change.getKind());
		assertEquals(DifferenceSource.LEFT, change.getSource());
		assertEquals(List.of(diff), change.getRefinedBy());
		assertEquals(List.of(required), change.getRequires());
	}

	@Test
	void multiplicityChangesOfOneMatchAndSideAreMerged() {
		// kept and merged share propertyMatch and the LEFT source, while otherSide is on RIGHT.
		// Only changes with the same match and source are expected to be combined.
		MultiplicityElementChange kept = multiplicityChange(DifferenceSource.LEFT, UMLPackage.Literals.MULTIPLICITY_ELEMENT__LOWER_VALUE);
		MultiplicityElementChange merged = multiplicityChange(DifferenceSource.LEFT, UMLPackage.Literals.MULTIPLICITY_ELEMENT__UPPER_VALUE);
		MultiplicityElementChange otherSide = multiplicityChange(DifferenceSource.RIGHT, UMLPackage.Literals.MULTIPLICITY_ELEMENT__UPPER_VALUE);
		// The refining diffs are captured before processing so they can be checked after merged is
		// emptied and detached.
		Diff lower = kept.getRefinedBy().get(0);
		Diff upper = merged.getRefinedBy().get(0);
		
		new DalvavoUMLPostProcessor().postComparison(comparison, new BasicMonitor());
		
		// merged disappears from the comparison and kept stays first. kept becomes a CHANGE
		// refined by both bounds, and otherSide, which has no partner, keeps its ADD.
		assertEquals(List.of(kept, otherSide), ImmutableList.copyOf(Iterables.filter(comparison.getDifferences(), MultiplicityElementChange.class)));
		assertEquals(DifferenceKind.CHANGE, kept.getKind());
		assertEquals(DifferenceKind.ADD, otherSide.getKind());
		assertEquals(List.of(lower, upper), kept.getRefinedBy());
		assertNull(merged.getMatch());
	}

	/**
	 * Makes an ADD MultiplicityElementChange on propertyMatch, refined by one ADD reference change
	 * of the given bound with a null value.
	 */
	private MultiplicityElementChange multiplicityChange(DifferenceSource source, EReference bound) {
		MultiplicityElementChange change = TestModels.add(propertyMatch, UMLCompareFactory.eINSTANCE.createMultiplicityElementChange(),
				DifferenceKind.ADD, source);
		change.getRefinedBy().add(referenceChange(propertyMatch, bound, null, DifferenceKind.ADD, source));
		return change;
	}

	@Test
	void extensionKindFollowsThePropertysPresence() {
		PropertyDefaultValueChangeFactory factory = new PropertyDefaultValueChangeFactory();
		Match newProperty = match(classMatch, leftClass.createOwnedAttribute("added", null), null);
		Match goneProperty = match(classMatch, null, rightClass.createOwnedAttribute("deleted", null));
		
		// The extension's kind follows which sides hold the property. A property only on the left
		// gives ADD, one only on the right gives DELETE.
		assertEquals(DifferenceKind.ADD, factory.create(referenceChange(newProperty, DEFAULT_VALUE, null, DifferenceKind.ADD,
				DifferenceSource.LEFT)).getKind());
		assertEquals(DifferenceKind.DELETE, factory.create(referenceChange(goneProperty, DEFAULT_VALUE, null, DifferenceKind.DELETE,
				DifferenceSource.LEFT)).getKind());
		// propertyMatch holds the property on both sides, so even a DELETE diff yields CHANGE.
		assertEquals(DifferenceKind.CHANGE, factory.create(referenceChange(propertyMatch, DEFAULT_VALUE, null, DifferenceKind.DELETE,
				DifferenceSource.RIGHT)).getKind());
	}

	@Test
	void additionsAndDeletionsOfTheOtherSideDoNotRefine() {
		PropertyDefaultValueChangeFactory factory = new PropertyDefaultValueChangeFactory();
		// create already puts one refining diff into extension.getRefinedBy(), which is why the
		// CHANGE case below expects rightAdd at index 1.
		Diff extension = factory.create(referenceChange(propertyMatch, DEFAULT_VALUE, defaultValue, DifferenceKind.ADD, DifferenceSource.LEFT));
		ReferenceChange rightAdd = referenceChange(propertyMatch, DEFAULT_VALUE, null, DifferenceKind.ADD, DifferenceSource.RIGHT);
		
		// A RIGHT diff passed with ADD or DELETE to a LEFT extension is not added as a refinement.
		// Passed with CHANGE, it is appended.
		factory.setRefiningChanges(extension, DifferenceKind.ADD, rightAdd);
		factory.setRefiningChanges(extension, DifferenceKind.DELETE, rightAdd);
		assertFalse(extension.getRefinedBy().contains(rightAdd));
		factory.setRefiningChanges(extension, DifferenceKind.CHANGE, rightAdd);
		assertSame(rightAdd, extension.getRefinedBy().get(1));
	}
}
