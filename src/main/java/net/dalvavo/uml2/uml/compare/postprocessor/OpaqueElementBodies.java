package net.dalvavo.uml2.uml.compare.postprocessor;

import java.util.List;

import org.eclipse.emf.compare.uml2.internal.postprocessor.util.UMLCompareUtil;
import org.eclipse.emf.ecore.EObject;

public class OpaqueElementBodies {
	
	public static String getOpaqueBody(final EObject eObject, final String language) {
		List<String> bodies = UMLCompareUtil.getOpaqueElementBodies(eObject);
		if (language != null) {
			List<String> languages = UMLCompareUtil.getOpaqueElementLanguages(eObject);
			// Bodies and languages pair by index; a language not in the list has no body.
			int index = languages.indexOf(language);
			return index < 0 ? null : bodies.get(index);
		}
		return bodies.isEmpty() ? null : bodies.get(0);
	}

}
