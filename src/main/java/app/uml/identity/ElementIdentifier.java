package app.uml.identity;

import com.google.common.net.UrlEscapers;

import java.util.Objects;

import net.dalvavo.project.Facet;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.Switch;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.ElementImport;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.PackageImport;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.ProfileApplication;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;
import org.eclipse.uml2.uml.util.UMLSwitch;

/**
 * Computes identifiers of elements of a UML model.
 */
public class ElementIdentifier extends AbstractIdentifier {

	/**
	 * Dispatches on the UML metamodel type, so the most specific case method that returns non-null
	 * supplies the ID.
	 */
	private final Switch<String> idSwitch = new UmlIdSwitch();
	
	/**
	 * Computes the label of a unit to be used for a root model in the structural
	 * identification scheme.
	 * @param rootModel
	 * 		A root model.
	 * 
	 * @return
	 * 		The label, or <em>null</em> if <em>rootModel</em> is not a root model.
	 */
	static String modelLabel(Model rootModel) {
		// Only a model with no owner that is its own root gets a label, so a nested model falls
		// through to null.
		if (rootModel.getOwner() == null && ModelRootUtil.findRootModel(rootModel) == rootModel) {
			Facet facet = ModelRootUtil.findFacet(rootModel);
			if (facet != null) {
				String symbolicName = facet.getSymbolicName();
				if (symbolicName != null) {
					// With a facet named "core" this gives "<core>"; the angle brackets are part
					// of the label.
					return '<' + symbolicName + '>';
				}
			}
			
			// Used when the root model has no facet or the facet has no symbolic name.
			return "<ROOT_MODEL>";
		}
		
		return null;
	}
	
	@Override
	public String apply(EObject obj) {
		// Proxies and non-UML objects get no ID here; a null result is left to the caller.
		if (obj instanceof Element && !obj.eIsProxy()) {
			return idSwitch.doSwitch(obj);
		}
		
		return null;
	}
	
	/**
	 * Queries whether the given UML package is nested within a profile.
	 * @param pkg
	 * 		The package to test.
	 * 
	 * @return
	 * 		<em>true</em> if <em>pkg</em> is, itself, a profile with a definition or a package
	 * 		contained, directly or indirectly, in such a profile; <em>false</em> otherwise.
	 */
	private boolean isUnderProfile(org.eclipse.uml2.uml.Package pkg) {
		// The counter caps the walk at 99,999 nesting steps, so a cyclic nesting chain ends with
		// false instead of looping forever.
		for (int i = 0; ++i < 100000 && (pkg != null); pkg = pkg.getNestingPackage()) {
			// A profile without a definition does not count, so its contents keep the default
			// identification.
			if (pkg instanceof Profile && ((Profile) pkg).getDefinition() != null) {
				return true;
			}
		}
		
		return false;
	}
	
	//
	// Nested types
	//
	
	private class UmlIdSwitch extends UMLSwitch<String> {
		
		/**
		 * The ID is the applying package ID, the applied profile ID and a counter of earlier
		 * applications of the same profile in that package, for example "pkgId/profId.1" for the
		 * second one.
		 */
		public String profileApplicationId(ProfileApplication pappl) {
			Profile appliedProfile = pappl.getAppliedProfile();
			org.eclipse.uml2.uml.Package applyingPackage = pappl.getApplyingPackage();
			String applyingPkgId = getID(applyingPackage);
			String appliedProfileId = getID(appliedProfile);
			
			// Without both IDs the ID cannot be computed, and the superclass case is used instead.
			if (appliedProfileId != null && applyingPkgId != null) {
				int duplicateIndex = 0;
				
				// Only applications listed before this one are counted, so the index depends on
				// the order of the list.
				for (ProfileApplication pa : applyingPackage.getProfileApplications()) {
					if (pa == pappl) {
						break;
					}
					
					Profile profile = pa.getAppliedProfile();
					// Profiles are compared by ID rather than identity, so two applications of
					// equivalent profiles share one counter.
					if ((profile != null) && Objects.equals(appliedProfileId, getID(profile))) {
						duplicateIndex = duplicateIndex + 1;
					}
				}
				
				return applyingPkgId + '/' + appliedProfileId + '.' + duplicateIndex;
			}
			
			// ID cannot be computed
			return super.caseProfileApplication(pappl);
		}
		
