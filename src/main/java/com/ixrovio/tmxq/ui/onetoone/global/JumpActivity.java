/*
 * Finishes itself as soon as it is created, so launching it shows no screen of its own.
 */
package com.ixrovio.tmxq.ui.onetoone.global;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class JumpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
