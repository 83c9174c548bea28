/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare;

/**
 * Creates the objects of the comparison model.
 */
public class CompareFactory {
	/**
	 * Fewer creators than EMF Compare's factory, which also has create(EClass).
	 */
	public static final CompareFactory eINSTANCE = new CompareFactory();

	public Comparison createComparison() {
		return new Comparison();
	}

	public Match createMatch() {
		return new Match();
	}

	public ReferenceChange createReferenceChange() {
		return new ReferenceChange();
	}

	public AttributeChange createAttributeChange() {
		return new AttributeChange();
	}

	public ResourceAttachmentChange createResourceAttachmentChange() {
		return new ResourceAttachmentChange();
	}
}
