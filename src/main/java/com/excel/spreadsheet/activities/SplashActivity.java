/*
 * Shows the splash layout with dark status-bar icons, routes the root view's window insets to a
 * MultiplexHandler, and initializes the shared Prefs instance with this activity. After two
 * seconds it runs an ActionRunnable built from this activity and the value 1.
 */
package com.excel.spreadsheet.activities;

import app.listeners.ActionRunnable;
import app.listeners.MultiplexHandler;

import app.notes.Prefs;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.excel.spreadsheet.R;


public class SplashActivity extends AppCompatActivity {

    public static final int initialFlags;

    static {
        initialFlags = 0;
    }

    public final Prefs startupConfig = Prefs.instance;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        Window window = getWindow();
        new WindowInsetsControllerCompat(window, getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.parent);
        MultiplexHandler multiplexHandler = new MultiplexHandler(7);
        ViewCompat.setOnApplyWindowInsetsListener(constraintLayout, multiplexHandler);
        // Prefs is initialized before the runnable is posted, so it is ready when the runnable
        // runs.
        startupConfig.init(this);
        // The delay is in milliseconds. The no-argument Handler uses the calling thread's looper,
        // which here is the main thread because onCreate runs there.
        new Handler().postDelayed(
                new ActionRunnable(this, 1),
                2000L
        );
    }
}
