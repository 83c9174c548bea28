package app.uml.identity;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;

/**
 * Handles only the moves of default values.
 */
public class OrderChangeFactory extends PropertyDefaultValueChangeFactory {

  @Override
  public boolean handles(Diff input) {
    return input.getKind() == DifferenceKind.MOVE && super.handles(input);
  }
}
