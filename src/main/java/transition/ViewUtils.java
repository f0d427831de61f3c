/*
 * Static front for view operations used by transitions, forwarding each call to an implementation
 * chosen once when the class loads: SheetFilterHost on API 29 and above, ViewUtilsImpl below that.
 */
package transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils
{

    public static final ViewUtilsImpl impl;
    public static final AdsManager TRANSLATION_ALPHA;

    static
    {
        // impl is final and set only in this static block, so the implementation chosen here stays
        // fixed for the life of the process.
        impl = Build.VERSION.SDK_INT >= 29 ? new SheetFilterHost() : new ViewUtilsImpl();
        TRANSLATION_ALPHA = new AdsManager(5, Float.class, "translationAlpha");
        new AdsManager(6, Rect.class, "clipBounds");
    }

    public ViewUtils()
    {
    }

    public static void setLeftTopRightBottom(View view, int i, int j, int k, int l)
    {
        impl.setLeftTopRightBottom(view, i, j, k, l);
    }

    public static void setTransitionVisibility(View view, int i)
    {
        impl.setTransitionVisibility(view, i);
    }
}
