/*
 * XmlObject subtype. Its signatureInfoType constant is resolved once, when the interface
 * initializes, from the XmlBeans type system loaded through this interface's class loader.
 */
package app.schema.signature;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import org.apache.xmlbeans.XmlBeans;

public interface SignatureInfo extends XmlObject {
    SchemaType signatureInfoType = (SchemaType) XmlBeans.typeSystemForClassLoader(SignatureInfo.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078").resolveHandle("signatureinfov14a6bdoctype");
}
