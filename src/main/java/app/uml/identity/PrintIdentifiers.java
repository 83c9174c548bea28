package app.uml.identity;

import java.io.File;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.resources.util.UMLResourcesUtil;

/**
 * Example of the host's part: loads the UML file named on the command line and prints the
 * identifiers of its elements and of its stereotype applications.
 */
public class PrintIdentifiers {

	/**
	 * The file path comes from args[0], and nothing checks that it is there.
	 */
	public static void main(String[] args) {
		// An absolute URI, so that the stereotype applications find the profile's definition
		URI uri = URI.createFileURI(new File(args[0]).getAbsolutePath());
		// init registers the UML packages and resource factories. Without it the .uml file would
		// not load as UML.
		Resource resource = UMLResourcesUtil.init(new ResourceSetImpl()).getResource(uri, true);
		UmlIdentifier umlIdentifier = new UmlIdentifier();
		ElementIdentifier elementIdentifier = new ElementIdentifier();
		StereotypeIdFunction stereotypeIdFunction = new StereotypeIdFunction();
		
		for (TreeIterator<EObject> contents = resource.getAllContents(); contents.hasNext();) {
			EObject obj = contents.next();
			// An object that is neither an Element nor a root is printed neither way.
			if (obj instanceof Element) {
				System.out.println(obj.eClass().getName() + ": UmlIdentifier=" + umlIdentifier.apply(obj)
						+ " ElementIdentifier=" + elementIdentifier.apply(obj));
			} else if (obj.eContainer() == null) {
				// The other roots of the resource are stereotype applications.
				System.out.println(obj.eClass().getName() + ": StereotypeIdFunction=" + stereotypeIdFunction.apply(obj));
				// Pruning skips everything inside the stereotype application, so none of its
				// contents are printed.
				contents.prune();
			}
		}
	}
}
