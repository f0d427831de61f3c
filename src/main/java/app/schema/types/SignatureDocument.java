/*
 * XmlObject subtype. Its signatureDocumentType constant is resolved once, when the interface
 * initializes, from the XmlBeans type system found through its class loader.
 */
package app.schema.types;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import org.apache.xmlbeans.XmlBeans;

public interface SignatureDocument extends XmlObject {
    SchemaType signatureDocumentType = (SchemaType) XmlBeans.typeSystemForClassLoader(SignatureDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078").resolveHandle("signature5269doctype");
}
