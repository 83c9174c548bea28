/*
 * Checks OpaqueElementBodies.getOpaqueBody, which returns the body paired by index with a
 * requested language, or the first body when the language is null.
 */
package net.dalvavo.uml2.uml.compare.postprocessor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.jupiter.api.Test;

class OpaqueElementBodiesTest {
	@Test
	void bodyOfALanguageOrTheFirstOne() {
		OpaqueExpression expression = UMLFactory.eINSTANCE.createOpaqueExpression();
		// Bodies and languages are parallel lists, so "Java" goes with "a + b" and "OCL" with the
		// second body.
		expression.getBodies().add("a + b");
		expression.getLanguages().add("Java");
		expression.getBodies().add("self.a + self.b");
		expression.getLanguages().add("OCL");
		
		assertEquals("self.a + self.b", OpaqueElementBodies.getOpaqueBody(expression, "OCL"));
		assertEquals("a + b", OpaqueElementBodies.getOpaqueBody(expression, null));
		// A language that is not listed, or an expression with no bodies, gives null.
		assertNull(OpaqueElementBodies.getOpaqueBody(expression, "C"));
		assertNull(OpaqueElementBodies.getOpaqueBody(UMLFactory.eINSTANCE.createOpaqueExpression(), null));
	}
}
