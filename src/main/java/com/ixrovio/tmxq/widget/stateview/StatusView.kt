/*
 * A FrameLayout that shows a placeholder layout and switches between loading, empty, error and
 * content through an inner StatusController wrapping a BaseStateViewPresenter. Each controller
 * call updates the shared state and interceptTouch fields before forwarding to the presenter.
 * While empty or error is shown, the touch methods record the DOWN position and, on an UP within
 * 15 px, run block, but only for touches inside clickText when the status offset is enabled. The
 * presenter must exist before the controller, which the ensure methods enforce.
 */
package com.ixrovio.tmxq.widget.stateview

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView

import app.binding.BaseEmptyLayoutBinding

import com.pelridor.erban.libcommon.utils.DensityUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.res.getColor
import com.ixrovio.tmxq.utils.ext.res.getString

import kotlin.math.abs

import widget.status.BaseStateViewPresenter
import widget.status.StateRenderer
import widget.status.StateViewPresenter

@SuppressLint("ClickableViewAccessibility")
class StatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), StateRenderer {

    /**
     * True only while EMPTY or ERROR is shown; both touch methods ignore taps when false.
     */
    private var interceptTouch = false
    /**
     * Guards addView so binding.root is added to this layout at most once.
     */
    private var rootAdded = false
    /**
     * Run for a tap, meaning DOWN and UP differ by under 15 px on both axes while empty or error
     * is shown.
     */
    var block: (() -> Unit)? = null
    var binding: BaseEmptyLayoutBinding
    /**
     * Returned from onInterceptTouchEvent on DOWN, so setting it true takes the whole gesture away
     * from the children.
     */
    var forceInterceptTouchEvent: Boolean = false

    /**
     * Starting at NONE means the first show call of any kind passes the controller's same-state
     * check.
     */
    var state = State.NONE

    /**
     * Raw screen coordinates of the last DOWN, compared against the UP position to detect a tap.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Result slot for findTransformView, saved and restored while it searches subtrees.
     */
    private var transformView: View? = null
    private lateinit var transformer: BaseStateViewPresenter;

    private lateinit var statusController: StatusController

    // 是否让状态布局考虑statusBar的偏移
    private var statusOffsetEnabled = true

    init {
        // Inflated without a parent; attachRootView adds it as a child at the end of init.
        var rootView = View.inflate(context, R.layout.base_empty_layout, null);
        binding = BaseEmptyLayoutBinding.bind(rootView)
        binding.clickText.setTextColor(getColor(R.color.color_black_ff999999))
        // Places clickText at status bar height plus 40 dp.
        applyTopMargin(40.dp2px())
        // setStyle already creates the presenter and controller through ensureController, so the
        // two ensure calls below find them initialized and do nothing.
        setStyle(R.color.color_black_ff999999)
        ensureTransformer()
        ensureController()
        attachRootView();
    }

    private fun ensureController() {
        ensureTransformer()
        if (!::statusController.isInitialized) {
            statusController = StatusController(transformer)
        }
    }

    /**
     * setTransformView runs before the controller exists here, so it only stores the presenter
     * without building a controller.
     */
    private fun ensureTransformer() {
        if (!::transformer.isInitialized) {
            setTransformView(StateViewPresenter(this))
            transformer.bindViews()
        }
    }

    private fun attachRootView() {
        if (!rootAdded) {
            rootAdded = true;
            addView(binding.root)
        }
    }

    /**
     * The existing layout params object is changed in place; for example, a 72 px status bar with
     * a 120 px offset gives a 192 px top margin, and disabling the offset forces 0.
     */
    private fun applyTopMargin(topOffset: Int) {
        var params = binding.clickText.layoutParams as MarginLayoutParams
        params.topMargin = DensityUtils.getStatusBarHeight(context).plus(topOffset)
        if (!statusOffsetEnabled) {
            params.topMargin = 0
        }
    }

    /**
     * With the offset disabled every point counts as inside; otherwise the raw point must lie
     * within clickText's screen bounds, edges included, e.g. x 100..300 and y 300..380 for a
     * 200x80 view at (100,300).
     */
    private fun isTouchInside(x: Float, y: Float): Boolean {
        if (!statusOffsetEnabled) {
            return true
        }
        val location = IntArray(2)
        binding.clickText.getLocationOnScreen(location)

        return x >= location[0] && y >= location[1] && x <= location[0].plus(binding.clickText.width) && y <= location[1].plus(binding.clickText.height)
    }

    override fun showEmpty() {
        statusController.showEmpty()
    }

    override fun showLoading() {
        statusController.showLoading()
    }

    override fun showError() {
        statusController.showError()
    }

    override fun showContent() {
        statusController.showContent()
    }

