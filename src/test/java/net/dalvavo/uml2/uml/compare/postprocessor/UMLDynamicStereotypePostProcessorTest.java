/*
 * Tests UMLDynamicStereotypePostProcessor. The fixtures give a root match of two models, a match
 * of the left profile with the right stereotype's profile, and a match of stereotype S on each
 * side. postDiff is expected to add one ERROR diagnostic per changed profile that lists the
 * changes it does not support, leaving the ignored kinds out. postRequirements is expected to make
 * an added stereotype application require the additions of its stereotype, to report each
 * difference as a monitor subtask, and to throw ComparisonCanceledException once the monitor is
 * cancelled.
 */
package net.dalvavo.uml2.uml.compare.postprocessor;

import static app.uml.identity.TestModels.add;
import static app.uml.identity.TestModels.match;
import static app.uml.identity.TestModels.referenceChange;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.uml.identity.TestModels;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicMonitor;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.compare.AttributeChange;
import org.eclipse.emf.compare.CompareFactory;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.ComparisonCanceledException;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.DifferenceSource;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.compare.ResourceAttachmentChange;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.uml2.uml.Image;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

class UMLDynamicStereotypePostProcessorTest {
	private static final DifferenceKind ADD = DifferenceKind.ADD;

	private static final DifferenceSource LEFT = DifferenceSource.LEFT;

	private final Comparison comparison = TestModels.comparison();

	private final Model left = TestModels.model("stereo-left.uml");

	private final Profile profile = TestModels.definedProfile("stereo-left.profile.uml");

	private final Stereotype stereotype = profile.getOwnedStereotype("S");

	/**
	 * S is taken from a second profile, and its owning profile becomes the right side of
	 * profileMatch.
	 */
	private final Stereotype rightStereotype = TestModels.definedProfile("stereo-right.profile.uml").getOwnedStereotype("S");

	private final Match profileMatch = match(match(comparison, left, TestModels.model("stereo-right.uml")), profile,
			rightStereotype.getProfile());

	private final Match stereotypeMatch = match(profileMatch, stereotype, rightStereotype);

	private final UMLDynamicStereotypePostProcessor postProcessor = new UMLDynamicStereotypePostProcessor();

	@Test
	void postDiffReportsTheUnsupportedChangesOfAProfile() {
		// Only these two diffs, a rename and a deleted attribute of the matched stereotype, are
		// expected in the report, in this order.
		AttributeChange renamed = attributeChange(stereotypeMatch, UMLPackage.Literals.NAMED_ELEMENT__NAME);
		ReferenceChange deleted = referenceChange(stereotypeMatch, UMLPackage.Literals.STRUCTURED_CLASSIFIER__OWNED_ATTRIBUTE,
				rightStereotype.getOwnedAttributes().get(0), DifferenceKind.DELETE, LEFT);
		// Ignored: a classifier added, with an attribute nested in it, an annotation, an icon and an image's content.
		Stereotype added = profile.createOwnedStereotype("T", false);
		referenceChange(profileMatch, UMLPackage.Literals.PACKAGE__PACKAGED_ELEMENT, added, ADD, LEFT);
		referenceChange(match(profileMatch, added, null), UMLPackage.Literals.STRUCTURED_CLASSIFIER__OWNED_ATTRIBUTE,
				added.createOwnedAttribute("a", null), ADD, LEFT);
		referenceChange(profileMatch, EcorePackage.Literals.EMODEL_ELEMENT__EANNOTATIONS, profile.createEAnnotation("x"), ADD, LEFT);
		Image icon = stereotype.createIcon("icon.png");
		referenceChange(stereotypeMatch, UMLPackage.Literals.STEREOTYPE__ICON, icon, ADD, LEFT);
		attributeChange(match(stereotypeMatch, icon, null), UMLPackage.Literals.IMAGE__CONTENT);
		// A resource attachment change on the profile match is also expected to stay out of the
		// report.
		add(profileMatch, CompareFactory.eINSTANCE.createResourceAttachmentChange(), ADD, LEFT);
		
		postProcessor.postDiff(comparison, new BasicMonitor());
		
		// One child diagnostic is expected, for the single profile. Its data holds the reported
		// diffs.
		Diagnostic diagnostic = comparison.getDiagnostic().getChildren().get(0);
		assertEquals(1, comparison.getDiagnostic().getChildren().size());
		assertEquals(Diagnostic.ERROR, diagnostic.getSeverity());
		assertEquals("Changes of profile 'Prof' (http://test/stereo-left.profile.uml) are not supported", diagnostic.getMessage());
		assertEquals(List.of(renamed, deleted), diagnostic.getData());
	}

	/**
	 * Makes a LEFT CHANGE AttributeChange of the given attribute with no value set.
	 */
	private AttributeChange attributeChange(Match match, EAttribute attribute) {
		AttributeChange change = CompareFactory.eINSTANCE.createAttributeChange();
		change.setAttribute(attribute);
		return add(match, change, DifferenceKind.CHANGE, LEFT);
	}

	@Test
	void postRequirementsMakesAnAddedApplicationRequireItsStereotypesAddition() {
		EObject application = applyStereotype();
		// The application gets its own root match with no right side, and its
		// ResourceAttachmentChange is the diff whose requirements are checked.
		ResourceAttachmentChange attached = add(match(comparison, application, null),
				CompareFactory.eINSTANCE.createResourceAttachmentChange(), ADD, LEFT);
		ReferenceChange stereotypeAdded = referenceChange(profileMatch, UMLPackage.Literals.PACKAGE__PACKAGED_ELEMENT, stereotype, ADD, LEFT);
		EReference ownedAttribute = UMLPackage.Literals.STRUCTURED_CLASSIFIER__OWNED_ATTRIBUTE;
		// Only the LEFT addition of an attribute to the stereotype should become a requirement.
		// The RIGHT one below must be left out.
		ReferenceChange attributeAdded = referenceChange(stereotypeMatch, ownedAttribute, null, ADD, LEFT);
		referenceChange(stereotypeMatch, ownedAttribute, null, ADD, DifferenceSource.RIGHT);
		
		postProcessor.postRequirements(comparison, new BasicMonitor());
		
		assertEquals(List.of(stereotypeAdded, attributeAdded), attached.getRequires());
	}

	@Test
	void postRequirementsReportsProgressAndStopsWhenCancelled() {
		// With one difference in the comparison and the monitor cancelled before the call, the
		// subtask for difference 1 of 1 is still expected. Progress is therefore reported before
		// the cancel check throws.
		add(match(comparison, applyStereotype(), null), CompareFactory.eINSTANCE.createResourceAttachmentChange(), ADD, LEFT);
		List<String> subTasks = new ArrayList<String>();
		BasicMonitor monitor = new BasicMonitor() {
			@Override
			public void subTask(String name) {
				subTasks.add(name);
			}
		};
		monitor.setCanceled(true);
		
		assertThrows(ComparisonCanceledException.class, () -> postProcessor.postRequirements(comparison, monitor));
		assertEquals(List.of("Processing requirements of difference 1 of 1"), subTasks);
	}

	/**
	 * The profile is applied to the model first, because UML2 only applies a stereotype whose
	 * profile is applied to an enclosing package. The returned stereotype application is the
	 * element whose addition is tested.
	 */
	private EObject applyStereotype() {
		left.applyProfile(profile);
		return left.createOwnedClass("C", false).applyStereotype(stereotype);
	}
}
