/*
 * Checks the distance functions that pair UML elements only when they count as equal, which return
 * 0 for an accepted pair and Double.MAX_VALUE for any other. Every test starts from a comparison
 * in which the packages "p" of two models are matched, and adds further matches where a case needs
 * matched owners. The cases show that same-named elements whose owners are not matched stay apart,
 * and that several kinds of element are never paired at all.
 */
package app.uml.identity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.CallEvent;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.StructuredActivityNode;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

class EqualityMatchersTest {
	/**
	 * The distance AbstractEqualityMatcher.distance returns for every pair areIdentic rejects.
	 */
	private static final double FAR = Double.MAX_VALUE;

	private final Comparison comparison = TestModels.comparison();

	private final Model left = TestModels.model("left.uml");

	private final Model right = TestModels.model("right.uml");

	private final Package leftPkg = left.createNestedPackage("p");

	private final Package rightPkg = right.createNestedPackage("p");

	EqualityMatchersTest() {
		// JUnit Jupiter creates a new instance for each test, so every test gets fresh models and
		// this one match of the two packages, and matches added by one test never reach another.
		TestModels.match(comparison, leftPkg, rightPkg);
	}

	@Test
	void structureMatcherPairsSameNameInMatchedNamespaces() {
		EqualityMatcherWithStructure matcher = new EqualityMatcherWithStructure();
		Class a = leftPkg.createOwnedClass("A", false);
		Class b = rightPkg.createOwnedClass("B", false);
		
		// Same name and metaclass in matched packages gives 0; a different name, an owner that is
		// not matched with leftPkg, or a different metaclass gives FAR, and so do two empty names.
		assertEquals(0, matcher.distance(comparison, a, rightPkg.createOwnedClass("A", false)));
		assertEquals(FAR, matcher.distance(comparison, a, b));
		assertEquals(FAR, matcher.distance(comparison, a, right.createOwnedClass("A", false)));
		assertEquals(FAR, matcher.distance(comparison, a, rightPkg.createOwnedInterface("A")));
		assertEquals(FAR, matcher.distance(comparison, leftPkg.createOwnedClass("", false), rightPkg.createOwnedClass("", false)));
		// With the flag set, featureMatches takes name and namespace as matching, so classes A and
		// B become identical.
		assertTrue(new EqualityMatcherWithStructure(true).areIdentic(comparison, a, b));
	}

	@Test
	void behavioralFeaturesMatchByParameterTypesInOrder() {
		Type integer = leftPkg.createOwnedPrimitiveType("Integer");
		Type string = leftPkg.createOwnedPrimitiveType("String");
		Class a = leftPkg.createOwnedClass("A", false);
		Class otherA = rightPkg.createOwnedClass("A", false);
		// The owning classes must be matched before their operations can pair.
		TestModels.match(comparison, a, otherA);
		Operation op = a.createOwnedOperation("op", new BasicEList<>(List.of("x", "y")), new BasicEList<>(List.of(integer, string)));
		EqualityMatcherWithStructure matcher = new EqualityMatcherWithStructure();
		
		// Parameter names differ but the types are Integer then String in both, so the operations
		// pair; swapped types, another type or one fewer parameter do not.
		assertEquals(0, matcher.distance(comparison, op,
				otherA.createOwnedOperation("op", new BasicEList<>(List.of("i", "s")), new BasicEList<>(List.of(integer, string)))));
		assertEquals(FAR, matcher.distance(comparison, op,
				otherA.createOwnedOperation("op", new BasicEList<>(List.of("y", "x")), new BasicEList<>(List.of(string, integer)))));
		assertEquals(FAR, matcher.distance(comparison, op,
				otherA.createOwnedOperation("op", new BasicEList<>(List.of("x", "y")), new BasicEList<>(List.of(string, string)))));
		assertEquals(FAR, matcher.distance(comparison, op,
				otherA.createOwnedOperation("op", new BasicEList<>(List.of("x")), new BasicEList<>(List.of(integer)))));
		// An attribute named "op" has another metaclass than the operation.
		assertEquals(FAR, matcher.distance(comparison, op, otherA.createOwnedAttribute("op", integer)));
	}

	@Test
	void behaviorsAndInteractionPartsAreNeverMatched() {
		EqualityMatcherWithStructure matcher = new EqualityMatcherWithStructure();
		// Activities, interactions and state machines with equal names in matched packages are
		// still kept apart.
		for (EClass eClass : List.of(UMLPackage.Literals.ACTIVITY, UMLPackage.Literals.INTERACTION, UMLPackage.Literals.STATE_MACHINE)) {
			assertEquals(FAR, matcher.distance(comparison, leftPkg.createPackagedElement("b", eClass), rightPkg.createPackagedElement("b", eClass)));
		}
		Interaction interaction = (Interaction) leftPkg.createPackagedElement("i", UMLPackage.Literals.INTERACTION);
		Interaction otherInteraction = (Interaction) rightPkg.createPackagedElement("i", UMLPackage.Literals.INTERACTION);
		// Even inside matched interactions, messages and formal gates of the same name get no
		// match.
		TestModels.match(comparison, interaction, otherInteraction);
		
		assertEquals(FAR, matcher.distance(comparison, interaction.createMessage("m"), otherInteraction.createMessage("m")));
		assertEquals(FAR, matcher.distance(comparison, interaction.createFormalGate("g"), otherInteraction.createFormalGate("g")));
	}

