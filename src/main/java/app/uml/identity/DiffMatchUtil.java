package app.uml.identity;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.Match;
import org.eclipse.emf.compare.ReferenceChange;
import org.eclipse.emf.compare.ResourceAttachmentChange;
import org.eclipse.emf.ecore.EObject;

/**
 * Queries on matches and on the diffs they hold.
 */
public class DiffMatchUtil {

	/**
	 * The left object of the match, else its right, else its origin.
	 */
	public static EObject matchedEObject(Match match) {
		// Left is preferred over right, and right over origin. In a two-way comparison the origin
		// is null.
		if (match.getLeft() != null) {
			return match.getLeft();
		}
		return match.getRight() != null ? match.getRight() : match.getOrigin();
	}

	/**
	 * True for a reference change whose value is the object, and for a resource attachment change
	 * of the object's match.
	 */
	public static boolean concernsElement(Diff diff, EObject obj) {
		if (diff instanceof ReferenceChange) {
			// This compares identity, not equals.
			return ((ReferenceChange) diff).getValue() == obj;
		}
		// Any other kind of diff gives false.
		return diff instanceof ResourceAttachmentChange && matchedObjectsOfType(diff.getMatch(), EObject.class).contains(obj);
	}

	/**
	 * The left, right and origin objects of the match that are of the given type.
	 */
	public static <T> List<T> matchedObjectsOfType(Match match, Class<T> type) {
		// Null sides fail isInstance and are dropped, so the list holds zero to three entries.
		return Stream.of(match.getLeft(), match.getRight(), match.getOrigin()).filter(type::isInstance).map(type::cast)
				.collect(Collectors.toList());
	}
}