		public String modelId(Model model) {
			return modelLabel(model);
		}
		
		public String profileId(Profile profile) {
			if (isUnderProfile(profile)) {
				EPackage p = profile.getDefinition();
				if (p != null) {
					URI profileDefUri = EcoreUtil.getURI(p);
					if (profileDefUri != null) {
						// The definition URI is escaped as a path segment, so any '/' or '#' in it
						// cannot be read as an ID separator.
						return UrlEscapers.urlPathSegmentEscaper().escape(profileDefUri.toString());
					}
				}
			}
			
			// This is reached for a profile outside a defined profile, or one whose definition or
			// URI is missing.
			return super.caseProfile(profile);
		}
		
		public String packageId(org.eclipse.uml2.uml.Package pkg) {
			if (isUnderProfile(pkg)) {
				// Inside a defined profile the package is identified by its name alone, so
				// siblings with the same name are told apart only by their order.
				return getIDByAttribute(pkg, UMLPackage.Literals.NAMED_ELEMENT__NAME);
			}
			
			return super.casePackage(pkg);
		}
		
		public String elementImportId(ElementImport ei) {
			// Element and package imports inside a defined profile are identified by their target
			// reference.
			if (isUnderProfile(ei.getNearestPackage())) {
				return getIDByReference(ei, UMLPackage.Literals.ELEMENT_IMPORT__IMPORTED_ELEMENT);
			}
			
			return super.caseElementImport(ei);
		}
		
		public String packageImportId(PackageImport pi) {
			if (isUnderProfile(pi.getNearestPackage())) {
				return getIDByReference(pi, UMLPackage.Literals.PACKAGE_IMPORT__IMPORTED_PACKAGE);
			}
			
			return super.casePackageImport(pi);
		}
		
		// Within profiles, classifiers are identified by their names
		public String classifierId(Classifier clsf) {
			if (isUnderProfile(clsf.getNearestPackage())) {
				return getIDByAttribute(clsf, UMLPackage.Literals.NAMED_ELEMENT__NAME);
			}
			
			return super.caseClassifier(clsf);
		}
		
		public String propertyId(Property prop) {
			if (isUnderProfile(prop.getNearestPackage())) {
				return getIDByAttribute(prop, UMLPackage.Literals.NAMED_ELEMENT__NAME);
			}
			
			return super.caseProperty(prop);
		}

		public String enumerationLiteralId(EnumerationLiteral literal) {
			if (isUnderProfile(literal.getNearestPackage())) {
				return getIDByAttribute(literal, UMLPackage.Literals.NAMED_ELEMENT__NAME);
			}
			
			return super.caseEnumerationLiteral(literal);
		}
		
		// A value specification held in a single-valued containment is identified by that containment
		public String valueSpecificationId(ValueSpecification vspec) {
			EReference containmentFeature = vspec.eContainmentFeature();
			
			// A value in a many-valued containment cannot be identified by the feature alone, so
			// it falls back to the default.
			if ((containmentFeature != null) && !containmentFeature.isMany()) {
				return containmentId(vspec);
			}
			
			return super.caseValueSpecification(vspec);
		}

		/**
		 * Every case override forwards to a named helper, and each helper falls back to super,
		 * which returns null so dispatch moves on to the next supertype.
		 */
		@Override
		public String caseModel(Model object) {
			return modelId(object);
		}

		@Override
		public String caseEnumerationLiteral(EnumerationLiteral object) {
			return enumerationLiteralId(object);
		}

		@Override
		public String caseProperty(Property object) {
			return propertyId(object);
		}

		@Override
		public String caseClassifier(Classifier object) {
			return classifierId(object);
		}

		@Override
		public String caseProfile(Profile object) {
			return profileId(object);
		}

		@Override
		public String caseProfileApplication(ProfileApplication object) {
			return profileApplicationId(object);
		}

		@Override
		public String casePackage(org.eclipse.uml2.uml.Package object) {
			return packageId(object);
		}

		@Override
		public String casePackageImport(PackageImport object) {
			return packageImportId(object);
		}

		@Override
		public String caseElementImport(ElementImport object) {
			return elementImportId(object);
		}

		@Override
		public String caseValueSpecification(ValueSpecification object) {
			return valueSpecificationId(object);
		}
	}
}
