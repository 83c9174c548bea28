/*
 * Gives a proximity distance of 0 when UniqueElements deems both elements unique and
 * Double.MAX_VALUE otherwise, without comparing the two elements with each other.
 */
package app.uml.identity;

import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.match.eobject.ProximityEObjectMatcher;
import org.eclipse.emf.ecore.EObject;

public class IdenticalDistanceFunction implements ProximityEObjectMatcher.DistanceFunction {


  @Override
  public double distance( Comparison comparison, EObject a, EObject b ) {
     return areIdentic( comparison, a, b) ? 0 : Double.MAX_VALUE;
  }

  public boolean areIdentic( Comparison comparison, EObject a, EObject b ) {
    return UniqueElements.isUnique(a) && UniqueElements.isUnique(b);
  }
}
