/*
 * Hosts a screen for a dynamic list by placing a list fragment in its container, with a back
 * button that closes the screen.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity

import android.os.Bundle
import android.view.View
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.ui.home.dynamic.fragment.DynamicListFragment
import com.ixrovio.tmxq.utils.ext.click

class DynamicListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_list)
        findViewById<View>(R.id.iv_back).click { finish() }

        // Reads the uid once at creation and passes it along with 2.
        val fragment = DynamicListFragment.newInstance(2, CoreNotifier.getCore(IAuthCore::class.java).currentUid)
        // replace swaps out any fragment restored after recreation instead of stacking a second
        // one, and commitAllowingStateLoss lets the commit go through even after state was saved.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commitAllowingStateLoss()
    }
}
