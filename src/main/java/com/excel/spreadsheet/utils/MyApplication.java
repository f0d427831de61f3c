package com.excel.spreadsheet.utils;

import android.app.Application;

import app.state.AppState;

public class MyApplication extends Application {
    /** The home screen while it is alive; it registers itself here. */
    public AppState appState;
}
