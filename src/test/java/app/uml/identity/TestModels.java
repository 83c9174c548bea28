/*
 * Builds UML models and defined profiles in one shared resource set, sets XML IDs on them, and
 * assembles comparisons, matches and diffs by hand, so the tests decide every ID and every match.
 * An object must be in an XML resource, as model and definedProfile leave it, before setID can
 * give it an ID.
 */
package app.uml.identity;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.CompareFactory;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.DifferenceSource;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.resource.UMLResource;
import org.eclipse.uml2.uml.resources.util.UMLResourcesUtil;

/**
 * Builds the small models and comparisons of the tests; the tests do the host's part.
 */
public final class TestModels {
	/**
	 * Initialised by UMLResourcesUtil so that ".uml" resources are created as UML resources, which
	 * are XML resources, and the UML metamodel can be loaded; each test passes its own file names.
	 */
	public static final ResourceSet RESOURCE_SET = UMLResourcesUtil.init(new ResourceSetImpl());

	private TestModels() {
	}

	public static Model model(String uri) {
		Model model = UMLFactory.eINSTANCE.createModel();
		model.setName("m");
		// Putting the model in a resource gives it the eResource that setID and the identifiers'
		// XML-ID fallback read.
		RESOURCE_SET.createResource(URI.createURI(uri)).getContents().add(model);
		return model;
	}

	/**
	 * A profile "Prof" with a stereotype "S" on classes, defined; its definition has the ID "def"
	 * and the stereotype's the ID "S-def".
	 */
	public static Profile definedProfile(String uri) {
		Profile profile = UMLFactory.eINSTANCE.createProfile();
		profile.setName("Prof");
		profile.setURI("http://test/" + uri);
		Resource resource = RESOURCE_SET.createResource(URI.createURI(uri));
		resource.getContents().add(profile);
		// The UML metamodel's Class metaclass, loaded from its standard URI, is what the
		// stereotype extends.
		org.eclipse.uml2.uml.Class metaclass = (org.eclipse.uml2.uml.Class) RESOURCE_SET
				.getResource(URI.createURI(UMLResource.UML_METAMODEL_URI), true).getEObject("Class");
		profile.createMetaclassReference(metaclass);
		Stereotype stereotype = profile.createOwnedStereotype("S", false);
		stereotype.createExtension(metaclass, false);
		// define builds the definitions that get the IDs "def" and "S-def", so the IDs can only be
		// set after it.
		profile.define();
		setID(profile.getDefinition(), "def");
		setID(profile.getDefinition(stereotype), "S-def");
		return profile;
	}

	/**
	 * Needs obj to lie in an XML resource; with no resource or another kind, this throws.
	 */
	public static void setID(EObject obj, String id) {
		((XMLResource) obj.eResource()).setID(obj, id);
	}

	public static Comparison comparison() {
		return CompareFactory.eINSTANCE.createComparison();
	}

	/**
	 * A match of the two objects, added to the comparison or as a submatch of a match.
	 */
	public static Match match(EObject parent, EObject left, EObject right) {
		Match match = CompareFactory.eINSTANCE.createMatch();
		match.setLeft(left);
		match.setRight(right);
		// parent must be a Comparison or a Match; any other object fails the cast below.
		if (parent instanceof Comparison) {
			((Comparison) parent).getMatches().add(match);
		} else {
			((Match) parent).getSubmatches().add(match);
		}
		return match;
	}

	public static ReferenceChange referenceChange(Match match, EReference reference, EObject value, DifferenceKind kind,
			DifferenceSource source) {
		ReferenceChange diff = CompareFactory.eINSTANCE.createReferenceChange();
		diff.setReference(reference);
		diff.setValue(value);
		// The reference change takes its kind and source in add, which also places it in the
		// match's differences.
		return add(match, diff, kind, source);
	}

	public static <D extends Diff> D add(Match match, D diff, DifferenceKind kind, DifferenceSource source) {
		diff.setKind(kind);
		diff.setSource(source);
		// Adding to the match's differences makes the match the diff's container, which
		// MatchExtensions.getMatch reads.
		match.getDifferences().add(diff);
		return diff;
	}
}
