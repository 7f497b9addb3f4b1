/*
 * Turns the fragment_game_audio_room layout into a typed holder of its views. Both inflate
 * overloads inflate that layout and then call bind. bind looks up every view it requires, one by
 * one, by resource id, and fails with a NullPointerException that names the first id it cannot
 * find. On success bind passes every view it found to the private constructor, which keeps a
 * subset as public final fields for callers. bind also works on a hierarchy that was inflated
 * elsewhere, as long as its root is a RelativeLayout and it holds all the required ids.
 */
package com.ixrovio.tmxq.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.pelridor.erban.libcommon.widget.XTextView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.combogift.RoomComboGiftSender;
import com.ixrovio.tmxq.ui.liveroom.imroom.gift.widget.GiftV2View;
import com.ixrovio.tmxq.ui.liveroom.imroom.pk.RoomPKView;
import com.ixrovio.tmxq.ui.liveroom.imroom.publicscreen.MessageView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.GameAudioView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToBannerView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ValnoToFloatView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.LuckyGiftView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiBottomView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.MultiInputMsgView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomAdmireView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomCallUpView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ScreenLuckyGiftNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;
import com.ixrovio.tmxq.widget.Banner;

/**
 * Instances come only from bind, because the constructor is private. Each public field refers to a
 * view inside the hierarchy returned by getRoot.
 */
