/*
 * Checks the IDs that ElementIdentifier gives to root models, profiles and their contents, profile
 * applications and value specifications. Each test builds its own resources through TestModels, so
 * the expected strings depend only on the resource names, the Facet adapter and the XML IDs the
 * tests set.
 */
package app.uml.identity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.dalvavo.project.Facet;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.ProfileApplication;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

class ElementIdentifierTest {
	private final ElementIdentifier identifier = new ElementIdentifier();

	@Test
	void profilesAndTheirContentsByDefinition() {
		Model model = TestModels.model("element-ids.uml");
		// The profile's expected ID is its resource name and its definition's XML ID "def", joined
		// by '#' escaped as %23, and its stereotype and attribute extend it with metaclass and
		// quoted name.
		Profile profile = TestModels.definedProfile("element-ids.profile.uml");
		Stereotype stereotype = profile.getOwnedStereotype("S");
		Property attribute = stereotype.createOwnedAttribute("size", null);
		
		assertEquals("<ROOT_MODEL>", identifier.apply(model));
		assertEquals("element-ids.profile.uml%23def", identifier.apply(profile));
		assertEquals("element-ids.profile.uml%23def/<Stereotype>'S'", identifier.apply(stereotype));
		assertEquals("element-ids.profile.uml%23def/<Stereotype>'S'/<Property>'size'", identifier.apply(attribute));
		model.applyProfile(profile);
		// Profile applications are expected to carry the profile's ID under the model's, with ".0"
		// even for the first one, and ".1" for a second application of the same profile.
		assertEquals("<ROOT_MODEL>/element-ids.profile.uml%23def.0", identifier.apply(model.getProfileApplication(profile)));
		ProfileApplication again = model.createProfileApplication();
		again.setAppliedProfile(profile);
		assertEquals("<ROOT_MODEL>/element-ids.profile.uml%23def.1", identifier.apply(again));
	}

	@Test
	void modelLabelComesFromTheFacetOfItsResource() {
		Model model = TestModels.model("facet.uml");
		// The Facet on the model's resource supplies its label, so the root becomes "<core>"
		// instead of "<ROOT_MODEL>"; a model nested inside it gets no ID.
		model.eResource().eAdapters().add(new Facet("core"));
		
		assertEquals("<core>", identifier.apply(model));
		assertNull(identifier.apply(model.createPackagedElement("nested", UMLPackage.Literals.MODEL)));
	}

	@Test
	void valueSpecificationBySingleValuedContainment() {
		Model model = TestModels.model("values.uml");
		Property property = model.createOwnedClass("C", false).createOwnedAttribute("p", null);
		// The property's XML ID "prop" is the prefix of its default value's ID, which then names
		// the single-valued containment feature, in the form containmentId builds.
		TestModels.setID(property, "prop");
		OpaqueExpression expression = (OpaqueExpression) property.createDefaultValue(null, null, UMLPackage.Literals.OPAQUE_EXPRESSION);
		
		assertEquals("prop/defaultValue", identifier.apply(expression));
		// The operand's expression has no container or resource, so there is no parent ID and the
		// operand gets none.
		assertNull(identifier.apply(UMLFactory.eINSTANCE.createExpression().createOperand(null, null, UMLPackage.Literals.LITERAL_NULL)));
	}

	@Test
	void elementsOfAProfileWithoutDefinitionHaveNoId() {
		// A profile that was never defined has no definition to take an ID from, so neither it nor
		// its stereotype gets one.
		Profile profile = UMLFactory.eINSTANCE.createProfile();
		profile.setName("Undefined");
		
		assertNull(identifier.apply(profile));
		assertNull(identifier.apply(profile.createOwnedStereotype("S", false)));
		((InternalEObject) profile).eSetProxyURI(URI.createFileURI("/missing/unloadable.profile.uml").appendFragment("p"));
		Model model = TestModels.model("unloadable.uml");
		model.createProfileApplication().setAppliedProfile(profile);
		assertNull(identifier.apply(model.getProfileApplications().get(0)));
	}
}
