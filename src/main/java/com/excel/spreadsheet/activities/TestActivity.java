package com.excel.spreadsheet.activities;

import android.os.Bundle;

import c.b.c.l_2;

public class TestActivity extends l_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires this super call; omitting it makes activity creation fail.
        super.onCreate(savedInstanceState);
    }
}
