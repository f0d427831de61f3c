package com.excel.spreadsheet.activities;

import P1.ActionRunnable;
import P1.MultiTargetAdapter;
import P1.MultiplexHandler;

import T1.Prefs;

import U.F_2;
import U.InsetsControllerApi26;
import U.LegacyInsetsController;
import U.ViewCompat2;
import U.WindowInsetsControllerApi30;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.spreadsheet.R;

import j.ActivityHost;

import java.util.WeakHashMap;

import m4.b_2;

/**
 * Splash screen that applies light status bars, initializes Prefs, and runs a delayed action.
 */
public class SplashActivity extends ActivityHost {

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
        MultiTargetAdapter multiTargetAdapter = new MultiTargetAdapter(getWindow().getDecorView());
        b_2 windowInsetsController;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerApi30 controllerApi30 = new WindowInsetsControllerApi30(window.getInsetsController(), multiTargetAdapter);
            windowInsetsController = controllerApi30;
            controllerApi30.window = window;
        } else {
            windowInsetsController = Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(window, multiTargetAdapter) : new LegacyInsetsController(window, multiTargetAdapter);
        }
        windowInsetsController.setLightStatusBars(true);
        // R.id.parent must be a ConstraintLayout for this cast to succeed.
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.parent);
        MultiplexHandler multiplexHandler = new MultiplexHandler(7);
        WeakHashMap weakHashMap = ViewCompat2.weakViewMap;
        F_2.setWindowInsetsListener(constraintLayout, multiplexHandler);
        // Prefs is initialized before the runnable is posted, so the action runs after init.
        startupConfig.init(this);
        // Runs 2000 ms later on the main thread's looper.
        new Handler().postDelayed(
                new ActionRunnable(this, 1),
                2000L
        );
    }
}
