/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The comparison model's classes, built in code. Their features are stored dynamically, so EMF
 * keeps containment and opposite references in step.
 */
public class ComparePackage extends EPackageImpl {
	public static final String eNS_URI = "http://www.eclipse.org/emf/compare";

	public static final ComparePackage eINSTANCE = new ComparePackage();

	final EClass comparison = addClass(this, "Comparison", Comparison.class);

	final EClass match = addClass(this, "Match", Match.class);

	final EClass diff = addClass(this, "Diff", Diff.class);

	final EClass referenceChange = addClass(this, "ReferenceChange", ReferenceChange.class, diff);

	final EClass attributeChange = addClass(this, "AttributeChange", AttributeChange.class, diff);

	final EClass resourceAttachmentChange = addClass(this, "ResourceAttachmentChange", ResourceAttachmentChange.class, diff);

	private ComparePackage() {
		setName("compare");
		setNsPrefix("compare");
		setNsURI(eNS_URI);
		// Only these containment and opposite references are features here. Match's left, right
		// and origin and Comparison's conflicts and equivalences, which are features in EMF
		// Compare's model, are not built.
		addReference(comparison, "matches", match, true, true);
		addReference(match, "submatches", match, true, true);
		setOpposites(addReference(match, "differences", diff, true, true), addReference(diff, "match", match, false, false));
		setOpposites(addReference(diff, "requires", diff, true, false), addReference(diff, "requiredBy", diff, true, false));
		setOpposites(addReference(diff, "refines", diff, true, false), addReference(diff, "refinedBy", diff, true, false));
		EPackage.Registry.INSTANCE.put(eNS_URI, this);
	}

	public EClass getDiff() {
		return diff;
	}

	public static EClass addClass(EPackage ePackage, String name, Class<?> instanceClass, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		for (EClass superType : superTypes) {
			eClass.getESuperTypes().add(superType);
		}
		ePackage.getEClassifiers().add(eClass);
		return eClass;
	}

	private static EReference addReference(EClass owner, String name, EClass type, boolean many, boolean containment) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setUpperBound(many ? -1 : 1);
		reference.setContainment(containment);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	private static void setOpposites(EReference reference, EReference opposite) {
		reference.setEOpposite(opposite);
		opposite.setEOpposite(reference);
	}
}
