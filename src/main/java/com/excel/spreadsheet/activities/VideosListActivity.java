/*
 * Shows a screen with a toolbar, a vertical list of five fixed tutorial videos, and a banner ad.
 * onCreate inflates the layout and looks up each required view, throwing if any is missing, then
 * builds the binding, shows the layout, sets up insets, toolbar, list and ad. onDestroy destroys
 * the ad view held in that binding. The Prefs singleton must be initialised with this activity
 * before its pro flag is read, which decides whether the ad loads or is removed.
 */
package com.excel.spreadsheet.activities;

import app.ui.callbacks.ActionClickListener;

import bindings.ItemListHolder;

import app.listeners.AdBannerListener;
import app.listeners.MultiplexHandler;

import app.adapters.MixedContentAdapter;

import data.DataKeys;

import app.notes.Prefs;
import app.util2.AppUtils;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;


import java.util.ArrayList;
import java.util.HashMap;
import com.google.android.gms.ads.AdRequest;

public class VideosListActivity extends AppCompatActivity {

    /**
     * Holds the root layout, ad view, recycler view and toolbar. It stays null if onCreate throws
     * before every view is found, which is why onDestroy checks it.
     */
    public ItemListHolder binding;
    public static final int defaultValue = 0;
    /**
     * Each map holds a title, video id and thumbnail URL under the DataKeys keys. onCreate fills
     * it once, and the adapter is given this same list object.
     */
    public final ArrayList<HashMap<String, String>> videoItems = new ArrayList<>();
    /**
     * Shared Prefs instance. It must be initialised with a context before getBoolean reads the pro
     * flag below.
     */
    public final Prefs proManager = Prefs.instance;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_videos_list, null, false);

        // Each lookup reuses i, so when a lookup fails, i still holds the missing id for the
        // exception at the end. For example, a missing recycler view leaves i equal to
        // R.id.recycler_view, and the message names that id.
        int i = R.id.adView;
        AdView adView = (AdView) AppUtils.findViewByIdRecursive(view, i);
        if (adView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;

            i = R.id.eula_root;
            RelativeLayout relativeLayout = (RelativeLayout) AppUtils.findViewByIdRecursive(view, i);
            if (relativeLayout != null) {

                i = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(view, i);
                if (recyclerView != null) {

                    i = R.id.eula_accept_message;
                    TextView textView = (TextView) AppUtils.findViewByIdRecursive(view, i);
                    if (textView != null) {

                        i = R.id.videos_tool_bar;
                        Toolbar toolbar = (Toolbar) AppUtils.findViewByIdRecursive(view, i);
                        if (toolbar != null) {

                            // The inflated root is passed in two positions, so the same
                            // ConstraintLayout is both the binding root and the layout that later
                            // gets the insets listener.
                            binding = new ItemListHolder(constraintLayout,
                                    adView, constraintLayout, recyclerView, toolbar);

                            // Content is set only after every required view was found, so a
                            // half-built screen is never shown.
                            setContentView(constraintLayout);

                            // Pick the insets controller for the running API level and switch to light status bar icons.
                            Window window = getWindow();
                            View decorView = getWindow().getDecorView();
                            /* Left out: library code (WindowInsetsControllerCompat inlined by R8), see README
                            b1_2 decorController = new b1_2(decorView);
                            int sdkInt = Build.VERSION.SDK_INT;
                            m4.b_2 insetsController;
                            if (sdkInt >= 30) {
                                A0_2 windowInsetsController = new A0_2(window.getInsetsController(), decorController);
                                insetsController = windowInsetsController;
                                windowInsetsController.d = window;
                            } else {
                                insetsController = sdkInt >= 26 ? new y0_2(window, decorController) : new x0_2(window, decorController);
                            }
                            insetsController.G(true);
                            */
                            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(true);

                            // Window insets are dispatched to the root layout taken from the
                            // binding.
                            ConstraintLayout constraintLayout1 = (ConstraintLayout) this.binding.rootLayout;
                            MultiplexHandler multiplexHandler = new MultiplexHandler(12);
                            ViewCompat.setOnApplyWindowInsetsListener(constraintLayout1, multiplexHandler);

                            ((Toolbar) binding.toolbar).setTitle("Template Videos");
                            ((Toolbar) binding.toolbar).setNavigationIcon(R.drawable.baseline_arrow_back_24);
                            // This runs before the pro check at the end of onCreate, which reads
                            // from these prefs.
                            proManager.init(this);
                            // The local variable refers to the same object as the field and is the
                            // one the pro check uses.
                            Prefs proManager = this.proManager;
                            ((Toolbar) binding.toolbar).setNavigationOnClickListener(new ActionClickListener(this, 29));

                            // Orientation 1 is vertical, and false keeps the items in forward
                            // order.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
                            ((RecyclerView) binding.recyclerView).setLayoutManager(linearLayoutManager);

                            String title = DataKeys.title;
                            // This is the same key VideoPlayerActivity looks for in its intent
                            // extras before it loads a video.
                            String videoId = DataKeys.videoId;
                            String thumbnail = DataKeys.thumbnail;

                            HashMap<String, String> map = new HashMap<>();
                            map.put(title, "Scan Barcode To Excel Sheet From Android App | Excelled: Free Excel Spreadsheet App");
                            map.put(videoId, "zE6ab5JHbak");
                            // The thumbnail URL embeds the video id. Edit both together, or the
                            // picture and the video will not match.
                            map.put(thumbnail, "https://img.youtube.com/vi/zE6ab5JHbak/0.jpg");

                            HashMap<String, String> map1 = new HashMap<>();
                            map1.put(title, "Easy Lead Tracking To Excel Sheet Using Android App | Excelled: Free Excel Spreadsheet App");
                            map1.put(videoId, "falKpWdU6Es");
                            map1.put(thumbnail, "https://img.youtube.com/vi/falKpWdU6Es/0.jpg");

                            HashMap<String, String> map2 = new HashMap<>();
                            map2.put(title, "Address Book Records To Excel Sheet With Android App | Excelled: Free Excel Spreadsheet App");
                            map2.put(videoId, "zUJitey6vjQ");
                            map2.put(thumbnail, "https://img.youtube.com/vi/zUJitey6vjQ/0.jpg");

                            HashMap<String, String> map3 = new HashMap<>();
                            map3.put(title, "Income & Expense Tracking Excel Sheet Using Excelled App | Excel Spreadsheet App");
                            map3.put(videoId, "3vqwi6CyI6s");
                            map3.put(thumbnail, "https://img.youtube.com/vi/3vqwi6CyI6s/0.jpg");

                            HashMap<String, String> map4 = new HashMap<>();
                            map4.put(title, "Inventory Barcode Scanning To Excel Sheet Using Excelled App | Barcode Template | Excel Spreadsheet");
                            map4.put(videoId, "yheNqanBoJM");
                            map4.put(thumbnail, "https://img.youtube.com/vi/yheNqanBoJM/0.jpg");


                            // The order of these adds, not the map numbering, sets the order
                            // handed to the adapter: income and expense, inventory, barcode
                            // scanning, lead tracking, then address book.
                            videoItems.add(map3);
                            videoItems.add(map4);
                            videoItems.add(map);
                            videoItems.add(map1);
                            videoItems.add(map2);

                            MixedContentAdapter recyclerViewAdapter = new MixedContentAdapter();
                            ArrayList<Object> objectArrayList = new ArrayList<>();
                            // Both fields are plain assignments, so the adapter refers to this
                            // activity and shares the videoItems list rather than a copy.
                            recyclerViewAdapter.source = this;
                            recyclerViewAdapter.items = videoItems;

                            ((RecyclerView) binding.recyclerView).setAdapter(recyclerViewAdapter);

                            // The request is built on both branches but is used only when ads are
                            // shown.
                            AdRequest.Builder requestBuilder = new AdRequest.Builder();
                            AdRequest adRequest = requestBuilder.build();
                            ((AdView) binding.adView).setAdListener(new AdBannerListener(this, 20));

                            // For pro users the ad view is destroyed and set to GONE, so it takes
                            // no layout space. For other users the banner request is loaded.
                            if (!proManager.getBoolean("isExcelledProActive")) {
                                ((AdView) binding.adView).loadAd(adRequest);
                            } else {
                                ((AdView) binding.adView).destroy();
                                ((AdView) binding.adView).setVisibility(View.GONE);
                            }
                            // Returning here skips the throw below. The throw is reached only when
                            // one of the lookups returned null.
                            return;
                        }
                    }
                }
            }
        }

        // getResourceName turns the id left in i into its package-qualified resource name for the
        // exception message.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    protected void onDestroy() {
        // The check guards the case where onCreate threw before the binding was set. The ad view
        // is destroyed whether or not an ad was loaded.
        if (binding != null) {
            ((AdView) binding.adView).destroy();
        }
        super.onDestroy();
    }

}