    /**
     * Each method does nothing when state already equals its target; EMPTY and ERROR turn tap
     * handling on, LOADING and CONTENT turn it off.
     */
    inner class StatusController(
        private val transformer: BaseStateViewPresenter) : StateRenderer {

        init {
            ensureTransformer()
        }

        override fun showEmpty() {
            if (state != State.EMPTY) {
                state = State.EMPTY
                interceptTouch = true
                transformer.showEmpty()
            }
        }

        override fun showLoading() {
            if (state != State.LOADING) {
                state = State.LOADING
                interceptTouch = false
                // Only the loading path asks the presenter to ensure its content view before
                // showing.
                transformer.ensureContentView()
                transformer.showLoading()
            }
        }

        override fun showError() {
            if (state != State.ERROR) {
                interceptTouch = true
                state = State.ERROR
                transformer.showError()
            }
        }

        override fun showContent() {
            if (state != State.CONTENT) {
                state = State.CONTENT
                interceptTouch = false
                transformer.showContent()
            }
        }

        fun setStyle(lottieEmptyId: Int, viewUserResId: Int) {
            transformer.setLoadingColors(lottieEmptyId, viewUserResId)
        }
    }

    /**
     * Depth-first search for the first RecyclerView, or the first ViewGroup whose
     * contentDescription equals the transform_view_mark string, descending into other ViewGroups.
     * The range includes childCount; getChildAt returns null for that index and the isNull check
     * skips it. When nothing matches, the value of transformView from before the call is returned.
     */
    fun findTransformView(viewGroup: ViewGroup): View? {
        val childCount = viewGroup.childCount
        for (i in 0..childCount) {
            var childAt = viewGroup.getChildAt(i)
            if (childAt.isNull()) continue;
            if (childAt is RecyclerView) {
                transformView = childAt
                return childAt
            }
            if (childAt is ViewGroup) {
                if (!TextUtils.isEmpty(childAt.contentDescription) && childAt.contentDescription == getString(R.string.transform_view_mark)) {
                    // childAt作为ContentView，需要设置contentDescription属性:transform_view_mark
                    transformView = childAt
                    return childAt
                } else {
                    val previous = transformView
                    transformView = null
                    val found = this.findTransformView(childAt)
                    if (found != null) return found
                    transformView = previous
                }
            }
        }
        return transformView
    }

    // The layout's own background, kept so it can be put back after being hidden.
    private val rootBackground by lazy { binding.root.background }

    /**
     * rootBackground is lazy, so it records whatever background the root has on the first call
     * here.
     */
    fun setShowBackground(show: Boolean) {
        val layoutBackground = rootBackground
        binding.root.background = if (show) layoutBackground else null
    }

    fun setStatusOffsetEnabled(enabled: Boolean) {
        statusOffsetEnabled = enabled
        if (!enabled) {
            applyTopMargin(0)
        }
    }

    fun setStyle(@ColorRes lottieEmptyId: Int = 0, @ColorRes viewUserResId: Int = 0) {
        ensureController()
        statusController.setStyle(lottieEmptyId, viewUserResId)
    }

    /**
     * Only acts while empty or error is shown and the touch is inside. DOWN records the position
     * and returns forceInterceptTouchEvent; UP runs block for a tap, e.g. DOWN (200,500) and UP
     * (210,512) move 10 and 12 px, both under 15. All other cases return false so children keep
     * receiving events.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (interceptTouch && isTouchInside(ev.rawX, ev.rawY)) {
            when (ev.action) {
                MotionEvent.ACTION_UP -> {
                    //如果ACTION_DOWN由子view或者父容器拦截了，ACTION_UP就不再走了，很容易多拦截ACTION_UP事件
                    //现在UP离DOWN的距离在误差距离之内，则为点击事件
                    val moveX = abs(ev.rawX - downX)
                    val moveY = abs(ev.rawY - downY)
                    if (moveX < 15 && moveY < 15) {
                        block?.invoke()
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    //DOWN事件返回false，会导致UP事件之前（包括UP），不再传递到onInterceptTouchEvent，也就是UP直接传递到此处
                    downX = ev.rawX
                    downY = ev.rawY
                    return forceInterceptTouchEvent
                }
            }
            return false
        } else {
            return false
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_UP -> {
                //UP能到这里，说明没被拦截，可能是子view没有消费，但是DOWN时为什么不拦截呢，不然不会走到这里啊。
                //现在UP离DOWN的距离在误差距离之内，则为点击事件
                val moveX = kotlin.math.abs(ev.rawX - downX)
                val moveY = kotlin.math.abs(ev.rawY - downY)
                // Unlike onInterceptTouchEvent, this path does not check isTouchInside on UP; only
                // the DOWN below does.
                if (interceptTouch && moveX < 15 && moveY < 15) {
                    block?.invoke()
                }
            }
            // Claiming DOWN while empty or error is shown and the touch is inside makes this view
            // receive the matching UP, so taps on areas no child consumes still reach block.
            MotionEvent.ACTION_DOWN -> if (interceptTouch && isTouchInside(ev.rawX, ev.rawY)) {
                downX = ev.rawX
                downY = ev.rawY
                return true
            }
        }

        // Moves and DOWNs that are not claimed fall through to the default FrameLayout handling.
        return super.onTouchEvent(ev)
    }


    // 用户可以自定义shown view
    fun setTransformView(transformer: BaseStateViewPresenter) {
        // The controller is rebuilt around the new presenter once it exists.
        this.transformer = transformer;
        this.transformer.bindViews();
        // The controller is an inner class, so a rebuilt controller shares the view's current
        // state and skips a show call for the state already shown, even on the new presenter.
        if (::statusController.isInitialized) {
            statusController = StatusController(this.transformer)
        }
    }

}
