/*
 * Checks the numbers WeightProvider returns for UML features, for element kinds seen as a parent,
 * and for the feature that contains an element. Each expected value is fixed and compared with
 * elements made by the UML2 factory.
 */
package app.uml.identity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

class WeightProviderTest {
	/**
	 * JUnit builds a new test instance for each method, so no state carried in this provider can
	 * pass from one test to another.
	 */
	private final WeightProvider weights = new WeightProvider();

	@Test
	void featureWeights() {
		assertEquals(20, weights.getWeight(UMLPackage.Literals.NAMED_ELEMENT__NAME));
		assertEquals(20, weights.getWeight(UMLPackage.Literals.OPAQUE_BEHAVIOR__BODY));
		assertEquals(10, weights.getWeight(UMLPackage.Literals.OPAQUE_EXPRESSION__LANGUAGE));
		assertEquals(5, weights.getWeight(UMLPackage.Literals.CLASSIFIER__IS_ABSTRACT));
	}

	@Test
	void parentWeightsByTier() {
		// Parent weights fall into tiers of 1000, 350, 150 and 20, and each element kind below is
		// expected to land in exactly one of them.
		assertEquals(1000, weights.getParentWeight(UMLFactory.eINSTANCE.createParameter()));
		assertEquals(1000, weights.getParentWeight(UMLFactory.eINSTANCE.createLiteralString()));
		// An operation is a feature before it is a behavioral feature.
		assertEquals(350, weights.getParentWeight(UMLFactory.eINSTANCE.createOperation()));
		assertEquals(150, weights.getParentWeight(UMLFactory.eINSTANCE.createConstraint()));
		assertEquals(20, weights.getParentWeight(UMLFactory.eINSTANCE.createClass()));
	}

	@Test
	void containingFeatureWeights() {
		Class cls = UMLFactory.eINSTANCE.createClass();
		State state = UMLFactory.eINSTANCE.createState();
		
		// The weight here comes from the feature that holds the element. An owned attribute gets
		// 150, while a state's entry and exit give 1000 whether the behaviour is an activity or an
		// opaque behaviour.
		assertEquals(150, weights.getContainingFeatureWeight(cls.createOwnedAttribute("x", null)));
		assertEquals(1000, weights.getContainingFeatureWeight(state.createEntry("e", UMLPackage.Literals.ACTIVITY)));
		assertEquals(1000, weights.getContainingFeatureWeight(state.createExit("x", UMLPackage.Literals.OPAQUE_BEHAVIOR)));
		assertEquals(20, weights.getContainingFeatureWeight(cls.createNestedClassifier("N", UMLPackage.Literals.CLASS)));
		// cls has no container, so its containing feature is null, yet the expected weight is 20,
		// the same as for a nested classifier.
		assertEquals(20, weights.getContainingFeatureWeight(cls));
	}
}
