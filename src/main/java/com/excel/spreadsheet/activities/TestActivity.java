/*
 * An empty activity that sets no layout or state.
 */
package com.excel.spreadsheet.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android throws an exception if this super call is skipped.
        super.onCreate(savedInstanceState);
    }
}
