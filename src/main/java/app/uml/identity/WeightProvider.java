/*
 * Assigns integer weights to UML structural features, to elements by their metaclass, and to
 * elements by the feature that contains them, extending the base weight provider. Each method is a
 * chain of checks in which the first match returns, so the order of the tests decides the weight
 * of elements that fit several of them.
 */
package app.uml.identity;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.ActivityEdge;
import org.eclipse.uml2.uml.ActivityGroup;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.ActivityPartition;
import org.eclipse.uml2.uml.BehavioralFeature;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.ConnectorEnd;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.Feature;
import org.eclipse.uml2.uml.InteractionFragment;
import org.eclipse.uml2.uml.Lifeline;
import org.eclipse.uml2.uml.Message;
import org.eclipse.uml2.uml.MessageEnd;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterSet;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.Slot;
import org.eclipse.uml2.uml.TemplateParameter;
import org.eclipse.uml2.uml.TemplateParameterSubstitution;
import org.eclipse.uml2.uml.TemplateSignature;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Trigger;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.ValueSpecification;
import org.eclipse.uml2.uml.Variable;
import org.eclipse.uml2.uml.Vertex;

public class WeightProvider extends BaseWeightProvider
{
	/**
	 * Features are compared by identity with the UMLPackage literals: names, package URIs, comment
	 * and opaque bodies, instance classifiers and template binding ends weigh 20, the language
	 * lists of opaque elements 10, and every other feature 5.
	 */
	protected int featureWeight(EStructuralFeature feature)
	{
		if (feature == UMLPackage.Literals.PACKAGE__URI) { return 20; }
		if (feature == UMLPackage.Literals.NAMED_ELEMENT__NAME) { return 20; }
		if (feature == UMLPackage.Literals.COMMENT__BODY) { return 20; }
		if (feature == UMLPackage.Literals.INSTANCE_SPECIFICATION__CLASSIFIER) { return 20; }
		
		if (feature == UMLPackage.Literals.TEMPLATE_BINDING__SIGNATURE) { return 20; }
		if (feature == UMLPackage.Literals.TEMPLATE_BINDING__BOUND_ELEMENT) { return 20; }
		if (feature == UMLPackage.Literals.OPAQUE_ACTION__BODY) { return 20; }
		if (feature == UMLPackage.Literals.OPAQUE_BEHAVIOR__BODY) { return 20; }
		if (feature == UMLPackage.Literals.OPAQUE_EXPRESSION__BODY) { return 20; }
		
		if (feature == UMLPackage.Literals.OPAQUE_ACTION__LANGUAGE) { return 10; }
		if (feature == UMLPackage.Literals.OPAQUE_BEHAVIOR__LANGUAGE) { return 10; }
		if (feature == UMLPackage.Literals.OPAQUE_EXPRESSION__LANGUAGE) { return 10; }
		
		return 5;
	}

	/**
	 * An Operation is a Feature and gets 350, a Parameter or Region is matched earlier and gets
	 * 1000, and a Class matches none of the checks and falls back to 20.
	 */
	public int getParentWeight(EObject eObject)
	{		
		if(eObject instanceof Parameter) return 1000;
		
		if(eObject instanceof Slot) return 1000;
		if(eObject instanceof ActivityPartition) return 1000;
		if(eObject instanceof Lifeline) return 1000;
		if(eObject instanceof Message) return 1000;
		if(eObject instanceof MessageEnd) return 1000;
		if(eObject instanceof ConnectorEnd) return 1000;
		
		if(eObject instanceof Region) return 1000;
		if(eObject instanceof ValueSpecification) return 1000;
		if(eObject instanceof TemplateSignature) return 1000;
		if(eObject instanceof TemplateParameter) return 1000;
		if(eObject instanceof TemplateParameterSubstitution) return 1000;
				
		// Every Property, Port and Operation is a Feature and stops here, ahead of the 150 checks
		// below.
		if(eObject instanceof Feature) return 350;
		
		if(eObject instanceof Variable) return 350;
		if(eObject instanceof ParameterSet) return 350;
		
		if(eObject instanceof Constraint) return 150;
		if(eObject instanceof Comment) return 150;
		if(eObject instanceof BehavioralFeature) return 150;
		if(eObject instanceof Event) return 150;
		if(eObject instanceof Trigger) return 150;
		if(eObject instanceof ActivityNode) return 150;
		if(eObject instanceof ActivityEdge) return 150;
		if(eObject instanceof ActivityGroup) return 150;
		if(eObject instanceof Vertex) return 150;
		if(eObject instanceof Transition) return 150;
		if(eObject instanceof InteractionFragment) return 150;
		
		return 20;
	}
	
	/**
	 * @see #getParentWeight(EObject)
	 */
	public int getContainingFeatureWeight(EObject eObject)
	{
		// Null for an object with no container, which then gets the default unless it is a
		// Feature.
		final EStructuralFeature feature = eObject.eContainingFeature();
		
		// Features weigh 150 whatever slot holds them, before the containing feature is looked at.
		if(eObject instanceof Feature) return 150;
		
		// Behaviors held in a state's entry, doActivity or exit slot weigh 1000.
		if(feature == UMLPackage.Literals.STATE__ENTRY) return 1000;
		if(feature == UMLPackage.Literals.STATE__DO_ACTIVITY) return 1000;
		if(feature == UMLPackage.Literals.STATE__EXIT) return 1000;
		
		// Contents of any other feature weigh 20.
		return 20;
	}
}