	@Test
	void profileApplicationsMatchByPackageAndProfile() {
		// Two distinct defined profiles: only applications of the same profile by matched packages
		// may pair.
		Profile profile = TestModels.definedProfile("equality.profile.uml");
		Profile otherProfile = TestModels.definedProfile("equality-other.profile.uml");
		// Matching the two models makes their profile applications eligible; leftPkg and rightPkg
		// apply different profiles.
		TestModels.match(comparison, left, right);
		left.applyProfile(profile);
		right.applyProfile(profile);
		rightPkg.applyProfile(profile);
		leftPkg.applyProfile(otherProfile);
		ProfileApplicationEquality equality = new ProfileApplicationEquality();
		
		assertEquals(0, equality.distance(comparison, left.getProfileApplication(profile), right.getProfileApplication(profile)));
		// The left model and rightPkg are not matched, so applications of the same profile by them
		// stay apart.
		assertEquals(FAR, equality.distance(comparison, left.getProfileApplication(profile), rightPkg.getProfileApplication(profile)));
		assertEquals(FAR, equality.distance(comparison, leftPkg.getProfileApplication(otherProfile), rightPkg.getProfileApplication(profile)));
		// Models are not profile applications, so the equality rejects them.
		assertEquals(FAR, equality.distance(comparison, left, right));
	}

	@Test
	void ownersAreTheScopesOfTheElements() {
		OwnerAwareEqualityComparison owners = new OwnerAwareEqualityComparison();
		Activity activity = (Activity) leftPkg.createPackagedElement("a", UMLPackage.Literals.ACTIVITY);
		Activity otherActivity = (Activity) rightPkg.createPackagedElement("a", UMLPackage.Literals.ACTIVITY);
		StructuredActivityNode group = (StructuredActivityNode) activity.createOwnedNode("g", UMLPackage.Literals.STRUCTURED_ACTIVITY_NODE);
		ActivityNode nested = group.createNode("n", UMLPackage.Literals.OPAQUE_ACTION);
		ActivityNode node = otherActivity.createOwnedNode("n", UMLPackage.Literals.OPAQUE_ACTION);
		
		// The activities are not matched yet, so the owners differ; once they are matched, the
		// node nested in a structured node counts as having the same owner as the node held
		// directly by the other activity.
		assertTrue(owners.haveDifferentOwners(comparison, nested, node));
		TestModels.match(comparison, activity, otherActivity);
		assertFalse(owners.haveDifferentOwners(comparison, nested, node));
		
		StateMachine machine = (StateMachine) leftPkg.createPackagedElement("sm", UMLPackage.Literals.STATE_MACHINE);
		StateMachine otherMachine = (StateMachine) rightPkg.createPackagedElement("sm", UMLPackage.Literals.STATE_MACHINE);
		TestModels.match(comparison, machine, otherMachine);
		Region region = machine.createRegion("r1");
		Region otherRegion = otherMachine.createRegion("r2");
		// Regions r1 and r2 are not matched, yet the states in them are expected to have the same
		// owners because their state machines are matched.
		assertFalse(owners.haveDifferentOwners(comparison, region.createSubvertex("s", UMLPackage.Literals.STATE),
				otherRegion.createSubvertex("s", UMLPackage.Literals.STATE)));
		
		// An event takes its context from the behavior of the trigger that refers to it.
		CallEvent event = (CallEvent) leftPkg.createPackagedElement("e", UMLPackage.Literals.CALL_EVENT);
		CallEvent otherEvent = (CallEvent) rightPkg.createPackagedElement("e", UMLPackage.Literals.CALL_EVENT);
		// With no trigger referring to them yet, the events in the matched packages are expected
		// to have the same owners.
		assertFalse(owners.haveDifferentOwners(comparison, event, otherEvent));
		region.createTransition("t").createTrigger("tr").setEvent(event);
		StateMachine unmatched = (StateMachine) rightPkg.createPackagedElement("other", UMLPackage.Literals.STATE_MACHINE);
		unmatched.createRegion("r").createTransition("t").createTrigger("tr").setEvent(otherEvent);
		// The left event's trigger lies in the matched machine, the right one's in the unmatched
		// machine "other", so now the owners differ.
		assertTrue(owners.haveDifferentOwners(comparison, event, otherEvent));
		
		Element observation = leftPkg.createPackagedElement("o", UMLPackage.Literals.TIME_OBSERVATION);
		assertFalse(owners.haveDifferentOwners(comparison, observation, rightPkg.createPackagedElement("o", UMLPackage.Literals.TIME_OBSERVATION)));
		// The right model itself is not matched with leftPkg, so observations held by them have
		// different owners.
		assertTrue(owners.haveDifferentOwners(comparison, observation, right.createPackagedElement("o", UMLPackage.Literals.TIME_OBSERVATION)));
		
		Element interaction = leftPkg.createPackagedElement("i", UMLPackage.Literals.INTERACTION);
		// Interactions are expected to show no owner difference even though leftPkg and the right
		// model are not matched.
		assertFalse(owners.haveDifferentOwners(comparison, interaction, right.createPackagedElement("i", UMLPackage.Literals.INTERACTION)));
		// An element compared with itself is still at FAR, so this comparison pairs nothing by
		// distance.
		assertEquals(FAR, owners.distance(comparison, observation, observation));
	}

	@Test
	void uniqueElementsAreIdentical() {
		IdenticalDistanceFunction function = new IdenticalDistanceFunction();
		Class a = leftPkg.createOwnedClass("A", false);
		
		// Both models have no container, so UniqueElements counts them as unique and they pair.
		assertEquals(0, function.distance(comparison, left, right));
		// A default value sits in a single-valued containment feature, so it is unique too and
		// pairs even with a model.
		assertEquals(0, function.distance(comparison, a.createOwnedAttribute("x", null).createDefaultValue(null, null,
				UMLPackage.Literals.LITERAL_INTEGER), left));
		// The class lies in a many-valued containment feature, so it is not unique and the
		// distance is FAR.
		assertEquals(FAR, function.distance(comparison, left, a));
	}
}
