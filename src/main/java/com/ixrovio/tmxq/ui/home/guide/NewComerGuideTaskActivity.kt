/*
 * Hosts NewComerListFragment in a plain container and finishes itself when the
 * NEW_COMER_CLOSE_TASK_PAGE event arrives, which SureToGuideDialog posts after a successful bind.
 */
package com.ixrovio.tmxq.ui.home.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity

class NewComerGuideTaskActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NewComerGuideTaskActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_container)
        supportFragmentManager.beginTransaction().replace(R.id.container, NewComerListFragment()).commit()
        // The observer is tied to this activity's lifecycle, and any payload on the event closes
        // the page.
        LiveEventBus.get<Any>("NEW_COMER_CLOSE_TASK_PAGE").observe(this) {
            finish()
        }
    }
}