public final class GameAudioRoomBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final BLLinearLayout clPea;
    @NonNull
    public final FrameLayout gameContainer;
    @NonNull
    public final ImageView ivCostChange;
    @NonNull
    public final ImageView ivCostIcon;
    @NonNull
    public final ImageView ivLeftIcon;
    @NonNull
    public final ImageView ivRank;
    @NonNull
    public final ImageView ivRecord;
    @NonNull
    public final BLLinearLayout llPeaLeft;
    @NonNull
    public final GameAudioView mamvMultiRoomMicroView;
    @NonNull
    public final RoomComboGiftSender rgcsComboView;
    @NonNull
    public final XTextView tvJoinGame;
    @NonNull
    public final TextView tvPeaCost;
    @NonNull
    public final TextView tvPeaLeft;

    /**
     * Receives every view bind looked up, in one fixed order, but keeps only some of them as
     * fields. A view without a field still has to exist in the layout, because bind rejects the
     * hierarchy without it.
     */
    private GameAudioRoomBinding(@NonNull RelativeLayout rootView, @NonNull Banner bannerActivity,
            @NonNull MultiBottomView bvMulitRoomBottom, @NonNull BLLinearLayout clPea,
            @NonNull ComingMsgView cmvMultiMsg, @NonNull FrameLayout gameContainer,
            @NonNull GiftV2View gvMultiGiftEffect, @NonNull MultiInputMsgView imvMultiInputMsg,
            @NonNull ImageView ivCostChange, @NonNull ImageView ivCostIcon,
            @NonNull ImageView ivLeftIcon, @NonNull ImageView ivRank,
            @NonNull ImageView ivRecord, @NonNull LuckyGiftView lgLuckyView,
            @NonNull RelativeLayout llContainerLayout, @NonNull BLLinearLayout llPeaLeft,
            @NonNull ValnoToBannerView valnoToBanner, @NonNull ValnoToFloatView valnoToFloat,
            @NonNull GameAudioView mamvMultiRoomMicroView, @NonNull MessageView mvMultiRoomMsgList,
            @NonNull RoomAdmireView ravAdmire, @NonNull RoomCallUpView rcvCallUp,
            @NonNull RoomComboGiftSender rgcsComboView, @NonNull RoomPKView roomPkView,
            @NonNull ScreenLuckyGiftNoticeView svgaLuckyGiftNotice,
            @NonNull RoomLvOrStarLvNoticeView svgaRoomLvOrStarNotice,
            @NonNull TurntableView turntableView, @NonNull XTextView tvJoinGame,
            @NonNull TextView tvPeaCost, @NonNull TextView tvPeaLeft,
            @NonNull TextView tvPeaTitle, @NonNull ImageView tvRecharge,
            @NonNull ViewStub vsMusicPlayer) {
        this.rootView = rootView;
        this.clPea = clPea;
        this.gameContainer = gameContainer;
        this.ivCostChange = ivCostChange;
        this.ivCostIcon = ivCostIcon;
        this.ivLeftIcon = ivLeftIcon;
        this.ivRank = ivRank;
        this.ivRecord = ivRecord;
        this.llPeaLeft = llPeaLeft;
        this.mamvMultiRoomMicroView = mamvMultiRoomMicroView;
        this.rgcsComboView = rgcsComboView;
        this.tvJoinGame = tvJoinGame;
        this.tvPeaCost = tvPeaCost;
        this.tvPeaLeft = tvPeaLeft;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // This is the same object bind received as its root, cast to RelativeLayout.
        return rootView;
    }

    @NonNull
    public static GameAudioRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not resolved against a container, so
        // the caller must supply layout params when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameAudioRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params that match it. The false flag
        // leaves attaching to the next step, so bind always receives the inflated layout root
        // rather than the parent.
        View root = inflater.inflate(R.layout.fragment_game_audio_room, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after the optional attach, so a failed lookup throws even though the view has
        // already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static GameAudioRoomBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // The id variable is set before each lookup, so after a break it still holds the id that
        // failed. Lookups run in a fixed order and stop at the first failure. For example, if both
        // iv_rank and tv_pea_cost were absent, only iv_rank would be reported.
        missingId: {
            id = R.id.banner_activity;
            // findViewById searches the root and all its descendants and returns the first match.
            // Duplicate ids in the layout would therefore bind the earlier one in tree order.
            Banner bannerActivity = rootView.findViewById(id);
            if (bannerActivity == null) {
                break missingId;
            }

            id = R.id.bv_mulit_room_bottom;
            MultiBottomView bvMulitRoomBottom = rootView.findViewById(id);
            if (bvMulitRoomBottom == null) {
                break missingId;
            }

            id = R.id.cl_pea;
            BLLinearLayout clPea = rootView.findViewById(id);
            if (clPea == null) {
                break missingId;
            }

            id = R.id.cmv_multi_msg;
            ComingMsgView cmvMultiMsg = rootView.findViewById(id);
            if (cmvMultiMsg == null) {
                break missingId;
            }

            id = R.id.game_container;
            FrameLayout gameContainer = rootView.findViewById(id);
            if (gameContainer == null) {
                break missingId;
            }

            id = R.id.gv_multi_gift_effect;
            GiftV2View gvMultiGiftEffect = rootView.findViewById(id);
            if (gvMultiGiftEffect == null) {
                break missingId;
            }

            id = R.id.imv_multi_input_msg;
            MultiInputMsgView imvMultiInputMsg = rootView.findViewById(id);
            if (imvMultiInputMsg == null) {
                break missingId;
            }

            id = R.id.iv_cost_change;
            ImageView ivCostChange = rootView.findViewById(id);
            if (ivCostChange == null) {
                break missingId;
            }

            id = R.id.iv_cost_icon;
            ImageView ivCostIcon = rootView.findViewById(id);
            if (ivCostIcon == null) {
                break missingId;
            }

            id = R.id.iv_left_icon;
            ImageView ivLeftIcon = rootView.findViewById(id);
            if (ivLeftIcon == null) {
                break missingId;
            }

            id = R.id.iv_rank;
            ImageView ivRank = rootView.findViewById(id);
            if (ivRank == null) {
                break missingId;
            }

            id = R.id.iv_record;
            ImageView ivRecord = rootView.findViewById(id);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.lgLuckyView;
            LuckyGiftView lgLuckyView = rootView.findViewById(id);
            if (lgLuckyView == null) {
                break missingId;
            }

            // The container layout is the root itself, so no lookup is done here. The cast throws
            // ClassCastException if the root is not a RelativeLayout, and that error is not
            // reported by id.
            RelativeLayout llContainerLayout = (RelativeLayout) rootView;

            id = R.id.ll_pea_left;
            BLLinearLayout llPeaLeft = rootView.findViewById(id);
            if (llPeaLeft == null) {
                break missingId;
            }

            id = R.id.lucky_bag_banner;
            ValnoToBannerView valnoToBanner = rootView.findViewById(id);
            if (valnoToBanner == null) {
                break missingId;
            }

            id = R.id.lucky_bag_float;
            ValnoToFloatView valnoToFloat = rootView.findViewById(id);
            if (valnoToFloat == null) {
                break missingId;
            }

            id = R.id.mamv_multi_room_micro_view;
            GameAudioView mamvMultiRoomMicroView = rootView.findViewById(id);
            if (mamvMultiRoomMicroView == null) {
                break missingId;
            }

            id = R.id.mv_multi_room_msg_list;
            MessageView mvMultiRoomMsgList = rootView.findViewById(id);
            if (mvMultiRoomMsgList == null) {
                break missingId;
            }

            id = R.id.ravAdmire;
            RoomAdmireView ravAdmire = rootView.findViewById(id);
            if (ravAdmire == null) {
                break missingId;
            }

            id = R.id.rcvCallUp;
            RoomCallUpView rcvCallUp = rootView.findViewById(id);
            if (rcvCallUp == null) {
                break missingId;
            }

            id = R.id.rgcsComboView;
            RoomComboGiftSender rgcsComboView = rootView.findViewById(id);
            if (rgcsComboView == null) {
                break missingId;
            }

            id = R.id.room_pk_view;
            RoomPKView roomPkView = rootView.findViewById(id);
            if (roomPkView == null) {
                break missingId;
            }

            id = R.id.svga_lucky_gift_notice;
            ScreenLuckyGiftNoticeView svgaLuckyGiftNotice = rootView.findViewById(id);
            if (svgaLuckyGiftNotice == null) {
                break missingId;
            }

            id = R.id.svga_room_lv_or_star_notice;
            RoomLvOrStarLvNoticeView svgaRoomLvOrStarNotice = rootView.findViewById(id);
            if (svgaRoomLvOrStarNotice == null) {
                break missingId;
            }

            id = R.id.turntable_view;
            TurntableView turntableView = rootView.findViewById(id);
            if (turntableView == null) {
                break missingId;
            }

            id = R.id.tv_join_game;
            XTextView tvJoinGame = rootView.findViewById(id);
            if (tvJoinGame == null) {
                break missingId;
            }

            id = R.id.tv_pea_cost;
            TextView tvPeaCost = rootView.findViewById(id);
            if (tvPeaCost == null) {
                break missingId;
            }

            id = R.id.tv_pea_left;
            TextView tvPeaLeft = rootView.findViewById(id);
            if (tvPeaLeft == null) {
                break missingId;
            }

            id = R.id.tv_pea_title;
            TextView tvPeaTitle = rootView.findViewById(id);
            if (tvPeaTitle == null) {
                break missingId;
            }

            id = R.id.tv_recharge;
            ImageView tvRecharge = rootView.findViewById(id);
            if (tvRecharge == null) {
                break missingId;
            }

            id = R.id.vs_music_player;
            // A ViewStub takes itself out of the hierarchy when it is inflated. bind therefore
            // succeeds only on a hierarchy whose music player stub has not yet been inflated.
            ViewStub vsMusicPlayer = rootView.findViewById(id);
            if (vsMusicPlayer == null) {
                break missingId;
            }

            // Arguments are matched by position. Many of them share a type, such as ImageView or
            // TextView, so swapping two of the same type would still compile but would wire the
            // fields to the wrong views.
            return new GameAudioRoomBinding((RelativeLayout) rootView, bannerActivity,
                    bvMulitRoomBottom, clPea, cmvMultiMsg, gameContainer, gvMultiGiftEffect,
                    imvMultiInputMsg, ivCostChange, ivCostIcon, ivLeftIcon, ivRank, ivRecord,
                    lgLuckyView, llContainerLayout, llPeaLeft, valnoToBanner, valnoToFloat,
                    mamvMultiRoomMicroView, mvMultiRoomMsgList, ravAdmire, rcvCallUp,
                    rgcsComboView, roomPkView, svgaLuckyGiftNotice, svgaRoomLvOrStarNotice,
                    turntableView, tvJoinGame, tvPeaCost, tvPeaLeft, tvPeaTitle, tvRecharge,
                    vsMusicPlayer);
        }
        // getResourceName returns the package:type/entry form. An absent pea cost text, for
        // example, is reported as the package name followed by :id/tv_pea_cost.
        String missingId = rootView.getResources().getResourceName(id);
        // This line is reached only through a break from the labeled block, so id always holds a
        // real resource id from R.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
