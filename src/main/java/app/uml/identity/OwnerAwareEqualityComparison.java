/*
 * Resolves, for each kind of UML element, the element that counts as its owner for matching, and
 * reports whether two elements sit under owners that the comparison's equality helper does not
 * match. One shared OwnerSwitch does the mapping. Most kinds map to their direct owner, while
 * activity edges, groups and nodes, interaction fragments, transitions, vertices and triggers map
 * to an Activity, Interaction, StateMachine or Behavior looked up with EcoreFinder.findContainer.
 * An event is owned through the trigger that uses it. isMatching never reports a match, so this
 * matcher contributes through haveDifferentOwners.
 */
package app.uml.identity;

import net.dalvavo.emf.common.ecore.EcoreFinder;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.common.util.UML2Util;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.ActivityEdge;
import org.eclipse.uml2.uml.ActivityGroup;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.ActivityPartition;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.DurationConstraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.ElementImport;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.ExceptionHandler;
import org.eclipse.uml2.uml.ExtensionPoint;
import org.eclipse.uml2.uml.Gate;
import org.eclipse.uml2.uml.GeneralOrdering;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Observation;
import org.eclipse.uml2.uml.PackageImport;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterSet;
import org.eclipse.uml2.uml.Pin;
import org.eclipse.uml2.uml.ProfileApplication;
import org.eclipse.uml2.uml.ProtocolConformance;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.TemplateParameter;
import org.eclipse.uml2.uml.TemplateParameterSubstitution;
import org.eclipse.uml2.uml.TemplateSignature;
import org.eclipse.uml2.uml.TimeConstraint;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Trigger;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Variable;
import org.eclipse.uml2.uml.Vertex;
import org.eclipse.uml2.uml.util.UMLSwitch;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OwnerAwareEqualityComparison extends AbstractEqualityMatcher {

  private static final Logger logger = LoggerFactory.getLogger(OwnerAwareEqualityComparison.class);

  public OwnerAwareEqualityComparison() {
    super();
  }

  public OwnerAwareEqualityComparison(boolean ignoreStructuralFeaturesRelatedToIdentity) {
    super(ignoreStructuralFeaturesRelatedToIdentity);
  }

  /**
   * A single instance is reused for every call; OwnerSwitch holds no fields, so no state carries
   * over from one call to the next.
   */
  private final OwnerSwitch ownerSwitch = new OwnerSwitch();

  /**
   * Never reports a match; only the owners of the elements are compared.
   */
  @Override
  protected boolean isMatching(Comparison comparison, EObject owned1, EObject owned2) {
    return false;
  }

  /**
   * Does the given matched {@link EObject}s belongs to two different parents?
   *
   * @return <code>true</code> is owners are different, <code>false</code> if not.
   */
  protected boolean haveDifferentOwners(Comparison comparison, EObject a, EObject b) {
    // An owner that is null, or that is the element itself, counts as no owner. An Interaction
    // maps to itself, so any pair that includes an Interaction gives false here.
    final EObject ownerA = ownerSwitch.doSwitch(a);
    if (ownerA != null && ownerA != a) {
      final EObject ownerB = ownerSwitch.doSwitch(b);
      if (ownerB != null && ownerB != b) {
        // True only when both owners exist and the equality helper does not match them. For
        // example, two Messages owned by Interactions that the helper does not match give true,
        // while an element with no owner falls through to false.
        return !comparison.getEqualityHelper().matchingValues(ownerA, ownerB);
      }
    }
    return false;
  }

  /**
   * A UMLSwitch that returns the owner used for matching. Dispatch tries the most specific case
   * first and moves to a supertype case only when a case returns null. Kinds with no case, or
   * whose cases all return null, give null.
   */
  static class OwnerSwitch extends UMLSwitch<Element> {

    /**
     * Edges, groups and nodes are attributed to an Activity looked up with findContainer, not to
     * their direct owner.
     */
    public Element getOwnerOfActivityEdge(ActivityEdge object) {
      return EcoreFinder.findContainer(Activity.class, object);
    }

    public Element getOwnerOfActivityGroup(ActivityGroup object) {
      return EcoreFinder.findContainer(Activity.class, object);
    }

    public Element getOwnerOfActivityNode(ActivityNode object) {
      return EcoreFinder.findContainer(Activity.class, object);
    }

    /**
     * Reached before getOwnerOfActivityGroup because caseActivityPartition is the more specific
     * case, so a partition maps to its direct owner; dispatch falls back to the Activity lookup
     * only when that owner is null.
     */
    public Element getOwnerOfActivityPartition(ActivityPartition object) {
      return object.getOwner();
    }

    public Element getOwnerOfConnectorEnd(ConnectorEnd object) {
      return object.getOwner();
    }

    public Element getOwnerOfDurationConstraint(DurationConstraint object) {
      return object.getOwner();
    }

    public Element getOwnerOfElementImport(ElementImport object) {
      return object.getOwner();
    }

    /**
     * Maps the event to the owner resolved for the single trigger that references it through
     * Trigger.event. For example, one such trigger gives the Behavior found for that trigger; two
     * referencing triggers log a warning and give the event's direct owner, and no trigger also
     * gives the direct owner.
     */
    public Element getEventContext(Event object) {
      Element result = null;
      for (EStructuralFeature.Setting invReference : UML2Util.getInverseReferences(object)) {
        if (invReference.getEStructuralFeature() == UMLPackage.Literals.TRIGGER__EVENT) {
          // A trigger whose own lookup yields null leaves result null, so the next referencing
          // trigger is then treated as the first.
          if (result == null) {
            result = doSwitch(invReference.getEObject());
          } else {
            // More than one trigger refers to the event: fall back to its owner
            logger.warn("Found multiple contexts for an event: {}", object);
            return object.getOwner();
          }
        }
      }
      return result != null ? result : object.getOwner();
    }

    public Element getOwnerOfExceptionHandler(ExceptionHandler object) {
      return object.getOwner();
    }

    public Element getOwnerOfExtensionPoint(ExtensionPoint object) {
      return object.getOwner();
    }

    public Element getOwnerOfGate(Gate object) {
      return object.getOwner();
    }

    public Element getOwnerOfGeneralOrdering(GeneralOrdering object) {
      return object.getOwner();
    }

    /**
     * An Interaction is its own owner here, which haveDifferentOwners treats as having no owner.
     */
    public Element getInteractionElement(Interaction object) {
      return object;
    }

    /**
     * Handles fragments other than Interactions, because caseInteraction is tried first for those;
     * each maps to an Interaction looked up with findContainer.
     */
    public Element getOwnerOfInteractionFragment(InteractionFragment object) {
      return EcoreFinder.findContainer(Interaction.class, object);
    }

    public Element getOwnerOfLifeline(Lifeline object) {
      return object.getOwner();
    }

    public Element getOwnerOfMessage(Message object) {
      return object.getOwner();
    }

    public Element getOwnerOfObservation(Observation object) {
      return object.getOwner();
    }

    public Element getOwnerOfPackageImport(PackageImport object) {
      return object.getOwner();
    }

    public Element getOwnerOfParameter(Parameter object) {
      return object.getOwner();
    }

    public Element getOwnerOfParameterSet(ParameterSet object) {
      return object.getOwner();
    }

    /**
     * Pins are ActivityNodes, but casePin is tried first, so a pin maps to its direct owner rather
     * than to an Activity.
     */
    public Element getOwnerOfPin(Pin object) {
      return object.getOwner();
    }

    public Element getOwnerOfProfileApplication(ProfileApplication object) {
      return object.getOwner();
    }

    public Element getOwnerOfProtocolConformance(ProtocolConformance object) {
      return object.getOwner();
    }

    public Element getOwnerOfRegion(Region object) {
      return object.getOwner();
    }

    public Element getOwnerOfTemplateSignature(TemplateSignature object) {
      return object.getOwner();
    }

    public Element getOwnerOfTemplateParameter(TemplateParameter object) {
      return object.getOwner();
    }

    public Element getOwnerOfTemplateParameterSubstitution(TemplateParameterSubstitution object) {
      return object.getOwner();
    }

    public Element getOwnerOfTimeConstraint(TimeConstraint object) {
      return object.getOwner();
    }

    /**
     * Transitions and vertices map to a StateMachine looked up with findContainer rather than to
     * their direct owner.
     */
    public Element getOwnerOfTransition(Transition object) {
      return EcoreFinder.findContainer(StateMachine.class, object);
    }

    /**
     * getEventContext reaches this through doSwitch for each trigger that references an event.
     */
    public Element getOwnerOfTrigger(Trigger object) {
      return EcoreFinder.findContainer(Behavior.class, object);
    }

    public Element getOwnerOfVariable(Variable object) {
      return object.getOwner();
    }

    public Element getOwnerOfVertex(Vertex object) {
      return EcoreFinder.findContainer(StateMachine.class, object);
    }

    /**
     * Each override only forwards to its getter, which holds the rule. Removing an override lets
     * dispatch fall through to a supertype case or to null.
     */
    @Override
    public Element caseDurationConstraint(DurationConstraint object) {
      return getOwnerOfDurationConstraint(object);
    }

    @Override
    public Element caseTimeConstraint(TimeConstraint object) {
      return getOwnerOfTimeConstraint(object);
    }

    @Override
    public Element caseObservation(Observation object) {
      return getOwnerOfObservation(object);
    }

    @Override
    public Element caseGeneralOrdering(GeneralOrdering object) {
      return getOwnerOfGeneralOrdering(object);
    }

    @Override
    public Element casePin(Pin object) {
      return getOwnerOfPin(object);
    }

    @Override
    public Element caseExceptionHandler(ExceptionHandler object) {
      return getOwnerOfExceptionHandler(object);
    }

    @Override
    public Element caseVariable(Variable object) {
      return getOwnerOfVariable(object);
    }

    @Override
    public Element caseActivityGroup(ActivityGroup object) {
      return getOwnerOfActivityGroup(object);
    }

    @Override
    public Element caseActivityPartition(ActivityPartition object) {
      return getOwnerOfActivityPartition(object);
    }

    @Override
    public Element caseActivityEdge(ActivityEdge object) {
      return getOwnerOfActivityEdge(object);
    }

    @Override
    public Element caseActivityNode(ActivityNode object) {
      return getOwnerOfActivityNode(object);
    }

    @Override
    public Element caseGate(Gate object) {
      return getOwnerOfGate(object);
    }

    @Override
    public Element caseLifeline(Lifeline object) {
      return getOwnerOfLifeline(object);
    }

    @Override
    public Element caseInteractionFragment(InteractionFragment object) {
      return getOwnerOfInteractionFragment(object);
    }

    /**
     * The non-null result stops dispatch here, so an Interaction never reaches
     * caseInteractionFragment.
     */
    @Override
    public Element caseInteraction(Interaction object) {
      return getInteractionElement(object);
    }

    @Override
    public Element caseMessage(Message object) {
      return getOwnerOfMessage(object);
    }

    @Override
    public Element caseProtocolConformance(ProtocolConformance object) {
      return getOwnerOfProtocolConformance(object);
    }

    /**
     * Events go through getEventContext, which may call back into this switch for the referencing
     * trigger.
     */
    @Override
    public Element caseEvent(Event object) {
      return getEventContext(object);
    }

    @Override
    public Element caseTrigger(Trigger object) {
      return getOwnerOfTrigger(object);
    }

    @Override
    public Element caseTransition(Transition object) {
      return getOwnerOfTransition(object);
    }

    @Override
    public Element caseVertex(Vertex object) {
      return getOwnerOfVertex(object);
    }

    @Override
    public Element caseRegion(Region object) {
      return getOwnerOfRegion(object);
    }

    @Override
    public Element caseParameterSet(ParameterSet object) {
      return getOwnerOfParameterSet(object);
    }

    @Override
    public Element caseConnectorEnd(ConnectorEnd object) {
      return getOwnerOfConnectorEnd(object);
    }

    @Override
    public Element caseParameter(Parameter object) {
      return getOwnerOfParameter(object);
    }

    @Override
    public Element caseExtensionPoint(ExtensionPoint object) {
      return getOwnerOfExtensionPoint(object);
    }

    @Override
    public Element caseProfileApplication(ProfileApplication object) {
      return getOwnerOfProfileApplication(object);
    }

    @Override
    public Element casePackageImport(PackageImport object) {
      return getOwnerOfPackageImport(object);
    }

    @Override
    public Element caseElementImport(ElementImport object) {
      return getOwnerOfElementImport(object);
    }

    @Override
    public Element caseTemplateParameterSubstitution(TemplateParameterSubstitution object) {
      return getOwnerOfTemplateParameterSubstitution(object);
    }

    @Override
    public Element caseTemplateSignature(TemplateSignature object) {
      return getOwnerOfTemplateSignature(object);
    }

    @Override
    public Element caseTemplateParameter(TemplateParameter object) {
      return getOwnerOfTemplateParameter(object);
    }

  }

}
