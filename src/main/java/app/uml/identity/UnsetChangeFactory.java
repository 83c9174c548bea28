package app.uml.identity;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.internal.utils.ComparisonUtil;

/**
 * Handles only the changes that unset a default value.
 */
public class UnsetChangeFactory extends PropertyDefaultValueChangeFactory {

  @Override
  public boolean handles(Diff input) {
    return input.getKind() == DifferenceKind.CHANGE && ComparisonUtil.isDeleteOrUnsetDiff(input) && super.handles(input);
  }
}
