/*
 * Defines the concrete Property Change diff, a UML diff whose match is read and written through
 * MatchExtensions, and whose metaclass comes from the package's class holder.
 */
package net.dalvavo.uml2.uml.uml2compare.impl;

import net.dalvavo.emf.compare.extensions.MatchExtensions;
import net.dalvavo.uml2.uml.uml2compare.PropertyChange;
import net.dalvavo.uml2.uml.uml2compare.UML2ComparePackage;

import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.uml2.internal.impl.UMLDiffImpl;
import org.eclipse.emf.ecore.EClass;

public class PropertyChangeImpl extends UMLDiffImpl implements PropertyChange {

	protected PropertyChangeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reading this holder field first uses UML2ComparePackage.eINSTANCE, so the package is
		// initialised on first access.
		return UML2ComparePackage.PropertyChangeClassHolder.PROPERTY_CHANGE_ECLASS;
	}

	@Override
	public Match basicGetMatch() {
		return MatchExtensions.getMatch(this);
	}

	@Override
	public void setMatch(Match match) {
		MatchExtensions.setMatch(this, match);
	}

}
