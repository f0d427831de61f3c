/*
 * Type token giving Gson the full List<String> type for JSON parsing.
 */
package app.excel;

import java.util.List;
import com.google.gson.reflect.TypeToken;

class StringListTypeE extends TypeToken<List<String>>
{
    public StringListTypeE() {}
}
