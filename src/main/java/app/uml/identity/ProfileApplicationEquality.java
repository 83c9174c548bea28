/*
 * Matches two profile applications when featureMatches, using the comparison's equality helper,
 * accepts both their applying package and their applied profile. isApplicable keeps every other
 * kind of element outside this matcher's scope.
 */
package app.uml.identity;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.utils.IEqualityHelper;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.ProfileApplication;
import org.eclipse.uml2.uml.UMLPackage;

public class ProfileApplicationEquality extends AbstractEqualityMatcher {
  public ProfileApplicationEquality() {
    super();
  }

  public ProfileApplicationEquality(boolean ignoreStructuralFeaturesRelatedToIdentity) {
    super(ignoreStructuralFeaturesRelatedToIdentity);
  }

  protected boolean isApplicable(EObject input) {
    return input instanceof ProfileApplication;
  }

  protected boolean isMatching(Comparison comparison, EObject profileApplication1, EObject profileApplication2) {

    IEqualityHelper equalityHelper = comparison.getEqualityHelper();

    // The applied-profile check runs only after the applying packages match.
    return
        featureMatches(equalityHelper, profileApplication1, profileApplication2, UMLPackage.Literals.PROFILE_APPLICATION__APPLYING_PACKAGE)
            && featureMatches(equalityHelper, profileApplication1, profileApplication2, UMLPackage.Literals.PROFILE_APPLICATION__APPLIED_PROFILE)
        ;

  }
}
