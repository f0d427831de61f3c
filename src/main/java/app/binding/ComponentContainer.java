package app.binding;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * The marksheet dialog's row list.
 */
public final class ComponentContainer {
    public LinearLayoutCompat layout;
}
