package app.uml.identity;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.match.eobject.ProximityEObjectMatcher;
import org.eclipse.emf.compare.utils.IEqualityHelper;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * A distance function that pairs only elements that are equal by the rules of a subclass: their
 * distance is 0, and that of any other pair is {@link Double#MAX_VALUE}.
 */
public abstract class AbstractEqualityMatcher implements ProximityEObjectMatcher.DistanceFunction {
  /**
   * When set, the name and namespace of named elements are taken as matching, since the
   * identifiers are built from them.
   */
  private final boolean ignoreStructuralFeaturesRelatedToIdentity;

  public AbstractEqualityMatcher() {
    this(false);
  }

  public AbstractEqualityMatcher(boolean ignoreStructuralFeaturesRelatedToIdentity) {
    this.ignoreStructuralFeaturesRelatedToIdentity = ignoreStructuralFeaturesRelatedToIdentity;
  }

  protected boolean isApplicable(EObject input) {
    return true;
  }

  protected abstract boolean isMatching(Comparison comparison, EObject obj1, EObject obj2);

  @Override
  public double distance(Comparison comparison, EObject a, EObject b) {
    // Only 0 or Double.MAX_VALUE is ever returned, so no pair is ever partly close: elements
    // either match exactly or are as far apart as possible.
    return areIdentic(comparison, a, b) ? 0 : Double.MAX_VALUE;
  }

  @Override
  public boolean areIdentic(Comparison comparison, EObject a, EObject b) {
    // Both elements are checked with isApplicable before isMatching runs, so isMatching can rely
    // on both being applicable kinds.
    return isApplicable(a) && isApplicable(b) && isMatching(comparison, a, b);
  }

  /**
   * Compares the values of a feature of both elements with the equality helper; false when either
   * element's class lacks the feature.
   */
  protected boolean featureMatches(IEqualityHelper equalityHelper, EObject obj1, EObject obj2, EStructuralFeature feature) {
    // If either metaclass lacks the feature, the result is false, even when the other element has
    // it.
    if (!obj1.eClass().getEAllStructuralFeatures().contains(feature) || !obj2.eClass().getEAllStructuralFeatures().contains(feature)) {
      return false;
    }
    // The identity shortcut is taken only once both classes are known to have the feature.
    if (ignoreStructuralFeaturesRelatedToIdentity
        && (feature == UMLPackage.Literals.NAMED_ELEMENT__NAME || feature == UMLPackage.Literals.NAMED_ELEMENT__NAMESPACE)) {
      return true;
    }
    return equalityHelper.matchingValues(obj1.eGet(feature), obj2.eGet(feature));
  }

  protected boolean areCompatible(EObject obj1, EObject obj2) {
    // The metaclasses must be exactly equal, so an instance of a subclass is not compatible with
    // an instance of its superclass.
    return obj1.eClass() == obj2.eClass();
  }
}
