package app.animate

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.toast

open class BaseAnimateComponent {
    var contentView: View? = null
        private set
    /**
     * Both are set by attachActivity; reading them earlier throws.
     */
    lateinit var mActivity: FragmentActivity
    lateinit var mRootView: ViewGroup
    open fun attachActivity(activity: FragmentActivity) {
        if (activity.isNull()) {
            toast("activity cant be null")
            return
        }
        this.mActivity = activity
        initRootView()
    }

    open fun initRootView() {
        mRootView = mActivity.findViewById(android.R.id.content)
    }

    open fun onViewCreated() {}

    open fun getLayoutId(): Int {
        return 0
    }

    open fun onDestroy() {

    }

    open fun inflateLayout() {
        // Runs at most once per component: a zero id or an existing contentView skips inflation,
        // and onViewCreated follows addView.
        if (getLayoutId() != 0 && contentView.isNull()) {
            contentView = mActivity.layoutInflater.inflate(getLayoutId(), mRootView, false)
            mRootView.addView(contentView)
            this.onViewCreated()
        }
    }
}
