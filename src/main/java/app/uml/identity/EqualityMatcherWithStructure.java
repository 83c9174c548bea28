/*
 * Decides whether two UML named elements in a comparison match, using their name and namespace
 * and, for behavioral features, also their owned parameters compared pairwise. isApplicable limits
 * this to named elements that have a non-empty name and a set namespace. isMatching runs a new
 * EqualityMatchSwitch over the first element against the second. Each type-specific check either
 * vetoes with false or passes with null, and a passing result must still satisfy areCompatible.
 * Activities, gates, interactions, messages and state machines are always vetoed.
 */
package app.uml.identity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.utils.IEqualityHelper;
import org.eclipse.emf.compare.utils.ReferenceUtil;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.common.util.UML2Util;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.BehavioralFeature;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.util.UMLSwitch;

public class EqualityMatcherWithStructure extends AbstractEqualityMatcher {
  public EqualityMatcherWithStructure() {
    super();
  }

  public EqualityMatcherWithStructure(boolean ignoreStructuralFeaturesRelatedToIdentity) {
    super(ignoreStructuralFeaturesRelatedToIdentity);
  }

  protected boolean isApplicable(EObject input) {
    return input instanceof NamedElement && !UML2Util.isEmpty(((NamedElement) input).getName())
        && input.eIsSet(UMLPackage.Literals.NAMED_ELEMENT__NAMESPACE);
  }

  protected boolean isMatching(Comparison comparison, final EObject obj1, final EObject obj2) {
    // A switch is built for each pair because it holds the second element and the comparison's
    // equality helper.
    Boolean matches = new EqualityMatchSwitch(comparison, obj2).doSwitch(obj1);
    // A null result means the switch found no mismatch.
    return (matches == null || matches) && areCompatible(obj1, obj2);
  }


  /**
   * Checks that two elements have the same name and namespace, after the type-specific checks, to know if the two
   * elements can be matched.
   */
  class EqualityMatchSwitch extends UMLSwitch<Boolean> {

    /**
     * Stores the {@link IEqualityHelper} that should be used in order to determine if two elements can be matched.
     */
    protected final IEqualityHelper equalityHelper;

    /**
     * The {@link Comparison} instance in which the element currently under match resides.
     */
    protected final Comparison comparison;

    /**
     * The element that is being compared with another as we traverse this one.
     */
    protected final EObject otherElement;

    /**
     * Constructor.
     *
     * @param comparison
     *          The comparison instance in which both considered elements reside.
     * @param otherElement
     *          The element compared with the one being traversed.
     */
    public EqualityMatchSwitch(Comparison comparison, EObject otherElement) {
      // Throws at construction when the comparison has no equality helper, so the match methods
      // can use the field without a null check.
      this.equalityHelper = Objects.requireNonNull(comparison.getEqualityHelper());
      this.comparison = comparison;
      this.otherElement = otherElement;
    }

    /**
     * Returning false stops dispatch before caseNamedElement, so an activity never matches here
     * even when its name and namespace agree; the gate, interaction, message and state machine
     * methods below work the same way.
     */
    public Boolean matchActivity(Activity object) {
      return false;
    }


    /**
     * Returns null rather than true when all parameters agree, so UMLSwitch goes on to
     * caseNamedElement and still checks the name and namespace; a mismatch returns false and ends
     * dispatch.
     */
    public Boolean matchBehavioralFeature(BehavioralFeature element) {
      final boolean result;
      if (!(otherElement instanceof BehavioralFeature)) {
        result = false;
      } else {
        final List<?> parameters = ReferenceUtil.getAsList(element, UMLPackage.Literals.BEHAVIORAL_FEATURE__OWNED_PARAMETER);
        final List<?> oParameters = ReferenceUtil.getAsList(otherElement, UMLPackage.Literals.BEHAVIORAL_FEATURE__OWNED_PARAMETER);
        // The sizes must be equal before the paired walk so that the second iterator advances in
        // step and never runs out; two features with no parameters pass this check.
        if (parameters.size() != oParameters.size()) {
          result = false;
        } else {
          boolean parametersMatch = true;
          final Iterator<?> parametersIt = parameters.iterator();
          final Iterator<?> oParametersIt = oParameters.iterator();
          while (parametersMatch && parametersIt.hasNext()) {
            final EObject p = (EObject) parametersIt.next();
            final EObject oP = (EObject) oParametersIt.next();
            // Parameters are compared by position on type, effect, direction, exception and stream
            // flags, and multiplicity, but not by name. For example, op(a:Integer) and
            // op(b:Integer) pass, while op(a:Integer, b:String) against op(a:String, b:String)
            // fails on the first parameter's type and ends the loop.
            parametersMatch = featureMatches(equalityHelper, p, oP, UMLPackage.Literals.TYPED_ELEMENT__TYPE)
                && featureMatches(equalityHelper, p, oP, UMLPackage.Literals.PARAMETER__EFFECT)
                && featureMatches(equalityHelper, p, oP, UMLPackage.Literals.PARAMETER__DIRECTION)
                && featureMatches(equalityHelper, p, oP, UMLPackage.Literals.PARAMETER__IS_EXCEPTION)
                && featureMatches(equalityHelper, p, oP, UMLPackage.Literals.PARAMETER__IS_STREAM)
                && featureMatches(equalityHelper, p, oP, UMLPackage.Literals.MULTIPLICITY_ELEMENT__IS_ORDERED)
                && featureMatches(equalityHelper, p, oP, UMLPackage.Literals.MULTIPLICITY_ELEMENT__IS_UNIQUE)
                && featureMatches(equalityHelper, p, oP, UMLPackage.Literals.MULTIPLICITY_ELEMENT__LOWER)
                && featureMatches(equalityHelper, p, oP, UMLPackage.Literals.MULTIPLICITY_ELEMENT__UPPER);
          }
          result = parametersMatch;
        }
      }
      return result ? null : result;
    }

    public Boolean matchGate(Gate object) {
      return false;
    }

    public Boolean matchInteraction(Interaction object) {
      return false;
    }

    public Boolean matchMessage(Message object) {
      return false;
    }

    /**
     * Reached last for any named element whose more specific case returned null, so most kinds are
     * judged by name and namespace alone.
     */
    public Boolean matchNamedElement(NamedElement element) {
      // Name and namespace must both match.
      final boolean result = featureMatches(equalityHelper, element, otherElement, UMLPackage.Literals.NAMED_ELEMENT__NAME)
          && featureMatches(equalityHelper, element, otherElement, UMLPackage.Literals.NAMED_ELEMENT__NAMESPACE);
      return result ? null : result;
    }

    public Boolean matchStateMachine(StateMachine object) {
      return false;
    }


    /**
     * Each override only forwards to its match method, which holds the rule; UMLSwitch tries the
     * more specific cases before caseNamedElement.
     */
    @Override
    public Boolean caseActivity(Activity object) {
      return matchActivity(object);
    }

    @Override
    public Boolean caseGate(Gate object) {
      return matchGate(object);
    }

    @Override
    public Boolean caseInteraction(Interaction object) {
      return matchInteraction(object);
    }

    @Override
    public Boolean caseMessage(Message object) {
      return matchMessage(object);
    }

    @Override
    public Boolean caseStateMachine(StateMachine object) {
      return matchStateMachine(object);
    }

    @Override
    public Boolean caseBehavioralFeature(BehavioralFeature object) {
      return matchBehavioralFeature(object);
    }

    @Override
    public Boolean caseNamedElement(NamedElement object) {
      return matchNamedElement(object);
    }
  }
}
