/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare.uml2.internal;

import org.eclipse.emf.compare.ComparePackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The UML-specific difference classes, built in code and registered under their namespace URI.
 */
public class UMLComparePackage extends EPackageImpl {
	public static final String eNS_URI = "http://www.eclipse.org/emf/compare/uml2/2.0";

	public static final UMLComparePackage eINSTANCE = new UMLComparePackage();

	private final EClass umlDiff = ComparePackage.addClass(this, "UMLDiff", UMLDiff.class, ComparePackage.eINSTANCE.getDiff());

	final EClass multiplicityElementChange = ComparePackage.addClass(this, "MultiplicityElementChange", MultiplicityElementChange.class, umlDiff);

	private UMLComparePackage() {
		setName("uml2");
		setNsPrefix("umlcompare");
		setNsURI(eNS_URI);
		EPackage.Registry.INSTANCE.put(eNS_URI, this);
	}

	public EClass getUMLDiff() {
		return umlDiff;
	}
}
