package com.excel.spreadsheet.activities;

import app.listeners.MultiplexHandler;

import app.util2.AppUtils;
/* Left out: library code, see README (imports only the left-out code uses)
import app.wrappers.TypedDelegate;
*/
import app.dispatch.BindingHolder;

import data.DataKeys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;
/* Left out: library code, see README (imports only the left-out code uses)
import com.google.android.gms.common.internal.z_2;
import com.google.android.gms.internal.measurement.Q1_2;
*/
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * The activity itself is passed to the player view's e(...) calls in onCreate and onNewIntent.
 */
public class VideoPlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    public BindingHolder binding;
    public static final int defaultValue = 0;
    /**
     * Set to 1 in onStart and onPause, 2 in onResume and 0 in onStop.
     */
    public int playerState;
    public String videoId = "";
    /**
     * Holds the player state restored from the saved bundle. onSaveInstanceState writes it back
     * unchanged while no player view is attached.
     */
    public Bundle pendingViewState;
    /* Left out: library code, see README (YouTubeBaseActivity's own lifecycle helper)
    public TypedDelegate lifecycleHelper;
    */
    public YouTubePlayerView playerView;


    /**
     * Must run first in onCreate. It calls super.onCreate and reads the saved player state before
     * the layout is built.
     */
    public final void onCreateBase(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* Left out: library code, see README (YouTubeBaseActivity's own lifecycle helper)
        this.lifecycleHelper = new TypedDelegate(this, 27);
        */
        // The key must match the one written in onSaveInstanceState. The value is null on first
        // launch.
        this.pendingViewState = savedInstanceState != null ? savedInstanceState.getBundle("YouTubeBaseActivity.KEY_PLAYER_VIEW_STATE") : null;
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Only launches carrying "youtube_video_id" open MainActivity on back. Other launches just
        // finish.
        if (getIntent().hasExtra("youtube_video_id")) {
            Intent main = new Intent(this, MainActivity.class);
            startActivity(main);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.onCreateBase(savedInstanceState);

        View view = getLayoutInflater().inflate(R.layout.activity_video_player, null, false);

        ConstraintLayout constraintLayout = (ConstraintLayout) view;

        int i = R.id.video_player;
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) AppUtils.findViewByIdRecursive(view, i);
        // The layout must contain the player view. If it does not, this fails at once with the
        // resource name.
        if (youTubePlayerView == null) {
            final String name = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: " .concat(name));
        }

        this.binding = new BindingHolder(constraintLayout, constraintLayout, youTubePlayerView, null);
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

        ConstraintLayout constraintLayout1 = (ConstraintLayout) this.binding.second;
        MultiplexHandler multiplexHandler = new MultiplexHandler(11);
        ViewCompat.setOnApplyWindowInsetsListener(constraintLayout1, multiplexHandler);
        try {
            // DataKeys.videoId wins over "youtube_video_id". With neither extra, no player is
            // started. An IllegalStateException here is dropped, which leaves the plain layout on
            // screen.
            if (getIntent().hasExtra(DataKeys.videoId)) {
                videoId = getIntent().getExtras().getString(DataKeys.videoId);
                YouTubePlayerView youTubePlayerView1 = (YouTubePlayerView) binding.third;
                youTubePlayerView1.initialize(getResources().getString(R.string.youtube_developer_key), this);

            } else if (getIntent().hasExtra("youtube_video_id")) {
                // Reuses onNewIntent so launch and re-delivery read "youtube_video_id" the same
                // way.
                onNewIntent(getIntent());
            }
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public final void onDestroy() {
        // playerView can be null, and then nothing is forwarded. The same guard appears in every
        // lifecycle method.
        /* Left out: library code, see README (YouTubeBaseActivity's forwarding to the player view, inlined; the base class does it)
        YouTubePlayerView youTubePlayerView = this.playerView;
        if (youTubePlayerView != null) {
            boolean isFinishing = this.isFinishing();
            // Sent to the player as int 1 or 0. The same flag then goes to d(...) as a boolean.
            int finishing = isFinishing ? 1 : 0;
            z_2 playerClient = youTubePlayerView.V;
            if (playerClient != null) {
                // Forward the destroy call to the embedded player over its binder interface.
                try {
                    v4.b_2 embeddedPlayer = (v4.b_2) playerClient.Q;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.youtube.player.internal.IEmbeddedPlayer");
                        data.writeInt(finishing);
                        embeddedPlayer.i.transact(37, data, reply, 0);
                        // Rethrows any exception reported by the remote side. Both parcels are
                        // recycled in finally on every path.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    // Wraps the RemoteException unchecked, so it propagates out of onDestroy.
                    throw new N0.c_2(e, 16);
                }
                youTubePlayerView.d(finishing != 0);
            }
        }
        */

        // Runs after the player is told, so the player is released while the activity is still
        // intact.
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if(bundle != null) {
            if(bundle.containsKey("youtube_video_id")) {
                String string = bundle.getString("youtube_video_id");
                this.videoId = string;
                YouTubePlayerView youTubePlayerView = (YouTubePlayerView) binding.third;
                youTubePlayerView.initialize(getResources().getString(R.string.youtube_developer_key), this);
            }
        }
    }

    @Override
    public final void onPause() {
        // The state changes before the player call and before super.onPause.
        this.playerState = 1;
        /* Left out: library code, see README (YouTubeBaseActivity's forwarding to the player view, inlined; the base class does it)
        YouTubePlayerView youTubePlayerView = this.playerView;
        if(youTubePlayerView != null) {
            z_2 playerClient = youTubePlayerView.V;
            if (playerClient != null) {
                // Forward the pause call to the embedded player over its binder interface.
                try {
                    v4.b_2 embeddedPlayer = (v4.b_2) playerClient.Q;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.youtube.player.internal.IEmbeddedPlayer");
                        embeddedPlayer.i.transact(35, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw new N0.c_2(e, 16);
                }
            }
        }
        */

        super.onPause();
    }

    @Override
    public final void onResume() {
        // super.onResume runs first and the player resumes after it, the reverse order of onPause.
        super.onResume();
        this.playerState = 2;
        /* Left out: library code, see README (YouTubeBaseActivity's forwarding to the player view, inlined; the base class does it)
        YouTubePlayerView youTubePlayerView = this.playerView;
        if(youTubePlayerView != null) {
            youTubePlayerView.c();
        }
        */
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /* Left out: library code, see README (YouTubeBaseActivity's forwarding to the player view, inlined; the base class does it)
        Bundle bundle;
        YouTubePlayerView youTubePlayerView= this.playerView;
        if(youTubePlayerView!=null) {
            z_2 playerClient = youTubePlayerView.V;
            if (playerClient == null) {
                // Without a client, the view's b0 field is saved as is. With a client, the state
                // is fetched from the embedded player.
                bundle = youTubePlayerView.b0;
            } else {
                try {
                    bundle = ((v4.b_2) playerClient.Q).P();
                } catch (RemoteException e) {
                    throw new N0.c_2(e, 16);
                }
            }
        } else {
            // No player view yet, so the restored state is passed on and survives another
            // recreation.
            bundle = this.pendingViewState;
        }
        // The key must match the one read in onCreateBase. The bundle may be null.
        outState.putBundle("YouTubeBaseActivity.KEY_PLAYER_VIEW_STATE", bundle);
        */
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.playerState = 1;
        /* Left out: library code, see README (YouTubeBaseActivity's forwarding to the player view, inlined; the base class does it)
        YouTubePlayerView youTubePlayerView= this.playerView;
        if (youTubePlayerView!=null){
            youTubePlayerView.b();
        }
        */
    }

    @Override
    public final void onStop() {
        // The state changes before the stop is forwarded and before super.onStop.
        this.playerState = 0;
        /* Left out: library code, see README (YouTubeBaseActivity's forwarding to the player view, inlined; the base class does it)
        YouTubePlayerView youTubePlayerView = this.playerView;
        if(youTubePlayerView != null) {
            z_2 playerClient = youTubePlayerView.V;
            if (playerClient != null) {
                // Forward the stop call to the embedded player over its binder interface.
                try {
                    v4.b_2 embeddedPlayer = (v4.b_2) playerClient.Q;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.google.android.youtube.player.internal.IEmbeddedPlayer");
                        embeddedPlayer.i.transact(36, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    throw new N0.c_2(e, 16);
                }
            }
        }
        */

        super.onStop();
    }

    /** The player is ready: it loads the video picked by the intent. */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    /** No player (the YouTube service is missing): the plain layout stays on screen. */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }


}
