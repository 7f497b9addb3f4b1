/*
 * Activity styled as a full-screen dialog that shows up to three received gift packages and a tip
 * text, all taken from Intent extras. onCreate reads the extras in initData, then initView finds
 * the views and fills them, choosing which of the enter-room and close buttons to show, and
 * finally registers clicks. Fields are protected so subclasses can read the room, the nick and the
 * packages, and use findTaButton after super.onCreate returns.
 */
package com.ixrovio.tmxq.ui.signAward.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.noober.background.view.BLTextView;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.signAward.model.SignRecvGiftPkgInfo;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import java.util.List;

import room.ui.RoomEntryService;
import app.stats.UserStatsHelper;
import analytics.EventTracker;

/**
 * 签到完成领取
 */

public class BaseSignAwardTakeDialog extends BaseActivity {

    private ImageView centerIcon;
    private TextView centerText;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView tipsText;
    protected BLTextView findTaButton;
    private ImageView closeButton;

    protected long roomUid;
    protected int roomType;
    protected String nick;
    protected String desc;

    /**
     * Read from the signRecvGiftPkgInfos extra; only the first three entries are displayed.
     */
    protected List<SignRecvGiftPkgInfo> giftPkgInfos;

    /**
     * Icon edge in pixels, set in initData from 62 dp, and used to request resized gift images.
     */
    protected int iconSize = 0;

    private void bindClickListeners() {
        findTaButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("roomUid")) {
            roomUid = intent.getLongExtra("roomUid", 0);
        }
        if (intent.hasExtra("roomType")) {
            roomType = intent.getIntExtra("roomType", 0);
        }
        if (intent.hasExtra("nick")) {
            nick = intent.getStringExtra("nick");
        }
        if (intent.hasExtra("desc")) {
            desc = intent.getStringExtra("desc");
        }
        if (intent.hasExtra("signRecvGiftPkgInfos")) {
            giftPkgInfos = (List<SignRecvGiftPkgInfo>) intent.getSerializableExtra("signRecvGiftPkgInfos");
        }

        // An absent or empty package list asks the activity to finish, as there is nothing to
        // show.
        if (null == giftPkgInfos || giftPkgInfos.size() == 0) {
            finish();
        }

        iconSize = DensityUtils.dpToPx(this, 62);
    }

    private void initView() {
        centerIcon = findViewById(R.id.ivCenter);
        centerText = findViewById(R.id.tvCenter);
        leftIcon = findViewById(R.id.ivLeft);
        leftText = findViewById(R.id.tvLeft);
        rightIcon = findViewById(R.id.ivRight);
        rightText = findViewById(R.id.tvRight);

        tipsText = findViewById(R.id.tvTakeTps);
        findTaButton = findViewById(R.id.bltvFindTa);
        closeButton = findViewById(R.id.ivClose);

        if (!TextUtils.isEmpty(nick)) {
            // Nicks longer than six characters are cut to their first six and passed through
            // nick_length_max_six, so a nick of eight characters shows only its first six in that
            // format.
            if (nick.length() > 6) {
                nick = getString(R.string.nick_length_max_six, nick.substring(0, 6));
            }
            String text = getResources().getString(R.string.sign_award_tips_enter_room, nick);

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The span bounds come from where the nick appears in the formatted text: text before
            // and after it is white, and the nick itself is yellow.
            int nickIndex = text.indexOf(nick);
            //昵称前的字体颜色
            style.setSpan(new ForegroundColorSpan(Color.WHITE), 0, nickIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //昵称字体颜色
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FDC943")), nickIndex, nickIndex + nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //昵称后的字体颜色
            style.setSpan(new ForegroundColorSpan(Color.WHITE), nickIndex + nick.length(), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsText.setText(style);

            // With a nick both buttons are hidden, leaving the screen without its own exit or room
            // button.
            findTaButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else {
            tipsText.setText(desc);
            tipsText.setTextColor(Color.parseColor("#FDC943"));

            // Without a nick, a roomUid of 0 leaves only the close button, while any other roomUid
            // leaves only the button that enters that room.
            if (0 == roomUid) {
                findTaButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                findTaButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
            }
        }

        if (CollectionUtils2.isEmpty(giftPkgInfos)) {
            return;
        }
        // Slots are filled in the order left, center, right, so with a single package the center
        // and right slots are not filled here.
        SignRecvGiftPkgInfo pkgInfo = giftPkgInfos.get(0);
        ImageLoadHelper.loadUrl(this, ImageLoadHelper.appendResizeParams(iconSize, iconSize, pkgInfo.getGiftPicUrl()), leftIcon);
        leftText.setText(pkgInfo.getGiftName());
        if (giftPkgInfos.size() > 1) {
            pkgInfo = giftPkgInfos.get(1);
            ImageLoadHelper.loadUrl(this, ImageLoadHelper.appendResizeParams(iconSize, iconSize, pkgInfo.getGiftPicUrl()), centerIcon);
            centerText.setText(pkgInfo.getGiftName());
        }
        if (giftPkgInfos.size() > 2) {
            pkgInfo = giftPkgInfos.get(2);
            ImageLoadHelper.loadUrl(this, ImageLoadHelper.appendResizeParams(iconSize, iconSize, pkgInfo.getGiftPicUrl()), rightIcon);
            rightText.setText(pkgInfo.getGiftName());
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The find button enters the room given by roomUid and roomType, records the
        // news_gift_pkg_findTa event, then closes; unhandled ids go to the base class.
        if (id == R.id.bltvFindTa) {
            RoomEntryService.getInstance().enterRoom(BaseSignAwardTakeDialog.this, roomUid, roomType);
            EventTracker.getInstance().track(BaseSignAwardTakeDialog.this, "news_gift_pkg_findTa", UserStatsHelper.getInstance().getStatParams(BaseSignAwardTakeDialog.this));
            BaseSignAwardTakeDialog.this.finish();
        } else if (id == R.id.ivClose) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_award_take);

        // initData runs first because initView reads the extras it stores, and bindClickListeners
        // runs last because the buttons are found only in initView.
        initData();
        initView();
        bindClickListeners();
    }
}
