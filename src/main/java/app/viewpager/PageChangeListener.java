/*
 * Callback contract for scroll state changes, scroll progress and page selection.
 */
package app.viewpager;

public interface PageChangeListener {
    void onPageScrollStateChanged(int i);

    void onPageScrolled(int i, float f);

    void onPageSelected(int i);
}
