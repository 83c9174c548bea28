package net.dalvavo.uml2.uml.compare.postprocessor;

import java.util.List;

import org.eclipse.emf.compare.uml2.internal.postprocessor.util.UMLCompareUtil;
import org.eclipse.emf.ecore.EObject;

public class OpaqueElementBodies {
	
	public static String getOpaqueBody(final EObject eObject, final String language) {
		List<String> bodies = UMLCompareUtil.getOpaqueElementBodies(eObject);
		if (language != null) {
			List<String> languages = UMLCompareUtil.getOpaqueElementLanguages(eObject);
			// Bodies and languages pair by index; a language not in the list gives index -1, and
			// get throws.
			return bodies.get(languages.indexOf(language));
		}
		return bodies.get(0);
	}

}
