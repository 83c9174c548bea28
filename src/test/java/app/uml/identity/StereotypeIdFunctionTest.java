/*
 * Checks that a stereotype application is identified by its base element's XML ID and the XML ID
 * of the stereotype's definition, with '#' escaped as %23 and a ".0" counter, and that a plain UML
 * element gets no such ID.
 */
package app.uml.identity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Profile;
import org.junit.jupiter.api.Test;

class StereotypeIdFunctionTest {
	@Test
	void stereotypeApplicationByBaseAndStereotype() {
		Profile profile = TestModels.definedProfile("stereotype-ids.profile.uml");
		Model model = TestModels.model("stereotype-ids.uml");
		model.applyProfile(profile);
		Class base = model.createOwnedClass("C", false);
		TestModels.setID(base, "base");
		EObject application = base.applyStereotype(profile.getOwnedStereotype("S"));
		StereotypeIdFunction function = new StereotypeIdFunction();
		
		assertEquals("base/<stereotype-ids.profile.uml%23S-def>.0", function.apply(application));
		assertNull(function.apply(base));
	}
}
