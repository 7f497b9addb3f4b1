package dynamicview

import com.ixrovio.tmxq.ui.user.other.KeepGiftBean
import com.pelridor.erban.libcommon.base.MvpView
import com.pelridor.xchat_core.dynamic.DynamicItemInfo
import com.pelridor.xchat_core.dynamic.DynamicResponseInfo
import com.pelridor.xchat_core.dynamic.DynamicTopicInfo
import com.pelridor.xchat_core.dynamic.PlayerInfo

/**
 * The screens DynamicPresenter reports to: the moment lists, a topic and its moments, publishing,
 * likes, comments and the kept gifts of a profile. Each screen takes only the reports it shows;
 * the others do nothing.
 */
interface DynamicView : MvpView {

    /** A page of moments (null when the load failed). */
    fun setupDynamicList(list: ArrayList<DynamicItemInfo>?) {}

    /** The topic header (null when the load failed). */
    fun onTopicInfo(topicInfo: DynamicTopicInfo?) {}

    /** The moments of the topic. */
    fun showList(result: List<DynamicItemInfo?>?) {}

    /** A vote was taken: the new state and the option voted for. */
    fun onVoteResult(status: Int, option: String?) {}

    fun onKeepGiftLoaded(keepGiftBean: KeepGiftBean?) {}

    fun onPublishSuccess() {}

    fun onPublishFailed(msg: String?) {}

    /** The server's answer to a moment it keeps for review. */
    fun onResponse(info: DynamicResponseInfo?) {}

    fun onUnreadCountLoaded(count: Int?) {}

    fun onPlayerInfoLoaded(info: PlayerInfo?) {}

    fun onDeleteSuccess() {}

    fun onReplySuccess() {}

    fun onFollowConfirmed() {}
}
