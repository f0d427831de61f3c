/*
 * Pages a list of SlideItem objects for a ViewPager, with each page inflated from item_slide to
 * show the slide's picture, heading and text. No constructor sets context or items, so both public
 * fields must be assigned before the pager asks for a count or a page.
 */
package app.adapters;

import androidx.viewpager.widget.PagerAdapter;

import app.models.SlideItem;

import com.excel.spreadsheet.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class ContextListHolder extends PagerAdapter {
    public Context context;
    public List items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison matches
        // a key to its page.
        return view == object;
    }

    /** One slide: its picture, heading and text. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SlideItem slide = (SlideItem) items.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.item_slide, container, false);
        ((ImageView) page.findViewById(R.id.slide_image)).setImageResource(slide.drawableRes);
        ((TextView) page.findViewById(R.id.slide_heading)).setText(slide.title);
        ((TextView) page.findViewById(R.id.slide_text)).setText(slide.text);
        // The layout was inflated with attachToRoot false, so the page is added here, and
        // destroyItem removes the same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
