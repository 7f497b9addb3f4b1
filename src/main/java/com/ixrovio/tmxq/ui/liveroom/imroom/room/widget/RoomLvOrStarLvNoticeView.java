/*
 * Shows a room level or room star level upgrade card with a scale-and-fade animation, and passes
 * some upgrades for other rooms to a shared level-up animation helper. showUpgrade is the entry
 * point: it compares the attachment's room id with the current room and picks a card for the
 * current room, or decides whether another room's upgrade should animate. The child views are
 * bound in onFinishInflate, so showUpgrade must not run before inflation finishes. The close
 * button shrinks and fades the card, then hides both the card and this view.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.im.custom.bean.RoomLvOrRoomStarLvUpGradeAttachment;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.BannerNoticeInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.animate.AnimateHelper;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

public class RoomLvOrStarLvNoticeView extends BaseScreenNoticeView {

    private View container;
    private TextView titleText;
    private TextView subTitleText;
    private ImageView levelImage;
    private TextView bottomTipText;
    private ImageView closeImage;
    private ImageView upgradeImage;
    private TextView upgradeTipText;

    public RoomLvOrStarLvNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_room_lv_star_lv;
    }

    @Override
    protected void onNoticeReady(SVGAVideoEntity data, BannerNoticeInfo panoramaEntity) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onCancel() {

    }

    public void showUpgrade(RoomLvOrRoomStarLvUpGradeAttachment attachment) {
        // With no current room there is nothing to compare against, so the upgrade is dropped,
        // including the other-room animation.
        if (RoomDataManager.get().getCurrentRoomInfo() == null) return;
        boolean isCurRoom = attachment.getRoomId() == RoomDataManager.get().getCurrentRoomInfo().getRoomId();
        if (isCurRoom) {
            setVisibility(View.VISIBLE);
            // The attachment's first value picks the card: 100032 shows the room level card, and
            // any other value shows the star level card.
            if (attachment.getFirst() == 100032) {
                showLvUpgrade(attachment);
            } else {
                showStarLvUpgrade(attachment);
            }
        }
        // Other-room animation rule: a 100032 attachment for another room animates at room level 6
        // but not at 5, a 100033 attachment for another room always animates, and attachments for
        // the current room never animate here.
        boolean isShowLvUpgrade = attachment.getFirst() == 100032 && attachment.getRoomLv() > 5;
        boolean isShowStarUpgrade = attachment.getFirst() == 100033;
        boolean canAnimate = !isCurRoom && (isShowLvUpgrade || isShowStarUpgrade);
        if (canAnimate) AnimateHelper.getInstance().showLevelUp(attachment);
    }

    private void showLvUpgrade(RoomLvOrRoomStarLvUpGradeAttachment attachment) {
        // The listener is cleared before cancelling, so a running close animation's end callback
        // cannot hide the card that is about to be shown.
        container.animate().setListener(null);
        container.animate().cancel();
        upgradeImage.setVisibility(View.VISIBLE);
        upgradeTipText.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        titleText.setText(R.string.room_lv_upgrade_tips);
        ImageLoadHelper.loadResizedThumb(getContext(),
                attachment.getPic(), levelImage, DensityUtils.dip2px(getContext(), 200), DensityUtils.dip2px(getContext(), 200));
        bottomTipText.setText(attachment.getSelf());

        // Scale and alpha return to 1 over 500 ms, starting from wherever the last close left
        // them, such as 0 after a finished close.
        container.animate().scaleX(1).scaleY(1).alpha(1f).setDuration(500);
    }

    private void showStarLvUpgrade(RoomLvOrRoomStarLvUpGradeAttachment attachment) {
        container.animate().setListener(null);
        container.animate().cancel();
        container.setVisibility(View.VISIBLE);
        // Both cards reuse the same views, so the star level card hides the upgrade image and tip
        // that the level card shows.
        upgradeImage.setVisibility(View.GONE);
        upgradeTipText.setVisibility(View.GONE);
        titleText.setText(R.string.room_star_lv_upgrade_tip);
        // Only the star level card sets the subtitle; the level card leaves whatever subtitle text
        // was already there.
        subTitleText.setText(R.string.high_lv_will_get_more_fit);
        ImageLoadHelper.loadResizedThumb(getContext(),
                attachment.getPic(), levelImage, DensityUtils.dip2px(getContext(), 200), DensityUtils.dip2px(getContext(), 200));
        bottomTipText.setText(attachment.getSelf());

        container.animate().scaleX(1).scaleY(1).alpha(1f).setDuration(500);
    }

    @Override
    public void onStart() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound here, once the layout has been inflated, because showUpgrade and the
        // close handler both use them.
        container = findViewById(R.id.cl_room_lv);
        titleText = findViewById(R.id.tv_title);
        subTitleText = findViewById(R.id.tv_sub_title);
        levelImage = findViewById(R.id.iv_lv);
        bottomTipText = findViewById(R.id.tv_bottom_tip);
        closeImage = findViewById(R.id.iv_close);
        upgradeImage = findViewById(R.id.iv_upgrade);
        upgradeTipText = findViewById(R.id.tv_upgrade_tip);

        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close shrinks and fades over 500 ms. The card and this view are set GONE only
                // when it ends, and a later show clears this listener first so the new card stays
                // visible.
                container.animate().scaleX(0).scaleY(0).alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        container.setVisibility(View.GONE);
                        setVisibility(GONE);
                    }
                });
            }
        });
    }


    public interface LoadCompleteListener {
    }

    public void setOnLoadCompleteListener(LoadCompleteListener loadCompleteListener) {
    }
}
