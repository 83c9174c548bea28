/*
 * Stand-in for EMF Compare, written for this project from its callers; not EMF Compare's source.
 */
package org.eclipse.emf.compare;

public enum DifferenceSource {
	LEFT, RIGHT
}
