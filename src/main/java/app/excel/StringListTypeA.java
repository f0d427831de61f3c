package app.excel;

import java.util.List;

/**
 * Subclassing with a concrete type argument keeps List<String> available through
 * getGenericSuperclass despite erasure.
 */
class StringListTypeA extends k6.a_2<List<String>>
{
    public StringListTypeA() {}
}
