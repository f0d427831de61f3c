/*
 * Holds one shared wrapper around the "ExcelledPref" SharedPreferences file, opened with mode 0.
 * init must run first, because prefs and editor stay null until it does. Every put commits
 * synchronously through the single editor. The getters return false, "", 0 or 0L when a key is
 * absent.
 */
package app.notes;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public static final Prefs instance = new Prefs();

    public void init(Context context) {
        prefs = context.getSharedPreferences("ExcelledPref", 0);
        editor = prefs.edit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    /**
     * The value comes before the key here and in putLong, unlike in putBoolean and putString.
     */
    public void putInt(int value, String key) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putLong(long value, String key) {
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

}
