/*
 * Checks the PropertyChange model class: the factory creates instances of the package's EClass,
 * which has UMLDiff as its only supertype. setMatch keeps the match's differences list in step in
 * both directions, and the switch and adapter factory dispatch on PropertyChange.
 */
package net.dalvavo.uml2.uml.uml2compare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.uml.identity.TestModels;
import app.uml.identity.UmlCompareAdapterFactory;
import app.uml.identity.UmlCompareSwitch;

import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.compare.CompareFactory;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.uml2.internal.UMLComparePackage;
import org.eclipse.emf.compare.uml2.internal.UMLDiff;
import org.junit.jupiter.api.Test;

class UML2CompareTest {
	@Test
	void factoryCreatesAPropertyChangeOfThePackage() {
		PropertyChange change = UML2CompareFactory.FACTORY_INSTANCE.createPropertyChange();
		
		assertSame(UML2ComparePackage.eINSTANCE.getPropertyChange(), change.eClass());
		assertEquals(List.of(UMLComparePackage.eINSTANCE.getUMLDiff()), change.eClass().getESuperTypes());
		assertTrue(UML2CompareFactory.FACTORY_INSTANCE.create(change.eClass()) instanceof PropertyChange);
	}

	@Test
	void matchOfAPropertyChangeIsTheMatchHoldingIt() {
		PropertyChange change = UML2CompareFactory.FACTORY_INSTANCE.createPropertyChange();
		// Both sides of this match are null, since only its differences list is used.
		Match match = TestModels.match(TestModels.comparison(), null, null);
		
		// Setting the match adds the change to match.getDifferences(), and setting null removes
		// it, so the two ends stay opposites.
		change.setMatch(match);
		assertSame(match, change.getMatch());
		assertEquals(List.of(change), match.getDifferences());
		change.setMatch(null);
		assertNull(change.getMatch());
		assertTrue(match.getDifferences().isEmpty());
	}

	@Test
	void switchAndAdapterFactoryDispatchOnPropertyChange() {
		PropertyChange change = UML2CompareFactory.FACTORY_INSTANCE.createPropertyChange();
		Adapter adapter = new AdapterImpl();
		UmlCompareAdapterFactory adapterFactory = new UmlCompareAdapterFactory() {
			@Override
			public Adapter createPropertyChangeAdapter() {
				return adapter;
			}
		};
		// Only caseUmlDiff and caseDiff are overridden. A PropertyChange stops at caseUmlDiff,
		// while a ReferenceChange, whose class belongs to another package, gives null instead of
		// reaching caseDiff.
		UmlCompareSwitch<String> umlDiffSwitch = new UmlCompareSwitch<String>() {
			@Override
			public String caseUmlDiff(UMLDiff object) {
				return "UMLDiff";
			}

			@Override
			public String caseDiff(Diff object) {
				return "Diff";
			}
		};
		
		assertEquals("UMLDiff", umlDiffSwitch.doSwitch(change));
		assertNull(umlDiffSwitch.doSwitch(CompareFactory.eINSTANCE.createReferenceChange()));
		// isFactoryForType accepts the package and its objects but not objects of the compare
		// package.
		assertTrue(adapterFactory.isFactoryForType(change));
		assertTrue(adapterFactory.isFactoryForType(UML2ComparePackage.eINSTANCE));
		assertFalse(adapterFactory.isFactoryForType(CompareFactory.eINSTANCE.createReferenceChange()));
		assertSame(adapter, adapterFactory.createAdapter(change));
	}
}
