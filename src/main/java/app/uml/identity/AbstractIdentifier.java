package app.uml.identity;

import com.google.common.base.Function;
import com.google.common.net.UrlEscapers;

import org.eclipse.emf.compare.utils.ReferenceUtil;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * Base of the functions that compute structural identifiers of model elements.
 */
public abstract class AbstractIdentifier implements Function<EObject, String> {

	/**
	 * Computes the structural identifier of an element, or <em>null</em> when none applies.
	 */
	@Override
	public abstract String apply(EObject obj);

	/**
	 * The structural identifier of an element or, when it has none, the ID its XML resource holds
	 * for it.
	 * 
	 * @return
	 * 		The ID, or <em>null</em> if <em>obj</em> is null or has neither.
	 */
	public String getID(EObject obj) {
		if (obj == null) {
			return null;
		}
		String id = apply(obj);
		// The resource's XML ID is used only when apply gives null. An element outside an
		// XMLResource then has no ID.
		if (id == null && obj.eResource() instanceof XMLResource) {
			id = ((XMLResource) obj.eResource()).getID(obj);
		}
		return id;
	}

	/**
	 * Identifies an element by the value of one of its attributes, for example
	 * "<parent id>/<Parameter>'name'", with ".n" when n earlier siblings in the same containment
	 * feature have the same metaclass and value. An unset value reads as empty.
	 * 
	 * @return
	 * 		The ID, or <em>null</em> if the parent has none.
	 */
	public String getIDByAttribute(EObject obj, EAttribute attribute) {
		return siblingId(obj, sibling -> {
			Object value = sibling.eGet(attribute);
			// The value is escaped as a URL path segment. For example "A B" becomes 'A%20B', and a
			// '/' in a value cannot be read as the path separator.
			return "'" + UrlEscapers.urlPathSegmentEscaper().escape(value == null ? "" : value.toString()) + "'";
		});
	}

	/**
	 * Identifies an element by the ID of the element it references, for example
	 * "<parent id>/<Generalization>[<general id>]", counted among its siblings the same way.
	 * 
	 * @return
	 * 		The ID, or <em>null</em> if the parent or the referenced element has none.
	 */
	public String getIDByReference(EObject obj, EReference reference) {
		return siblingId(obj, sibling -> {
			String referencedId = getID((EObject) sibling.eGet(reference));
			// A null here makes siblingId return null, so an element whose referenced element has
			// no ID gets no ID either.
			return referencedId != null ? '[' + referencedId + ']' : null;
		});
	}

	/**
	 * Identifies an element by its parent's ID and the name of its containment feature.
	 * 
	 * @return
	 * 		The ID, or <em>null</em> if the parent has none.
	 */
	public String containmentId(EObject obj) {
		String parentId = getID(obj.eContainer());
		// For example, a default value under a property with ID "prop" gets "prop/defaultValue".
		return parentId != null ? parentId + '/' + obj.eContainmentFeature().getName() : null;
	}

	/**
	 * Builds "<parent id>/<MetaclassName>" followed by the key of the element, and ".n" when n
	 * earlier siblings of the same metaclass have the same key.
	 */
	private String siblingId(EObject obj, Function<EObject, String> key) {
		String parentId = getID(obj.eContainer());
		String value = key.apply(obj);
		// A null ID propagates downward, so nothing under an element without an ID is ever
		// identified.
		if (parentId == null || value == null) {
			return null;
		}
		
		int duplicates = 0;
		// Only siblings listed before this element count, so the first one gets no suffix.
		for (Object sibling : ReferenceUtil.getAsList(obj.eContainer(), obj.eContainmentFeature())) {
			if (sibling == obj) {
				break;
			}
			// The key is recomputed for each earlier sibling, so identifying every child of one
			// feature takes time quadratic in the number of children. For example, the third class
			// named "A B" among two earlier ones counts 2.
			if (((EObject) sibling).eClass() == obj.eClass() && value.equals(key.apply((EObject) sibling))) {
				duplicates++;
			}
		}
		// For example "<ROOT_MODEL>/<Package>'p'/<Class>'A%20B'.1" for the second class named "A
		// B". The first one gets no suffix.
		return parentId + "/<" + obj.eClass().getName() + '>' + value + (duplicates > 0 ? "." + duplicates : "");
	}
}
