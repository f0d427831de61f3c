/*
 * Bundles the to-do entry dialog's views into final fields fixed at construction, so the dialog
 * code wires saving, deleting and the typed value through one object.
 */
package ui;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the to-do entry dialog: save and delete buttons, value input and date text.
 */
public final class ComponentContainer {
    public final ConstraintLayout root;
    public final AppCompatButton saveButton;
    public final AppCompatButton deleteButton;
    /**
     * Editable field holding the entry's value; the date below is only shown, never typed.
     */
    public final AppCompatEditText valueInput;
    public final AppCompatTextView dateText;

    public ComponentContainer(ConstraintLayout root, AppCompatButton saveButton, AppCompatButton deleteButton, AppCompatEditText valueInput, AppCompatTextView dateText, int kind) {
        this.root = root;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.valueInput = valueInput;
        this.dateText = dateText;
    }
}
