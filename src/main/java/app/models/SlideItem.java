package app.models;

/**
 * One page of the first-run slider: heading, text and picture.
 */
public final class SlideItem {
    public String title;
    public String text;
    public int drawableRes;

    public SlideItem(String title, String text, int drawableRes) {
        this.title = title;
        this.text = text;
        this.drawableRes = drawableRes;
    }
}
