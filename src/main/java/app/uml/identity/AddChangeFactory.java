package app.uml.identity;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;

/**
 * Handles only the additions of default values.
 */
public class AddChangeFactory extends PropertyDefaultValueChangeFactory {

  @Override
  public boolean handles(Diff input) {
    return input.getKind() == DifferenceKind.ADD && super.handles(input);
  }
}
