/*
 * Hosts a PKLuckBagFragment for one PK: start puts the PK id into the intent, and onCreate copies
 * it into the fragment's arguments under the same PK_ID key.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity

class PKValnoToActivity : BaseActivity() {

    companion object {

        fun start(activity: Activity, pkId: String) {
            activity.startActivity(Intent(activity, PKValnoToActivity::class.java).apply {
                putExtra("PK_ID", pkId)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.base_container)

        // This runs on every onCreate, so after the activity is recreated the restored fragment is
        // replaced by a new one that loads again.
        supportFragmentManager.beginTransaction().replace(R.id.container, PKLuckBagFragment().apply {
            val bundle = Bundle()
            bundle.putString("PK_ID", intent.getStringExtra("PK_ID"))
            arguments = bundle
        }).commit()
    }
}
