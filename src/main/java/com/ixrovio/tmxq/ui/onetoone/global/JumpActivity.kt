/*
 * Defines an empty activity that finishes itself in onCreate; notification clicks start it.
 */
package com.ixrovio.tmxq.ui.onetoone.global

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class JumpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
