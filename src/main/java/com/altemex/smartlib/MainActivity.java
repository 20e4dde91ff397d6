/*
 * A bare activity whose onCreate only calls the superclass and sets no layout.
 */
package com.altemex.smartlib;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
