package app.uml.identity;

import com.google.common.collect.Iterables;

import net.dalvavo.project.Facet;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;

/**
 * Finds the root model of an element and the project facet it belongs to.
 */
public class ModelRootUtil {

	/**
	 * The outermost model among the element and its owners, or <em>null</em> if there is none.
	 */
	public static Model findRootModel(Element element) {
		Model rootModel = null;
		// The loop does not stop at the first Model it meets. The last one seen, which is the
		// outermost, wins.
		for (Element owner = element; owner != null; owner = owner.getOwner()) {
			if (owner instanceof Model) {
				rootModel = (Model) owner;
			}
		}
		return rootModel;
	}

	/**
	 * The facet adapter on the model's resource, or <em>null</em> if there is none.
	 */
	public static Facet findFacet(Model model) {
		Resource resource = model.eResource();
		// Only the first Facet adapter is returned. The result is null when the model belongs to
		// no resource.
		return resource != null ? Iterables.getFirst(Iterables.filter(resource.eAdapters(), Facet.class), null) : null;
	}
}
