package holders;

/**
 * Entry TemplateSettingsActivity keeps for each Number or Formula column (numberFieldModels). Only
 * its constructor is used; kind is the value the screen passes (2).
 */
public final class ItemHolder {
    public final int kind;

    public ItemHolder(int kind) {
        this.kind = kind;
    }
}
