/*
 * Orders MaterialButtons, for example when sorting the children of a toggle group: compare ranks
 * by the i0 flag, then by pressed state, then by position in the group.
 */
package app.ui.button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonComparator implements Comparator {
    public final ButtonGroupLayout group;

    public ButtonComparator(MaterialButtonToggleGroup group) {
        this.group = group;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        MaterialButton materialButton = (MaterialButton) obj;
        MaterialButton materialButton2 = (MaterialButton) obj2;
        ViewGroup viewGroup = this.group;
        // Throws NullPointerException here if group is null.
        viewGroup.getClass();
        int compareTo = Boolean.valueOf(materialButton.i0).compareTo(Boolean.valueOf(materialButton2.i0));
        // false sorts before true, so buttons with i0 set and pressed buttons go last; for two
        // unpressed buttons with equal i0 at child indexes 2 and 0, the result is positive, so
        // index 0 comes first.
        if (compareTo == 0 && (compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()))) == 0) {
            compareTo = Integer.compare(viewGroup.indexOfChild(materialButton), viewGroup.indexOfChild(materialButton2));
        }
        return compareTo;
    }
}
