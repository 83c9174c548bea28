/*
 * Maps UML elements to readable, path-like identifier strings by dispatching on their metaclass
 * through an EMF switch. apply filters out non-UML objects and proxies, runs the switch, and turns
 * the internal NOT_APPLICABLE marker into null. A named element gets its namespace's identifier
 * plus a type-tagged, escaped name, with a numeric suffix when earlier siblings share that tagged
 * name. A usage is identified by the identifiers of the elements it relates. Many metaclasses are
 * ruled out outright, and several case methods return null on purpose so that dispatch moves on to
 * a more general case.
 */
package app.uml.identity;

import com.google.common.base.Strings;
import com.google.common.net.UrlEscapers;

import java.util.Objects;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Switch;
import org.eclipse.uml2.uml.ActivityContent;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.AssociationClass;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Connector;
import org.eclipse.uml2.uml.DirectedRelationship;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Generalization;
import org.eclipse.uml2.uml.InstanceSpecification;
import org.eclipse.uml2.uml.Interaction;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.InterfaceRealization;
import org.eclipse.uml2.uml.IntervalConstraint;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Namespace;
import org.eclipse.uml2.uml.OpaqueBehavior;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Relationship;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Usage;
import org.eclipse.uml2.uml.Vertex;
import org.eclipse.uml2.uml.util.UMLSwitch;

/**
 * Computes path-like identifiers for UML model elements. Elements for which
 * no identifier applies yield {@code null}.
 */
public class UmlIdentifier extends AbstractIdentifier
{
	/**
	 * Being an inner class, the switch resolves namespaces and related elements through this
	 * instance's getID.
	 */
	private final Switch<String> identifierSwitch = new IdentifierSwitch();

	/**
	 * Denotes inapplicability; a distinct instance, so it is compared by
	 * identity.
	 */
	private static final String NOT_APPLICABLE = new String("[N/A]");

	@Override
	public String apply(EObject eObject)
	{
		// Only resolved UML elements are identified; an unresolved proxy has none of its features
		// loaded.
		if(!(eObject instanceof Element) || eObject.eIsProxy())
		{
			return null;
		}
		// A case returning null lets the EMF switch fall through to the element's supertype cases
		// and finally to the default null, so cases that must end dispatch return NOT_APPLICABLE,
		// mapped back to null here. The check is by reference, so a computed identifier with the
		// same text is still returned.
		final String result = this.identifierSwitch.doSwitch(eObject);
		return result != UmlIdentifier.NOT_APPLICABLE ? result : null;
	}

	/**
	 * Dispatches on the UML type of an element to build its identifier.
	 * 
	 * @see org.eclipse.uml2.uml.util.UMLSwitch
	 */
	protected class IdentifierSwitch extends UMLSwitch<String>
	{
		@Override
		public String caseModel(Model uModel)
		{
			return this.modelId(uModel);
		}

		@Override
		public String caseIntervalConstraint(
				IntervalConstraint uIntervalConstraint)
		{
			return this.intervalConstraintId(uIntervalConstraint);
		}

		@Override
		public String caseInteractionFragment(
				InteractionFragment uInteractionFragment)
		{
			return this.interactionFragmentId(uInteractionFragment);
		}

		@Override
		public String caseMessage(Message uMessage)
		{
			return this.messageId(uMessage);
		}

		@Override
		public String caseUsage(Usage uUsage)
		{
			return this.usageId(uUsage);
		}

		@Override
		public String caseInstanceSpecification(
				InstanceSpecification uInstanceSpecification)
		{
			return this.instanceSpecificationId(uInstanceSpecification);
		}

		@Override
		public String caseInterfaceRealization(
				InterfaceRealization interfaceRealization)
		{
			return this.interfaceRealizationId(interfaceRealization);
		}

		@Override
		public String caseConnector(Connector connector)
		{
			return this.connectorId(connector);
		}

		@Override
		public String caseAssociation(Association association)
		{
			return this.associationId(association);
		}

		@Override
		public String casePort(Port uPort)
		{
			return this.portId(uPort);
		}

		@Override
		public String caseTransition(Transition uTransition)
		{
			return this.transitionId(uTransition);
		}

		@Override
		public String caseVertex(Vertex uVertex)
		{
			return this.vertexId(uVertex);
		}

		@Override
		public String caseBehavior(Behavior behavior)
		{
			return this.behaviorId(behavior);
		}

