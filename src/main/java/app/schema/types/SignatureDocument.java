package app.schema.types;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import app.util.ErrorLogger;

public interface SignatureDocument extends XmlObject {
    /**
     * Resolved once, from the same type system as SignatureInfo.
     */
    SchemaType signatureDocumentType = (SchemaType) ErrorLogger.resolveSchemaType(SignatureDocument.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "signature5269doctype");
}
