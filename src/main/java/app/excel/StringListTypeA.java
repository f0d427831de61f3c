/*
 * Gson type token capturing List<String> for reading JSON string arrays.
 */
package app.excel;

import java.util.List;
import com.google.gson.reflect.TypeToken;

class StringListTypeA extends TypeToken<List<String>>
{
    public StringListTypeA() {}
}
