/*
 * Bottom popup that offers eight sound effects in a four-column grid. onCreate builds the grid and
 * gives the adapter a listener that maps a tapped item to its MusicType number. That number is
 * posted on a LiveEventBus channel before the popup dismisses itself. On API 35 and above it also
 * pads the window's decor view by the system bar inset so the grid is not drawn under the
 * navigation bar. MusicItem, MusicType and MusicClickListener are nested here and used only by
 * this popup's adapter.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BottomPopupView
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.lxj.xpopup.XPopup

class LittleMusicDialog(context: Context) : BottomPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_little_music

    override fun onCreate() {
        super.onCreate()

        // With four columns, the eight items fill two rows.
        findViewById<RecyclerView>(R.id.recycler_view).also { recycler ->
            recycler.layoutManager = GridLayoutManager(recycler.context, 4)
            MusicAdapter().also { adapter ->
                recycler.adapter = adapter
                // The listener is attached before the data is added, so every bound row can report
                // taps.
                adapter.listener = object : MusicClickListener {
                    override fun onMusicSelected(musicType: MusicType) {
                        onMusicClicked(musicType.type)
                        dismiss()
                    }

                }
                // List order is display order and is not the same as type order. SURPRISED comes
                // before APPLAUSE, so the sixth cell posts 6 and the seventh posts 5.
                adapter.addData(
                    listOf(
                        MusicItem(
                            name = getLocalizedString(R.string.music_whistle), // 哨声
                            iconRes = R.drawable.music_whistle,
                            musicType = MusicType.WHISTLE,
                        ),
                        MusicItem(
                            name = getLocalizedString(R.string.music_hurrah), // 欢呼
                            iconRes = R.drawable.music_hurrah,
                            musicType = MusicType.HURRAH,
                        ), MusicItem(
                            name = getLocalizedString(R.string.music_crow_fly), // 乌鸦飞度
                            iconRes = R.drawable.music_crowfly,
                            musicType = MusicType.CROW_FLY,
                        ), MusicItem(
                            name = getLocalizedString(R.string.music_laughter), // 笑声
                            iconRes = R.drawable.music_laughter,
                            musicType = MusicType.LAUGHTER,
                        ), MusicItem(
                            name = getLocalizedString(R.string.music_embarrassed), // 尴尬
                            iconRes = R.drawable.music_embarrassed,
                            musicType = MusicType.EMBARRASSED,
                        ), MusicItem(
                            name = getLocalizedString(R.string.music_surprised), // 惊讶
                            iconRes = R.drawable.music_surprised,
                            musicType = MusicType.SURPRISED,
                        ), MusicItem(
                            name = getLocalizedString(R.string.music_applause), // 掌声
                            iconRes = R.drawable.music_applause,
                            musicType = MusicType.APPLAUSE,
                        ), MusicItem(
                            name = getLocalizedString(R.string.music_knock), // 木鱼
                            iconRes = R.drawable.music_knock,
                            musicType = MusicType.KNOCK,
                        )
                    )
                )
            }
        }

        // On API 35+ pad the bottom of the window content by the window insets
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Works on the popup's own dialog window; if the window or decor view is null, no
            // padding is applied.
            dialog.getWindow()?.decorView?.let { decorView ->
                ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                    val barInsets = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                    )
                    // Padding is added only while the bottom padding is still 0. Repeated inset
                    // passes therefore do not stack, and a view that already has bottom padding is
                    // left alone.
                    if (view.paddingBottom == 0 && barInsets.bottom != 0) {
                        view.setPadding(
                            view.paddingStart,
                            view.paddingTop,
                            view.paddingEnd,
                            barInsets.bottom
                        )
                    }
                    // The insets are returned unchanged so child views still receive them.
                    insets
                }
            }
        }
    }

    private fun getLocalizedString(resId: Int): String {
        return context.getString(resId)
    }

    private fun onMusicClicked(type: Int) {
        // Observers must subscribe with this exact key and the Int type to receive the sound
        // number.
        LiveEventBus.get("KEY_MUSIC_ITEM_CLICK_TO_PLAY", Int::class.java)
            .post(type)
    }

    class MusicItem(val name: String, @DrawableRes val iconRes: Int, val musicType: MusicType)

    class MusicAdapter : BaseQuickAdapter<MusicItem, BaseViewHolder>(R.layout.item_little_music) {

        /**
         * Stays null until onCreate sets it; a tap before then does nothing.
         */
        var listener: MusicClickListener? = null

        override fun convert(
            helper: BaseViewHolder,
            item: MusicItem,
            position: Int,
            isLastPositionItem: Boolean,
        ) {
            helper.setText(R.id.tv_name, item.name)
            helper.setImageResource(R.id.iv_music, item.iconRes)
            // The click handler is set again on every bind and captures the current item, so a
            // recycled row reports the item it now shows.
            helper.itemView.clickSkip { listener?.onMusicSelected(item.musicType) }
        }
    }

    /**
     * type is the number posted to the event bus, and each value here matches its ordinal.
     */
    enum class MusicType(val type: Int) {
        WHISTLE(0),
        HURRAH(1),
        CROW_FLY(2),
        LAUGHTER(3),
        EMBARRASSED(4),
        APPLAUSE(5),
        SURPRISED(6),
        KNOCK(7)
    }

    interface MusicClickListener {
        fun onMusicSelected(musicType: MusicType)
    }

    companion object {
        @JvmStatic
        fun show(context: Context): LittleMusicDialog {
            // apply returns the dialog itself after it has been shown.
            return LittleMusicDialog(context).apply {
                XPopup.Builder(context)
                    .isDestroyOnDismiss(true)
                    .asCustom(this)
                    .show()
            }
        }
    }
}
