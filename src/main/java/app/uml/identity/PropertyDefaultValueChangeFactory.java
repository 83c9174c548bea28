/*
 * Builds PropertyChange extensions during EMF Compare's UML post-processing, grouping reference
 * changes on a Property's defaultValue under that Property. The discriminant of a diff is the
 * first Property among its discriminants, and the parent match is that Property's match. An
 * addition of defaultValue counts as an extension add only when it has no origin container. A
 * deletion counts as an extension delete only when the change's match has no object on the
 * change's source side. Any change to defaultValue counts as an extension change.
 */
package app.uml.identity;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.Set;

import net.dalvavo.uml2.uml.uml2compare.PropertyChange;
import net.dalvavo.uml2.uml.uml2compare.UML2CompareFactory;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.compare.internal.utils.ComparisonUtil;
import org.eclipse.emf.compare.uml2.internal.postprocessor.AbstractUMLChangeFactory;
import org.eclipse.emf.compare.utils.MatchUtil;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Switch;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.UMLPackage;

public class PropertyDefaultValueChangeFactory extends AbstractUMLChangeFactory {

  protected EObject getDiscriminant(Diff input) {
    // Iterables.find with a null default returns null instead of throwing when no discriminant is
    // a Property.
    return Iterables.find(getDiscriminants(input), Predicates.instanceOf(Property.class), null);
  }

  protected Switch<Set<EObject>> getDiscriminantsGetter() {
    // Only the Property case is overridden; it yields a singleton set holding the property itself.
    return new DiscriminantsGetter(this) {
      public Set<EObject> singletonOf(Property object) {
        return Collections.singleton(object);
      }

      public Set<EObject> caseProperty(Property object) {
        return singletonOf(object);
      }
    };
  }

  public Class<? extends Diff> getExtensionKind() {
    return PropertyChange.class;
  }

  public Diff createExtension() {
    return UML2CompareFactory.FACTORY_INSTANCE.createPropertyChange();
  }

  /**
   * Additions and deletions only refine the extension when they come from the same side; other kinds are handled by
   * the default implementation.
   */
  @Override
  public void setRefiningChanges(Diff extension, DifferenceKind kind, Diff diff) {
    if (kind == DifferenceKind.ADD || kind == DifferenceKind.DELETE) {
      // The same-side check stops, for example, a left-side deletion from refining a right-side
      // extension; an addition or deletion from the other side is dropped, not passed to the
      // default handling.
      if (diff.getSource() == extension.getSource()) {
        extension.getRefinedBy().add(diff);
      }
    } else {
      super.setRefiningChanges(extension, kind, diff);
    }
  }

  public Match getParentMatch(Diff input) {
    // The match is looked up by the Property discriminant, so this relies on the input having
    // one.
    EObject extensionMatchObject = getDiscriminant(input);
    Comparison comparison = ComparisonUtil.getComparison(input);
    return comparison.getMatch(extensionMatchObject);
  }

  protected boolean isRelatedToAnExtensionAdd(ReferenceChange input) {
    if (input.getKind() == DifferenceKind.ADD && isDefaultValueChange(input)) {
      Comparison comparison = ComparisonUtil.getComparison(input);
      return MatchUtil.getOriginContainer(comparison, input) == null;
    } else {
      return false;
    }
  }

  protected boolean isRelatedToAnExtensionDelete(ReferenceChange input) {
    if (input.getKind() == DifferenceKind.DELETE && isDefaultValueChange(input)) {
      Match parentMatch = input.getMatch();

      return MatchUtil.getMatchedObject(parentMatch, input.getSource()) == null;
    } else {
      return false;
    }
  }

  protected boolean isRelatedToAnExtensionChange(ReferenceChange input) {
    return isDefaultValueChange(input);
  }

  private boolean isDefaultValueChange(ReferenceChange input) {
    return input.getReference() == UMLPackage.Literals.PROPERTY__DEFAULT_VALUE;
  }
}
