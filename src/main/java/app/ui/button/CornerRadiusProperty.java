/*
 * Adapts MaterialButton to FloatValueProperty by casting the target and delegating both accessors
 * to MaterialButton's static helpers.
 */
package app.ui.button;

import com.google.android.material.button.MaterialButton;

import app.property.FloatValueProperty;

public final class CornerRadiusProperty extends FloatValueProperty {
    @Override
    public final void setCornerRadius(Object obj, float f) {
        // obj must be a MaterialButton, or the cast throws.
        MaterialButton.c((MaterialButton) obj, f);
    }

    @Override
    public final float getCornerRadius(Object obj) {
        return MaterialButton.b((MaterialButton) obj);
    }
}
