/*
 * Renders a topic header card from a DynamicTopicInfo and reports vote clicks.
 * setupDynamicTopicHeaderView stores the info, fills the title, content and both avatar images,
 * and then shows or hides the PK vote block. That block holds two VoteBtnView options and a
 * VoteView bar. A click on either option passes that side's title to the listener set through
 * setOnVoteTopicClickListener. setupVoteTopicStatus changes the stored info in place and
 * re-renders through the same setup path, so it does nothing until setup has run once.
 */
package com.ixrovio.tmxq.ui.home.dynamic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelridor.xchat_core.dynamic.DynamicTopicInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.loadImageWithBlurTransformation

class DynamicTopicHeaderView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * This is null until the first setupDynamicTopicHeaderView call, and setupVoteTopicStatus
     * changes it in place afterwards.
     */
    private var topicInfo: DynamicTopicInfo? = null
    private lateinit var avatarView: ImageView
    private lateinit var topicContentText: TextView
    private lateinit var voteContentLayout: ConstraintLayout
    private lateinit var leftBtnView: VoteBtnView
    private lateinit var rightBtnView: VoteBtnView
    private lateinit var seekBar: VoteView
    private lateinit var topicText: TextView


    private lateinit var leftContentText: TextView
    private lateinit var rightContentText: TextView
    private lateinit var tvTopicCount: TextView
    private lateinit var ivBlurAvatar: ImageView

    init {
        initView(context)
    }


    private fun initView(context: Context?) {
        // The layout is inflated with this view as its parent, so the lookups below find its
        // children. Every lateinit field used by setup is assigned here.
        inflate(context, R.layout.layout_topic_header, this)
        seekBar = findViewById(R.id.seekBar)
        topicText = findViewById(R.id.tv_topic)
        avatarView = findViewById(R.id.iv_avatar)
        tvTopicCount = findViewById(R.id.tv_topic_count)
        ivBlurAvatar = findViewById(R.id.iv_blur_avatar)
        voteContentLayout = findViewById(R.id.cl_vote_content)
        topicContentText = findViewById(R.id.tv_topic_content)
        leftBtnView = findViewById(R.id.vbv_left_view)
        rightBtnView = findViewById(R.id.vbv_right_view)
        leftContentText = findViewById(R.id.tv_left)
        rightContentText = findViewById(R.id.tv_right)

        leftBtnView.setOnClickListener{
            onLeftBtnClick(it)
        }
        rightBtnView.setOnClickListener {
            onRightBtnClick(it)
        }
    }

    private fun onLeftBtnClick(view: View) {
        // This forwards null if no topic has been set yet. The click is ignored when no listener
        // is registered.
        voteTopicClickListener?.onLeftClick(topicInfo?.lTitle)
    }

    private fun onRightBtnClick(view: View) {
        voteTopicClickListener?.onRightClick(topicInfo?.rTitle)
    }


    private var voteTopicClickListener: VoteTopicClickListener? = null
    fun setOnVoteTopicClickListener(listener: VoteTopicClickListener?){
        voteTopicClickListener = listener
    }

    interface VoteTopicClickListener {
        fun onLeftClick(leftContent: String?)
        fun onRightClick(rightContent: String?)
    }

    fun setupDynamicTopicHeaderView(dynamicTopicInfo: DynamicTopicInfo) {
        topicInfo = dynamicTopicInfo
        topicText.text = dynamicTopicInfo.title
        topicContentText.text = dynamicTopicInfo.content
        ivBlurAvatar.loadImageWithBlurTransformation(dynamicTopicInfo.headPic)
        avatarView.loadImage(dynamicTopicInfo.headPic)
        // When PK is off, the block and the bar are hidden, but the buttons and the bar keep
        // whatever they last bound.
        if (dynamicTopicInfo.isOpenPk) {
            voteContentLayout.visibility = View.VISIBLE
            seekBar.visibility = View.VISIBLE

            leftContentText.text = dynamicTopicInfo.lContent
            rightContentText.text = dynamicTopicInfo.rcontent
            // Both buttons get the same data, and each one picks its title and checkmark from its
            // own side attribute.
            leftBtnView.bind(dynamicTopicInfo.isSelect, dynamicTopicInfo.lTitle, dynamicTopicInfo.rTitle)
            rightBtnView.bind(dynamicTopicInfo.isSelect, dynamicTopicInfo.lTitle, dynamicTopicInfo.rTitle)
            // The counts arrive only as label text. VoteView works out the split from the info
            // itself.
            seekBar.bind(dynamicTopicInfo, dynamicTopicInfo.lNumber.toString(), dynamicTopicInfo.rNumber.toString())
        }else{
            voteContentLayout.visibility = View.GONE
            seekBar.visibility = View.GONE
        }
    }


    /**
     * A target of 1 counts for the left option, and any other value counts for the right. For
     * example, with lNumber 3, rNumber 1 and target 2, isSelect becomes 2 and rNumber becomes 2.
     * The re-render then disables both buttons because isSelect is non-zero.
     */
    fun setupVoteTopicStatus(target: Int){
        topicInfo?.let {
            it.isSelect = target
            if (target == 1) {
                it.lNumber = it.lNumber.plus(1)
            } else {
                it.rNumber = it.rNumber.plus(1)
            }
            setupDynamicTopicHeaderView(it)
        }
    }
}
