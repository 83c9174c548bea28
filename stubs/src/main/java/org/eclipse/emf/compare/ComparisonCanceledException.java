/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare;

/**
 * Thrown when the monitor of a comparison is cancelled.
 */
public class ComparisonCanceledException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
