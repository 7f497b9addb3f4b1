/*
 * Shows queued avatar-and-name banners one at a time in a view that is added to rootView once,
 * each fading in, holding and fading out. enqueue fills a pooled Entry2, appends it and calls
 * inflateLayout, which inflates if needed, builds both animators on first use and calls playNext.
 * The running flag lets only one banner animate at a time. The exit animator's end callback clears
 * the flag through reset and then plays the next entry, so the queue drains by itself.
 */
package com.ixrovio.tmxq.ui.animate.client

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import com.ixrovio.tmxq.R
import app.binding.NobleEnterAnimBinding
import com.ixrovio.tmxq.ui.animate.BaseAnimator
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.loadImage
import java.util.LinkedList

class NobleEnterAnimator : BaseAnimator() {
    private var container: View? = null
    private var binding: NobleEnterAnimBinding? = null
    /**
     * Hold time in milliseconds, copied into the exit animator's start delay, so each banner stays
     * fully visible for 3 s between a 1 s fade-in and a 1 s fade-out.
     */
    private var startDelay = 3000L

    private var running = false
    private lateinit var enterAnimator: ValueAnimator
    private lateinit var exitAnimator: ValueAnimator
    private val queue = LinkedList<Entry2>()
    private var currentEntry: Entry2? = null

    private fun ensureInflated() {
        // Inflating only once keeps repeated enqueue calls from adding duplicate banners to
        // rootView.
        if (isNull(container)) {
            container = activity.layoutInflater.inflate(
                R.layout.room_animate_noble_enter_anim,
                rootView,
                false
            )
            binding = NobleEnterAnimBinding.bind(container!!)
            rootView.addView(container)
        }
    }

    class Entry2(var avatar: String = "", var name: String = "") {

        private var next: Entry2? = null

        // Returns this entry to a small shared pool, capped at 10 entries
        fun recycle() {
            if (poolSize < 10) {
                next = poolHead
                poolHead = this
                poolSize++
            }
        }

        companion object {
            private fun createEntry(): Entry2 {
                return Entry2()
            }

            /**
             * Pool state lives in the companion, so every NobleEnterAnimator shares one pool.
             */
            var poolSize = 0
            var poolHead: Entry2? = null

            fun obtain(): Entry2 {
                // Pops the stack head when the pool has entries and otherwise allocates, so obtain
                // never returns null.
                if (isNotNull(poolHead)) {
                    val entry = poolHead
                    poolHead = poolHead?.next
                    poolSize--
                    return entry!!
                }

                return createEntry()
            }
        }
    }

    override fun recycle() {
        // Both animators are built together, so an unbuilt enterAnimator means inflateLayout never
        // ran and there is nothing to tear down.
        if (!::enterAnimator.isInitialized) return
        rootView.removeView(container)
        queue.clear()
        enterAnimator.cancel()
        exitAnimator.cancel()
    }

    override fun inflateLayout() {
        ensureInflated()
        createAnimators()
        playNext()
    }

    private fun bindView(avatar: String, name: String) {
        ensureInflated()
        binding?.let {
            it.name.text = name
            loadImage(avatar, it.avatar)
        }

    }

    fun enqueue(avatar: String, name: String) {
        val entry = Entry2.obtain()
        entry.avatar = avatar
        entry.name = name
        queue.add(entry)
        inflateLayout()
    }

    private fun playNext() {
        // While a banner runs, new entries just wait in the queue; the exit animator's end
        // callback calls playNext again.
        if (running) return
        if (queue.isEmpty()) return
        running = true
        val entry = queue.removeFirst()
        currentEntry = entry
        bindView(entry.avatar, entry.name)
        AnimatorSet().apply {
            playSequentially(enterAnimator, exitAnimator)
        }.start()
    }

    private fun reset() {
        currentEntry?.recycle()
        container?.alpha = 0f
        running = false
    }

    private fun createAnimators() {
        if (!::enterAnimator.isInitialized) {
            enterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    container?.alpha = it.animatedValue as Float
                }
                duration = 1000
            }
        }
        if (!::exitAnimator.isInitialized) {
            exitAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                addUpdateListener {
                    container?.alpha = it.animatedValue as Float
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // reset must come first, because playNext returns early while running is
                        // still true.
                        reset()
                        playNext()
                    }
                })
                // Qualified because a bare startDelay inside apply would name the ValueAnimator's
                // own property.
                startDelay = this@NobleEnterAnimator.startDelay
                duration = 1000
            }
        }
    }
}
