/*
 * Shows queued name-and-avatar entries one at a time in a single overlay view. Each entry fades in
 * over one second, stays for the delay, then fades out. enqueue takes an entry from a small pool,
 * appends it, and calls inflateLayout. inflateLayout builds the view and both animators on first
 * need, then tries playNext. The playing flag keeps entries from overlapping, and the exit
 * animator's end listener recycles the shown entry, hides the view and starts the next one.
 */
package app.telmetra

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import app.animate.BaseAnimateComponent
import app.binding.NobleEnterAnimBinding
import com.ixrovio.tmxq.R
import com.pelridor.xchat_core.ext.isNull
import com.ixrovio.tmxq.utils.ext.loadImage
import java.util.LinkedList

class NobleEnterAnimator : BaseAnimateComponent() {

    private var binding: NobleEnterAnimBinding? = null
    private var floatView: View? = null
    /**
     * Start delay of the exit fade; it is read only when the exit animator is built, so changing
     * it later does not affect an animator already made.
     */
    private var delay = 3000L

    /**
     * Set when an entry is taken off the queue and cleared in finishCurrent, so playNext starts
     * nothing while an entry is on screen.
     */
    private var playing = false

    private lateinit var enterAnimator: ValueAnimator
    private lateinit var exitAnimator: ValueAnimator
    /**
     * Entry on screen, returned to the pool when its exit fade ends.
     */
    private var current: QueuedEntry? = null

    private val queue = LinkedList<QueuedEntry>()

    /**
     * ensureView must run first so binding exists; otherwise the let block would be skipped and
     * nothing filled in.
     */
    private fun showEntry(avatar: String, name: String) {
        ensureView()
        binding?.let {
            it.name.text = name
            loadImage(avatar, it.avatar)
        }

    }

    /**
     * The isInitialized checks let repeated inflateLayout calls reuse the same two animators, both
     * driving floatView's alpha.
     */
    private fun ensureAnimators() {
        if (!::enterAnimator.isInitialized) {
            enterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    floatView?.alpha = it.animatedValue as Float
                }
                duration = 1000
            }
        }
        if (!::exitAnimator.isInitialized) {
            exitAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener {
                    floatView?.alpha = it.animatedValue as Float
                }
                duration = 1000
                // Only the exit animator has an end listener, so it fires once per entry, after
                // the whole fade-in, hold and fade-out sequence.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // 动画播放完成
                        finishCurrent()
                        //开始下一个动化任务
                        playNext()
                    }
                })
                // With the default 3000 ms, one entry takes 1000 ms fade-in + 3000 ms hold + 1000
                // ms fade-out = 5000 ms.
                startDelay = delay
            }
        }
    }

    private fun ensureView() {
        if (floatView.isNull) {
            // Inflated without attaching and then added explicitly, with rootView as the parent
            // used for layout params.
            floatView = activity.layoutInflater.inflate(R.layout.room_animate_noble_enter_anim, rootView, false)
            binding = NobleEnterAnimBinding.bind(floatView!!)
            rootView.addView(floatView)
        }
    }

    private fun playNext() {
        if (!playing && queue.isNotEmpty()) {
            playing = true
            // The oldest entry is shown first.
            val queuedEntry = queue.removeAt(0)
            current = queuedEntry
            showEntry(queuedEntry.avatar, queuedEntry.name)
            val animatorSet = AnimatorSet()
            animatorSet.playSequentially(enterAnimator, exitAnimator)
            animatorSet.start()
        }
    }

    private fun finishCurrent() {
        // current still points at the pooled entry afterwards until the next playNext replaces it.
        current?.recycle()
        // Alpha 0 keeps the view invisible until the next fade-in.
        floatView?.alpha = 0f
        playing = false
    }

    override fun onDestroy() {
        // Both animators are built together in ensureAnimators, so checking one shows whether the
        // other exists too.
        if (!::enterAnimator.isInitialized) {
            return
        }
        rootView.removeView(floatView)
        queue.clear()
        enterAnimator.cancel()
        exitAnimator.cancel()
    }

    /**
     * Runs on every enqueue; the view and animators are built only once, and playNext does nothing
     * while an entry is playing.
     */
    override fun inflateLayout() {
        ensureView()
        ensureAnimators()
        playNext()
    }

    fun enqueue(avatar: String, name: String) {
        // Reuses a pooled entry when one is free, else a new empty one.
        val queuedEntry = QueuedEntry.obtain()
        queuedEntry.let {
            it.avatar = avatar
            it.name = name
        }
        queue.add(queuedEntry)
        inflateLayout()
    }

    // Entries are recycled through a small linked pool (at most 10 kept)
    class QueuedEntry(var avatar: String = "", var name: String = "") {

        /**
         * Link to the next free entry, meaningful only while this entry sits in the pool.
         */
        private var next: QueuedEntry? = null
        fun recycle() {
            // Once 10 entries are pooled, further entries are not kept.
            if (poolSize >= 10) return
            next = poolHead
            poolHead = this
            poolSize++
        }

        companion object {
            private var poolHead: QueuedEntry? = null
            private var poolSize = 0

            /**
             * Pops the pool head and decreases the count, or falls back to a new entry when the
             * pool is empty.
             */
            fun obtain(): QueuedEntry = poolHead?.run {
                poolHead = poolHead?.next
                poolSize--
                this
            } ?: QueuedEntry()

        }
    }
}
