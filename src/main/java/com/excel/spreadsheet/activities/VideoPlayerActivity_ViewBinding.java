/*
 * Stores the YouTubePlayerView with id player_video into VideoPlayerActivity.playerVideo; the
 * constructor throws if that id is absent from the given view or belongs to another class, leaving
 * the field unset.
 */
package com.excel.spreadsheet.activities;

import android.view.View;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.excel.spreadsheet.R;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity videoPlayerActivity, View view) {
        videoPlayerActivity.playerVideo = Utils.findRequiredViewAsType(Utils.findRequiredView(view,
                R.id.player_video, "field 'playerVideo'"), R.id.player_video,
                "field 'playerVideo'", YouTubePlayerView.class);
    }

    @Override
    public void unbind() {
        // Views are not released here.
    }
}
