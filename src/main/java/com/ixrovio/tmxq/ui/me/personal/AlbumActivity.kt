/*
 * A screen that sets the activity_album layout and a title bar reading album_photo, then passes
 * the container id and a new AlbumFragment through the fragment manager's call chain.
 */
package com.ixrovio.tmxq.ui.me.personal

import android.os.Bundle
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity

class AlbumActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album)
        initTitleBar(getString(R.string.album_photo))
        supportFragmentManager.q()
            .s(R.id.container, AlbumFragment())
            .i()
    }
}
