package net.dalvavo.emf.compare.extensions;

import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.Match;

/**
 * Keeps the match of a diff as the match that contains it. The diff's own getMatch and setMatch
 * may call these, so these do not call them.
 */
public class MatchExtensions {

	/**
	 * The match that holds the diff among its differences, or <em>null</em>.
	 */
	public static Match getMatch(Diff diff) {
		return diff.eContainer() instanceof Match ? (Match) diff.eContainer() : null;
	}

	/**
	 * Moves the diff into the differences of the match, or out of its match for <em>null</em>.
	 */
	public static void setMatch(Diff diff, Match match) {
		Match current = getMatch(diff);
		if (match != null) {
			// Adding to the match's containment list takes the diff out of its old match, so no
			// separate remove is needed.
			match.getDifferences().add(diff);
		} else if (current != null) {
			// A null match for a diff that has no match does nothing.
			current.getDifferences().remove(diff);
		}
	}
}
