/*
 * Checks the path IDs UmlIdentifier builds from the root label, metaclass names and quoted,
 * escaped names, with ".n" counters for same-keyed siblings and referenced IDs in brackets. It
 * also checks that comments, association ends, associations, unnamed or uncontained classes,
 * operations, proxies, non-UML objects and null get no ID. The fields give each test a model
 * holding package "p" with classes "A B" and "Base".
 */
package app.uml.identity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.jupiter.api.Test;

class UmlIdentifierTest {
	private final UmlIdentifier identifier = new UmlIdentifier();

	private final Model model = TestModels.model("ids.uml");

	private final Package pkg = model.createNestedPackage("p");

	private final Class ab = pkg.createOwnedClass("A B", false);

	private final Class base = pkg.createOwnedClass("Base", false);

	@Test
	void pathIds() {
		// A second class "A B" in the same package is expected to get ".1", while the first keeps
		// no suffix, as siblingId counts only earlier siblings.
		Class sameName = pkg.createOwnedClass("A B", false);
		
		assertEquals("<ROOT_MODEL>", identifier.apply(model));
		// The space in "A B" is escaped as %20 by the URL path segment escaper.
		assertEquals("<ROOT_MODEL>/<Package>'p'/<Class>'A%20B'", identifier.apply(ab));
		assertEquals("<ROOT_MODEL>/<Package>'p'/<Class>'A%20B'.1", identifier.apply(sameName));
		assertEquals("<ROOT_MODEL>/<Package>'p'/<Class>'A%20B'/<Property>'x'", identifier.apply(ab.createOwnedAttribute("x", base)));
		// The generalization is identified by its general's ID in brackets, as getIDByReference
		// builds it.
		assertEquals("<ROOT_MODEL>/<Package>'p'/<Class>'A%20B'/<Generalization>[<ROOT_MODEL>/<Package>'p'/<Class>'Base']",
				identifier.apply(ab.createGeneralization(base)));
		assertEquals("<ROOT_MODEL>/<Package>'p'/<Class>'A%20B'/<InterfaceRealization>[<ROOT_MODEL>/<Package>'p'/<Interface>'I']",
				identifier.apply(ab.createInterfaceRealization(null, pkg.createOwnedInterface("I"))));
	}

	@Test
	void usagesCountEarlierOnesRelatingTheSameElements() {
		// The usage's key is the client's ID and the supplier's ID joined by '/' inside brackets,
		// and the expected IDs have no parent prefix.
		String related = "[<ROOT_MODEL>/<Package>'p'/<Class>'A%20B'/<ROOT_MODEL>/<Package>'p'/<Class>'Base']";
		
		assertEquals("<Usage>" + related, identifier.apply(ab.createUsage(base)));
		// The second usage between the same two classes counts the first one and gets ".1".
		assertEquals("<Usage>" + related + ".1", identifier.apply(ab.createUsage(base)));
		// A supplier with no container has no ID, so the usage gets none.
		assertNull(identifier.apply(ab.createUsage(UMLFactory.eINSTANCE.createClass())));
	}

	@Test
	void unnamedParametersAreCountedByTheirEmptyName() {
		Operation operation = ab.createOwnedOperation("op", null, null);
		// The operation itself has no structural ID, as asserted next, so its XML ID "op1" becomes
		// the parent prefix through getID.
		TestModels.setID(operation, "op1");
		
		assertNull(identifier.apply(operation));
		// An unset name reads as empty, so the later parameter named "" has the same key and gets
		// ".1".
		assertEquals("op1/<Parameter>''", identifier.apply(operation.createOwnedParameter(null, null)));
		assertEquals("op1/<Parameter>''.1", identifier.apply(operation.createOwnedParameter("", null)));
	}

	@Test
	void notApplicableKindsHaveNoId() {
		Property end = ab.createAssociation(true, AggregationKind.NONE_LITERAL, "b", 1, 1, base, true, AggregationKind.NONE_LITERAL, "a", 1, 1).getMemberEnds().get(0);
		
		assertNull(identifier.apply(pkg.createOwnedComment()));
		assertNull(identifier.apply(end));
		assertNull(identifier.apply(end.getAssociation()));
		// Classes with an empty name, with no container, or operations in another package are
		// expected to have no ID either.
		assertNull(identifier.apply(pkg.createOwnedClass("", false)));
		assertNull(identifier.apply(UMLFactory.eINSTANCE.createClass()));
		assertNull(identifier.apply(model.createNestedPackage("q").createOwnedClass("C", false).createOwnedOperation("o", null, null)));
	}

	@Test
	void proxiesAndNonUmlObjectsHaveNoId() {
		Class proxy = UMLFactory.eINSTANCE.createClass();
		proxy.setName("A B");
		((InternalEObject) proxy).eSetProxyURI(URI.createURI("ids.uml#x"));
		
		// A proxy is expected to have no ID even with a name.
		assertNull(identifier.apply(proxy));
		assertNull(identifier.apply(EcoreFactory.eINSTANCE.createEClass()));
		assertNull(identifier.apply(null));
	}
}
