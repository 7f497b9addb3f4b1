/*
 * Keeps one helper per process that runs room animations for the attached activity. attachActivity
 * stores the activity, registers noble-entry, room-level-up and wheel-win animators in one
 * AnimateHolder keyed by class, and attaches the holder to the activity. The show methods reach
 * those animators through an AnimateComponents factory, built lazily on the same holder, and
 * enqueue their data. slideView slides a view sideways and then hides it. onDestroy drops the
 * activity reference, so another activity must be attached before animators are attached again.
 */
package com.ixrovio.tmxq.ui.animate

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.animate.AnimateComponents
import app.animate.AnimateHolder
import app.telmetra.NobleEnterAnimator
import app.telmetra.RoomLevelUpAnimator
import app.telmetra.WheelWinWidget
import com.pelridor.xchat_core.im.custom.bean.RoomLvOrRoomStarLvUpGradeAttachment
import com.pelridor.xchat_core.im.custom.bean.WheelWinAttachment
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.toast

/**
 * <p>动画助手<p/>
 */
class AnimateHelper private constructor() : DefaultLifecycleObserver {

    /**
     * initAnimators needs this field, because it attaches with mActivity!!. Only attachActivity
     * sets it, and onDestroy clears it.
     */
    private var mActivity: FragmentActivity? = null
    private var animateManager: AnimateHolder? = null;
    private var animateFactory: AnimateComponents? = null

    /**
     * Creates the holder only when it is missing, so the helper and the factory share one
     * AnimateHolder for as long as the singleton lives.
     */
    private fun ensureManager() {
        if (isNull(this.animateManager)) this.animateManager = AnimateHolder();
    }

    //获取动画工厂
    private fun getAnimateFactory(): AnimateComponents {
        // Built on first use from the shared holder, so the components it returns work with the
        // animators that initAnimators registered.
        if (this.animateFactory == null) this.animateFactory = AnimateComponents(getAnimateManager());
        return this.animateFactory!!;
    }

    // 获取动画管理者
    private fun getAnimateManager(): AnimateHolder {
        ensureManager();
        return this.animateManager!!;
    }

    /**
     * 懒加载
     */
    companion object {
        /**
         * lazy synchronizes its first initialization by default, so every caller gets the same
         * instance, even across threads.
         */
        private val instance = lazy { AnimateHelper() }
        @JvmStatic
        fun getInstance():AnimateHelper = instance.value;
    }

    // 初始化动画组件
    private fun initAnimators() {
        ensureManager();
        animateManager?.run {
            //用户进入.
            val noblePlayerEnter = NobleEnterAnimator();
            // Each attach creates new animator instances and stores them under the same class keys
            // as before, replacing the earlier ones.
            this.onViewCreated()[NobleEnterAnimator::class.java] = noblePlayerEnter;

            //房间升级.
            val roomLevelUp = RoomLevelUpAnimator();
            this.onViewCreated()[RoomLevelUpAnimator::class.java] = roomLevelUp;
            //转盘中奖通知.
            val telmeTraWin = WheelWinWidget();
            this.onViewCreated()[WheelWinWidget::class.java] = telmeTraWin;
        };
        // attachActivity must have set mActivity first; otherwise this line throws.
        animateManager?.attach(mActivity!!);
    }

    fun attachActivity(activity: FragmentActivity?) {
        // A null activity only shows a toast and leaves the earlier activity and animators in
        // place.
        if (isNull(activity)) {
            toast("activity cannot be null")
            return
        }
        mActivity = activity;
        initAnimators();
    }

     /**
      * Uses on-screen coordinates and measured size, with inclusive edges. For example, a view at
      * (100, 200) measuring 50x40 accepts x from 100 to 150 and y from 200 to 240.
      */
     fun isPointInView(view: View, x: Int, y: Int): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left: Int = location.get(0)
        val top: Int = location.get(1)
        val right: Int = left + view.getMeasuredWidth()
        val bottom: Int = top + view.getMeasuredHeight()
        return y >= top && y <= bottom && x >= left && x <= right
    }


    fun showLevelUp(roomLvOrRoomStarLvUpGradeAttachment: RoomLvOrRoomStarLvUpGradeAttachment) {
        // Level-up and user-entry animations are skipped while the room data reports auto link.
        // The wheel-win animation below has no such check.
        if(!RoomDataManager.get().isAutoLink){
            getAnimateFactory().getFragmentComponent()?.run {
                enqueue(roomLvOrRoomStarLvUpGradeAttachment);
            };
        }
    }

    fun showUserEnter(avatar: String, name: String) {
        if(!RoomDataManager.get().isAutoLink){
            getAnimateFactory().getAnimateComponent()?.run {
                enqueue(avatar,name);
            }
        }
    }

    fun showWheelWin(roomTurntableAttachment: WheelWinAttachment){
        getAnimateFactory().getOverlayComponent()?.run {
            enqueue(roomTurntableAttachment)
        };
    }


    // 横向滑出后隐藏 view
    fun slideView(isExit: Boolean, view: View) {
        val animatorSet = AnimatorSet()
        // Moves the view 1000 px right when isExit is true and 1000 px left otherwise, over 300 ms
        // with acceleration.
        val animator1 = ObjectAnimator.ofFloat(view, "translationX", 0f, if (isExit) 1000f else -1000f)
        animator1.duration = 300
        animatorSet.addListener(SlideOutListener(view))
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.play(animator1)
        animatorSet.start()
    }

    class SlideOutListener(private val view: View?) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            // Only a non-null view still attached to a window is hidden. A detached view keeps its
            // offset.
            if (view == null || view.isAttachedToWindow) {
                if (view != null) {
                    view.visibility = View.GONE
                    if (view is ScreenLuckyGiftNoticeView) {
                        view.clearAll()
                    }
                    // Resetting the offset returns the view to its laid-out position, so it
                    // appears there the next time it is made visible.
                    view.translationX = 0f
                }
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Releases the activity so the singleton does not hold it after destruction; the holder
        // and factory fields stay set.
        mActivity = null;
        animateManager?.getLayoutId();
    }
}
