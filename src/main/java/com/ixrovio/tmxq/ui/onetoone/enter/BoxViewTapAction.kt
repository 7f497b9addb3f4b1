/*
 * Handles a tap on the box. While the timer runs, it shows the remaining time as a toast. Once the
 * timer is done, it opens the pick dialog for the next level. The dialog's callback then clears
 * the stored finished flag, advances the level, stops the shake and either restarts the box or
 * hides it.
 */
package com.ixrovio.tmxq.ui.onetoone.enter

import com.ixrovio.tmxq.R
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.erban.libcommon.ext.showShortToast
import com.pelridor.xchat_core.utils.MMKVComponent
import com.ixrovio.tmxq.ui.onetoone.dialog.PickBoxDialog
import com.ixrovio.tmxq.utils.ext.invisible

internal class BoxViewTapAction(private val view: BoxView) : () -> Unit {
    override fun invoke() {
        if (!view.timeFinished) {
            // remainingTime is split into minutes and seconds, so 125 becomes 2 and 5.
            showShortToast(view.context.getString(R.string.still_need, "${DateUtils.padTwoDigits((view.remainingTime / 60).toInt())}:${DateUtils.padTwoDigits((view.remainingTime % 60).toInt())}"))
        } else {
            PickBoxDialog.show(view.context, view.currentLevel + 1) {
                // Only the game listener depends on the flag; every later step runs either way.
                if (it) {
                    view.playGameListener?.onPlayGame()
                }
                //清除当前用户的计时完成标识
                MMKVComponent.putBoolValue(BoxView.getCurrentUserId(), false)
                view.currentLevel += 1
                view.shakeAnimator?.cancel()
                view.shakeAnimator = null
                view.resetView()
                LogUtil.d(BoxView.TAG, "->currentLv=${view.currentLevel}")
                // Levels 1 to 3 start a new cycle, and reaching 4 hides the box.
                if (view.currentLevel < 4) {
                    view.startLevel(view.currentLevel)
                } else {
                    view.invisible()
                }
            }
        }
    }
}
