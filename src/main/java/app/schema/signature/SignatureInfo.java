package app.schema.signature;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import app.util.ErrorLogger;

public interface SignatureInfo extends XmlObject {
    /**
     * Resolved once, when the interface is initialized, from the named type system.
     */
    SchemaType signatureInfoType = (SchemaType) ErrorLogger.resolveSchemaType(SignatureInfo.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "signatureinfov14a6bdoctype");
}
