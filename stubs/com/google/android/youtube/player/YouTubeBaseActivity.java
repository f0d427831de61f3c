// Stand-in for the YouTube Android Player API (a jar never published on Maven):
// YouTubeBaseActivity, the plain Activity a YouTubePlayerView lives in. It adds nothing here,
// since no player is ever made (see YouTubePlayerView).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
