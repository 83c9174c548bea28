package app.uml.identity;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.internal.utils.ComparisonUtil;

/**
 * Handles only the changes that set a default value.
 */
public class SetChangeFactory extends PropertyDefaultValueChangeFactory {

  @Override
  public boolean handles(Diff input) {
    return input.getKind() == DifferenceKind.CHANGE && ComparisonUtil.isAddOrSetDiff(input) && super.handles(input);
  }
}
