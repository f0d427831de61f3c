/*
 * Subtype of XmlObject that declares no members of its own.
 */
package app.schema.types;

import org.apache.xmlbeans.XmlObject;

public interface XmlDateType extends XmlObject {
}