		@Override
		public String caseOperation(Operation operation)
		{
			return this.operationId(operation);
		}

		@Override
		public String caseProperty(Property property)
		{
			return this.propertyId(property);
		}

		@Override
		public String caseParameter(Parameter uParameter)
		{
			return this.parameterId(uParameter);
		}

		@Override
		public String caseGeneralization(Generalization generalization)
		{
			return this.generalizationId(generalization);
		}

		@Override
		public String caseDirectedRelationship(
				DirectedRelationship directedRelationship)
		{
			// A Generalization whose reference-based lookup gave null falls through to here, its
			// direct supertype, and ends with NOT_APPLICABLE.
			return this.directedRelationshipId(directedRelationship);
		}
		
		@Override
		public String caseComment(Comment comment)
		{
			return this.commentId(comment);
		}
		
		@Override
		public String caseActivityContent(ActivityContent activityContent)
		{
			return this.activityContentId(activityContent);
		}		

		/**
		 * Most general case, reached by any named element that no more specific case settled,
		 * including those whose specific case returned null.
		 */
		@Override
		public String caseNamedElement(NamedElement namedElement)
		{
			return this.namedElementId(namedElement);
		}

		// * ----------------------------------------------------------------- *

		public String activityContentId(
				ActivityContent activityContent)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}

