/*
 * An empty screen that only runs the base activity's setup without setting any content view.
 */
package com.jd.b2b.activity;

import android.os.Bundle;

import com.jd.b2b.frame.MyActivity;

public class TextActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
