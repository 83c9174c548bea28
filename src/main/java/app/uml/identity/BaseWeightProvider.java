package app.uml.identity;

import org.eclipse.emf.compare.match.eobject.WeightProvider;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Base of the weight providers: the weight of a feature is given by {@link #featureWeight}.
 */
public abstract class BaseWeightProvider implements WeightProvider
{
	@Override
	public int getWeight(EStructuralFeature feature)
	{
		// The weight is passed on unchanged, so subclasses set weights only through featureWeight.
		return featureWeight(feature);
	}

	protected abstract int featureWeight(EStructuralFeature feature);
}
