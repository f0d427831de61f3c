/*
 * Keeps final references to the inventory entry dialog's views as the caller passes them in;
 * nothing here inflates or searches the layout.
 */
package forms;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the inventory entry dialog (notebook_dialog_layout): add and delete buttons and four inputs.
 */
public final class NotebookDialogLayoutBinding {
    public final ConstraintLayout root;
    public final AppCompatButton addButton;
    public final AppCompatButton deleteButton;
    public final AppCompatEditText firstInput;
    public final AppCompatEditText secondInput;
    public final AppCompatEditText thirdInput;
    public final AppCompatEditText fourthInput;

    /**
     * All four inputs are AppCompatEditText, so they bind only by position and must be passed
     * first to fourth in the dialog's order. A swap still compiles but moves a value into another
     * field.
     */
    public NotebookDialogLayoutBinding(ConstraintLayout root, AppCompatButton addButton, AppCompatButton deleteButton, AppCompatEditText firstInput, AppCompatEditText secondInput, AppCompatEditText thirdInput, AppCompatEditText fourthInput) {
        this.root = root;
        this.addButton = addButton;
        this.deleteButton = deleteButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
    }
}
