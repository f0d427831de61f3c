/*
 * Binds VideosListActivity's toolbar, video list and AdView from the inflated source and checks
 * that a progress layout exists; no click listeners are set. Lookups run in order and throw on a
 * missing id or wrong class, so a failure at the progress layout leaves adView unassigned.
 */
package com.excel.spreadsheet.activities;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.excel.spreadsheet.R;
import com.google.android.gms.ads.AdView;

public class VideosListActivity_ViewBinding implements Unbinder {
    public VideosListActivity_ViewBinding(VideosListActivity target,
                                           View source) {
        target.toolbarVideos = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.toolbar_videos, "field 'toolbarVideos'"), R.id.toolbar_videos,
                "field 'toolbarVideos'", Toolbar.class);
        target.recyclerVideos = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.recycler_videos_list, "field 'recyclerVideos'"), R.id.recycler_videos_list,
                "field 'recyclerVideos'", RecyclerView.class);
        // Looked up only so that a missing view fails the binding.
        RelativeLayout progressLayout = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.layout_progress, "field 'layoutProgress'"), R.id.layout_progress,
                "field 'layoutProgress'", RelativeLayout.class);
        // AdView comes from Google Mobile Ads, and a layout that uses another class for this id
        // fails the cast at binding time.
        target.adView = Utils.findRequiredViewAsType(Utils.findRequiredView(source,
                R.id.adView, "field 'adView'"), R.id.adView,
                "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
        // Views are not released here.
    }
}
