package app.uml.identity;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;

/**
 * Handles only the deletions of default values.
 */
public class DeleteChangeFactory extends PropertyDefaultValueChangeFactory {

  @Override
  public boolean handles(Diff input) {
    return input.getKind() == DifferenceKind.DELETE && super.handles(input);
  }
}
