/*
 * Plain mutable holder for one page's view, position, offset, width factor and scrolling flag.
 */
package app.viewpager;

import android.view.ViewGroup;

public final class ItemInfo {
    public ViewGroup view;
    public boolean scrolling;
    public int position;
    public float offset;
    public float widthFactor;
}
