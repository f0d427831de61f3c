/*
 * Subtype of XmlBase64Binary that declares no members of its own.
 */
package app.schema.types;

import org.apache.xmlbeans.XmlBase64Binary;

public interface XmlBase64BinaryType extends XmlBase64Binary {
}
