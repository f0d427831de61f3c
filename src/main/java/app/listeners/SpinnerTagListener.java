/*
 * Stores a spinner's choice in a shared map: the option at the selected position is written under
 * the spinner's tag, replacing any earlier value, so the map holds the latest choice for each
 * tagged spinner.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;

public final class SpinnerTagListener implements AdapterView.OnItemSelectedListener {
    public final ArrayList options;
    public final Spinner spinner;
    public final HashMap tagMap;
    public final int mode;

    public SpinnerTagListener(HashMap data, Spinner spinner, ArrayList options, int mode) {
        tagMap = data;
        this.spinner = spinner;
        this.options = options;
        this.mode = mode;
    }

    private void handleSelectionA(int position) {
        String tag = spinner.getTag().toString();
        // options must list entries in the spinner's order. The tag's toString is the key, so a
        // spinner without a tag throws NullPointerException.
        String value = (String) options.get(position);
        tagMap.put(tag, value);
    }

    private void handleSelectionB(int position) {
        String tag = spinner.getTag().toString();
        String value = (String) options.get(position);
        tagMap.put(tag, value);
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Both modes write the same entry.
        switch (mode) {
            case 0:
                handleSelectionA(position);
                break;
            default:
                handleSelectionB(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // Clearing the selection leaves the map's last value in place.
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
        }
    }
}
