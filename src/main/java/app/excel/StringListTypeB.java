package app.excel;

import java.util.List;

/**
 * The concrete subclass keeps the List<String> type argument readable at runtime.
 */
class StringListTypeB extends k6.a_2<List<String>>
{
    public StringListTypeB() {}
}
