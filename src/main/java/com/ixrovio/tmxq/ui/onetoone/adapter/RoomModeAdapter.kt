/*
 * Shows the room modes (themes) in a dialog grid and marks the one that is selected. The selection
 * is a roomThemeId taken from KvStore at construction, and clicks update it. Each row gets a
 * background picked by theme id and a name chosen by the app language. Theme 1 can also show an
 * hour countdown for users whose cp level is below 3. Clicking a row opens ClassicModeDialog, or a
 * notice for the "more" entry with id -1, then moves the selection mark.
 */
package com.ixrovio.tmxq.ui.onetoone.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.KvStore
import com.pelridor.erban.libcommon.utils.LanguageUtils2
import com.pelridor.xchat_core.bean.ModeThemeBean
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.CommonDialog
import com.ixrovio.tmxq.ui.onetoone.dialog.ClassicModeDialog
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.widget.MarqueeTextView

class RoomModeAdapter : BaseQuickAdapter<ModeThemeBean, BaseViewHolder>(R.layout.dialog_room_mode_item) {

    /**
     * Despite its name, this holds a roomThemeId and not an adapter position. It is compared with
     * item.roomThemeId.
     */
    private var selectPosition = -1

    init {
        // Defaults to 0 when nothing is stored. This adapter reads the key but never writes it.
        selectPosition = KvStore.getIntOrDefault("KEY_ROOM_MODE", 0)
    }

    override fun convert(helper: BaseViewHolder, item: ModeThemeBean) {
        // Theme 1 also shows the mark when the stored id is 2 or 3. For example, with
        // selectPosition 3 both the row with id 1 and the row with id 3 (if listed) show
        // tv_select.
        if ( selectPosition == item.roomThemeId) {
            helper.getView<View>(R.id.tv_select).visible()
        } else {
            if (item.roomThemeId == 1){
                if (selectPosition==3||selectPosition==2){
                    helper.getView<View>(R.id.tv_select).visible()
                }else{
                    helper.getView<View>(R.id.tv_select).gone()
                }
            }  else {
                helper.getView<View>(R.id.tv_select).gone()
            }
        }



        val view = helper.getView<MarqueeTextView>(R.id.tv_date)
        LogUtil.d("ModeThemeBean.status:" + item.status)
        if (item.roomThemeId== 1){
            val s = formatRemainingTime(item.expiration)?:""
            val userCore: IUserCore? = CoreNotifier.getCore(IUserCore::class.java)
            val loginUserInfo = userCore?.cacheLoginUserInfo
            // The countdown shows only for theme 1, when the text is non-empty, the logged-in user
            // has at least one cp entry, and cpLevel is below 3. In every other case it is hidden.
            if (s.isNotEmpty() && loginUserInfo?.cpList != null && loginUserInfo.cpList.size > 0 && loginUserInfo.cpLevel <3){
                view.text = s
                view.visible()
            } else {
                view.gone()
            }
        }else{
            view.gone()
        }
        // Ids 1 to 3 share one background, and -1 is the "more" entry. Any id not listed falls
        // back to the party background.
        val img = when (item.roomThemeId) {
            1,2,3 -> R.drawable.bg_rm_cp
            8 -> R.drawable.bg_rm_sr
            9 -> R.drawable.bg_rm_wz
            10 -> R.drawable.bg_rm_hq
            -1 -> R.drawable.bg_rm_more
            else -> R.drawable.bg_rm_party
        }
        // Arabic locales use roomThemeArName, and all others use roomThemeName.
        val name = if (LanguageUtils2.isArabic(mContext))
            item.roomThemeArName.toString() else item.roomThemeName.toString()
       helper.getView<AppCompatImageView>(R.id.tv_title).setImageResource(img)
        val viewName = helper.getView<TextView>(R.id.tv_name)
        viewName.text = name

        LogUtil.d("roomThemeId:="+item.roomThemeId)
        // Id -1 only shows a cancelable "more modes to come" dialog and leaves the selection
        // alone. Any other id opens ClassicModeDialog with the shown name, then rebinds the whole
        // list so the mark moves.
        helper.itemView.setOnClickListener {
             if(item.roomThemeId==-1){
                    CommonDialog(mContext)
                        .showSimpleDialogCancelable(
                            getString(R.string.more_mode_to_come), true){}
                }else{
                    ClassicModeDialog
                        .create(mContext,item,viewName.text.toString())
                    selectPosition=item.roomThemeId
                    notifyDataSetChanged()
                }
        }

    }

    /**
     * @expirationTime 下次时间
     * 倒计时计算
     */
    fun formatRemainingTime(expirationTime: Long):String? {
        // Milliseconds until expiration. It is negative once the time has passed.
        val remainingTime = expirationTime - System.currentTimeMillis() // 当前时间与未来时间的时间差

        // Integer division splits the span into whole units. For example, 5,400,000 ms gives days
        // 0, hours 1, minutes 30 and seconds 0.
        val days = remainingTime / (1000 * 60 * 60 * 24)
        val hours = remainingTime / (1000 * 60 * 60) - (days * 24)
        val minutes = remainingTime / (1000 * 60) - (days * 24 * 60) - (hours * 60)
        val seconds = (remainingTime / 1000) - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60

        try {
            LogUtil.d("timeConversion", "day =$days")
            LogUtil.d("timeConversion", "hour =$hours")
            LogUtil.d("timeConversion", "min =$minutes")
            LogUtil.d("timeConversion", "second =$seconds")
        // A full day or more left gives an empty string, so no label appears.
        if (days > 0) {
            //取消天数转换
              return ""
        }
        // Only whole hours are shown, so the example above yields "1 hour". Less than an hour, or
        // a past expiration, falls through to "".
        if (hours > 0) {
            return   "${hours} hour"
        }
        } catch (exception: Exception) {
            exception.printStackTrace()

        }
        return ""
    }
}
