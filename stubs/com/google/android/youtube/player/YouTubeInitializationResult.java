// Stand-in for the YouTube Android Player API (a jar never published on Maven):
// YouTubeInitializationResult. Here initialisation always ends in SERVICE_MISSING.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return false;
    }
}
