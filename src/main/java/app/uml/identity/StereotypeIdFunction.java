/*
 * Builds an identifier for a stereotype application from its base element's ID, the escaped URI of
 * its stereotype's EClass, and its rank among applications of the same stereotype on that base.
 * Returns null for null input, UML Elements, proxies, or a base element without an ID.
 */
package app.uml.identity;

import com.google.common.base.Objects;
import com.google.common.net.UrlEscapers;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.util.UMLUtil;

public class StereotypeIdFunction extends AbstractIdentifier {

    @Override
    public String apply( EObject stereotypeApplication ) {
        if ( stereotypeApplication == null || stereotypeApplication instanceof Element || stereotypeApplication.eIsProxy() ) {
            return null;
        }
        Element base = UMLUtil.getBaseElement( stereotypeApplication );
        String baseID = getID( base );
        if ( baseID != null ) {
            // Index among the earlier applications of the same stereotype on the base element
            int position = 0;
            URI stereotypeURI = EcoreUtil.getURI( stereotypeApplication.eClass() );
            // Counts the earlier applications with the same EClass URI, in list order. For
            // example, the second application of one stereotype on base ID B gives
            // B/<escaped-uri>.1.
            for ( EObject application : base.getStereotypeApplications() ) {
                if ( application == stereotypeApplication ) {
                    break;
                }
                if ( Objects.equal( stereotypeURI, EcoreUtil.getURI( application.eClass() ) ) ) {
                    position++;
                }
            }
            return baseID + "/<" + UrlEscapers.urlPathSegmentEscaper().escape( stereotypeURI.toString() ) + ">." + position;
        }
        return null;
    }
}