		public String commentId(Comment comment)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}
		
		public String namedElementId(NamedElement namedElement)
		{
			String name = namedElement.getName();
			// Unnamed elements, including those with an empty name, get no path here.
			if(!Strings.isNullOrEmpty(name))
			{
				Namespace namespace = namedElement.getNamespace();
				String namespaceId = UmlIdentifier.this.getID(namespace);
				// Without an identifier for the namespace the element has no path either.
				if (namespaceId != null)
				{
					int duplicates = 0;
					// For a Property named "x y" this gives <Property>'x%20y'; escaping as a URL
					// path segment also turns a '/' inside a name into %2F, so it cannot split the
					// path.
					String taggedName = typeTag(namedElement) + quotePathSegment(name);
					
					// Count earlier members with the same tagged name to disambiguate
					for (NamedElement ownedMember: namespace.getOwnedMembers())
					{
						// Only members listed before this one count, so the first of several equal
						// tagged names keeps the bare form.
						if(ownedMember == namedElement) break;
						String memberName = ownedMember.getName();
						if(memberName == null || memberName.isEmpty()) continue;
						
						final String memberTaggedName = typeTag(ownedMember) + quotePathSegment(memberName);
						// Type tags take part in the match, so a Property and an Operation both
						// named x do not count against each other, and unnamed siblings were
						// skipped above.
						if(Objects.equals(taggedName, memberTaggedName)) duplicates++;
					}
					
					final StringBuilder result = new StringBuilder();
					result.append(namespaceId).append('/').append(taggedName);
					// With namespace id N and two earlier members tagged <Property>'x', the third
					// gets N/<Property>'x'.2.
					if(duplicates > 0) result.append('.').append(duplicates);
					
					return result.toString();
				}
			}
			return UmlIdentifier.NOT_APPLICABLE;
		}
		
		public String modelId(Model model)
		{
			// Takes precedence over caseNamedElement; should modelLabel return null, dispatch
			// continues to the more general cases.
			return ElementIdentifier.modelLabel(model);
		}

		public String propertyId(Property property)
		{
			// Association ends and properties owned by an interaction are ruled out.
			if(property.getAssociation() != null) return UmlIdentifier.NOT_APPLICABLE;
			if(property.getOwner() instanceof Interaction) return UmlIdentifier.NOT_APPLICABLE;
			
			// The base UMLSwitch case returns null, so dispatch goes on through the property's
			// supertype cases and ends at caseNamedElement.
			return super.caseProperty(property);
		}

		public String parameterId(Parameter uParameter)
		{
			if(Strings.isNullOrEmpty(uParameter.getName()))
			{
				// An unnamed parameter has no name-based path, so a lookup keyed on the name
				// attribute is tried; if that gives null, caseNamedElement is reached and yields
				// NOT_APPLICABLE because the name is empty.
				String unnamedId = UmlIdentifier.this.getIDByAttribute(uParameter,
						UMLPackage.Literals.NAMED_ELEMENT__NAME);
			
				if(unnamedId != null) return unnamedId;
			}

			// Named parameters reach caseNamedElement through the null from the base case.
			return super.caseParameter(uParameter);
		}

		public String connectorId(Connector connector)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}

		public String instanceSpecificationId(
				InstanceSpecification uInstanceSpecification)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}

		public String operationId(Operation uOperation)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}

		public String portId(Port uPort)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}

		public String generalizationId(Generalization uGeneralization)
		{
			// Identified through the general classifier it points to.
			return UmlIdentifier.this.getIDByReference(uGeneralization,
					UMLPackage.Literals.GENERALIZATION__GENERAL);
		}

		public String associationId(Association uAssociation)
		{
			// Plain associations are not identified; an AssociationClass continues to the general
			// cases, where its name and namespace identify it.
			if(!(uAssociation instanceof AssociationClass))
			{
				return UmlIdentifier.NOT_APPLICABLE;
			}
			return super.caseAssociation(uAssociation);
		}

		public String behaviorId(Behavior behavior)
		{
			// Only opaque behaviors reach the named-element identifier; activities, state machines
			// and other behaviors are excluded.
			if(!(behavior instanceof OpaqueBehavior))
			{
				return UmlIdentifier.NOT_APPLICABLE;
			}
			return super.caseBehavior(behavior);
		}

		public String directedRelationshipId(
				DirectedRelationship uDirectedRelationship)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}

		public String interfaceRealizationId(
				InterfaceRealization interfaceRealization)
		{
			// Identified through its contract interface; a null result lets dispatch continue to
			// the more general cases.
			return UmlIdentifier.this.getIDByReference(interfaceRealization,
					UMLPackage.Literals.INTERFACE_REALIZATION__CONTRACT);
		}

		public String usageId(Usage uUsage)
		{
			String relatedIds = relatedElementsId(uUsage);
			if(relatedIds != null)
			{
				int duplicates = 0;
				// Count earlier usages of the first client that relate the same elements: those
				// have the same clients, so each is counted once
				for (NamedElement client : uUsage.getClients())
				{
					// Usages referencing this client are walked in the order the lookup returns
					// them, stopping at this usage.
					for(Usage otherUsage: InverseReferences.INSTANCE.findReferencing(client,
							UMLPackage.Literals.DEPENDENCY__CLIENT, Usage.class))
					{
						if(otherUsage == uUsage) break;
						if(Objects.equals(relatedIds, relatedElementsId(otherUsage)))
						{
							duplicates++;
						}
					}
					// Only the first client is examined; with no clients the count stays zero.
					break;
				}
				
				final StringBuilder result = new StringBuilder();
				// For a usage relating elements identified as A and B this builds <Usage>[A/B],
				// and a second such usage gets <Usage>[A/B].1.
				result.append('<').append(uUsage.eClass().getName()).append('>');
				result.append('[').append(relatedIds).append(']');
				if(duplicates > 0) result.append('.').append(duplicates);
				
				return result.toString();
			}
			// Reached when the usage relates no elements or one of them has no identifier.
			return UmlIdentifier.NOT_APPLICABLE;
		}

		public String messageId(Message uMessage)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}

		public String intervalConstraintId(
				IntervalConstraint uIntervalConstraint)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}

		public String interactionFragmentId(
				InteractionFragment uInteractionFragment)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}

		public String vertexId(Vertex uVertex)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}

		public String transitionId(Transition uTransition)
		{
			return UmlIdentifier.NOT_APPLICABLE;
		}

		private String typeTag(EObject subject)
		{
			// The metaclass name, such as <Property>, keeps same-named elements of different kinds
			// apart.
			return "<" + subject.eClass().getName() + ">";
		}
		
		private String quotePathSegment(String name)
		{
			return "'" + UrlEscapers.urlPathSegmentEscaper().escape(name) + "'";
		}

		private String relatedElementsId(Relationship relationship)
		{
			StringBuilder relatedIds = new StringBuilder();
			for (Element related : relationship.getRelatedElements())
			{
				final String relatedId = UmlIdentifier.this.getID(related);
				// One unidentifiable related element makes the whole relationship unidentifiable.
				if (relatedId == null) return null;
				// Joined with '/' in the order getRelatedElements returns them, so that order is
				// part of the identifier.
				if(relatedIds.length() > 0) relatedIds.append('/');
				relatedIds.append(relatedId);
			}
			return relatedIds.length() > 0 ? relatedIds.toString() : null;
		}
	}
}
