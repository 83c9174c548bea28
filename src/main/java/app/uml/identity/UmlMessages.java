package app.uml.identity;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the post-processors, read from messages.properties beside this class.
 */
public class UmlMessages extends NLS {
	/**
	 * This must name messages.properties in this package, and each public field name must equal
	 * one of its keys.
	 */
	private static final String BUNDLE_NAME = "app.uml.identity.messages"; //$NON-NLS-1$

	public static String UMLDynamicStereotypePostProcessor_unsupportedProfileChange;

	public static String UMLDynamicStereotypePostProcessor_processRequirements;

	static {
		// This fills the static fields from the bundle when the class is loaded.
		NLS.initializeMessages(BUNDLE_NAME, UmlMessages.class);
	}

	private UmlMessages() {
	}
}
