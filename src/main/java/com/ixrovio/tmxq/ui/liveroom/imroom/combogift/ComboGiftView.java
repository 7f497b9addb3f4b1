/*
 * Shows incoming combo gift events as animated rows stacked vertically, with at most maxItem rows,
 * and posts one room message per combo once its row leaves. Both add methods key each combo by an
 * animation id built from sender, target (0 for multi-mic gifts), gift and combo id. Each call
 * records or updates a pending message in the matching map, then updates the row already showing
 * that id, fills a new or finished row, or queues a ComboGiftVoInfo in comboInfoCache. When a
 * row's exit animation ends, the shared listener posts that row's message with its final count,
 * then plays the next queued combo on the same row or, if nothing is queued, notifies the dismiss
 * listener, updates visibility and flushes leftover messages. release tears all of this down and
 * drops whatever is still pending.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.combogift;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.ComboGiftPublicScreenMsgSender;
import com.pelridor.xchat_core.gift.ComboGiftVoInfo;
import com.pelridor.xchat_core.gift.ComboRang;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.MultiGiftAttachment;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.ixrovio.tmxq.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Vertical container of ComboGiftItemView rows; each row's tag holds the animation id of the combo
 * it shows, and that tag is how lookups, message posting and queue hand-off find the row.
 */
public class ComboGiftView extends LinearLayout {

    /**
     * Kept from init and used by both build methods to read string resources.
     */
    private Context context;
    /**
     * One listener shared by every row; built lazily by initListener, nulled by release, and
     * rebuilt on the next add call.
     */
    private ComboGiftItemView.OutAnimEndListener outAnimEndListener;
    /**
     * Row limit; the fallback in findViewByComboId reads children 0 and 1 only when the child
     * count equals this value, so it relies on a limit of 2.
     */
    private int maxItem = 2;
    /**
     * Combos waiting for a free row, keyed by animation id; HashMap iteration order is undefined,
     * so the next one shown is not necessarily the oldest.
     */
    private final Map<String, ComboGiftVoInfo> comboInfoCache = new HashMap<>();
    /**
     * Pending room messages for single-target combos, keyed by animation id, posted when the
     * combo's row exits or during a flush.
     */
    private final Map<String, IMRoomMessage> singleGiftMsgMap = new HashMap<>();
    /**
     * Pending room messages for multi-mic combos, handled the same way as singleGiftMsgMap.
     */
    private final Map<String, IMRoomMessage> multiGiftMsgMap = new HashMap<>();
    /**
     * Called when a row exits with nothing queued behind it; cleared by release.
     */
    private DismissListener dismissListener;

    /**
     * Lets the owner react when the combo queue has run dry.
     */
    public interface DismissListener{
        void onDismiss();
    }

    /**
     * Inflation constructor; delegates with a default style of 0 so init runs on the same path.
     */
    public ComboGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboGiftView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Builds the display model for a one-target combo. The gift is looked up by id for its id and
     * image, the first combo range is the event's start and end, and the animation id uses the
     * real target uid, so one sender gifting two people gets two rows. A sender nick over 5
     * characters has its first 5 passed into the nick_length_max_six format; a target nick over 4
     * characters has its first 4 passed, so a 7-character target nick contributes only 4.
     */
    private synchronized ComboGiftVoInfo buildSingleComboInfo(GiftReceiveInfo giftReceiveInfo) {
        ComboGiftVoInfo assembleComboGiftVo = new ComboGiftVoInfo();
        // The gift must be found here, since its id and URL are read below.
        GiftInfo targetGiftInfo = CoreNotifier.getCore(IGiftCore.class).findGiftInfoById(giftReceiveInfo.getGiftId());
        assembleComboGiftVo.addComboRangToLast(new ComboRang(giftReceiveInfo.getComboRangStart(), giftReceiveInfo.getComboRangEnd()));
        assembleComboGiftVo.setAvatar(giftReceiveInfo.getAvatar());
        String nick = giftReceiveInfo.getNick();
        if (!TextUtils.isEmpty(nick) && nick.length() > 5) {
            nick = context.getResources().getString(R.string.nick_length_max_six, nick.substring(0, 5));
        }
        assembleComboGiftVo.setNick(nick);
        String nickTarget = giftReceiveInfo.getTargetNick();
        if (!TextUtils.isEmpty(nickTarget) && nickTarget.length() > 4) {
            nickTarget = context.getResources().getString(R.string.nick_length_max_six, nickTarget.substring(0, 4));
        }
        // The target nick is formatted into a resource string and parsed with Html.fromHtml, so
        // markup in that resource renders as styled text.
        assembleComboGiftVo.setContent(Html.fromHtml(
                context.getResources()
                        .getString(R.string.combo_gift_anim_content_single, nickTarget)));
        assembleComboGiftVo.setGid(targetGiftInfo.getGiftId());
        assembleComboGiftVo.setGiftUrl(targetGiftInfo.getGiftUrl());
        assembleComboGiftVo.setSenderUid(giftReceiveInfo.getUid());
        assembleComboGiftVo.setAllMicCombo(false);
        assembleComboGiftVo.setComboId(giftReceiveInfo.getComboId());
        // This id must equal the one addSingleGiftInfo computes, because it becomes the row's item
        // combo id and is compared with row tags and pending message ids.
        assembleComboGiftVo.setItemComboId(ComboGiftPublicScreenMsgSender.getInstance().genComboGiftAnimId(
                giftReceiveInfo.getUid(),
                giftReceiveInfo.getTargetUid(),
                giftReceiveInfo.getGiftId(),
                giftReceiveInfo.getComboId()));
        LogUtil.d("GiftDialog assembleComboGiftVo: ComboId = " + assembleComboGiftVo.getItemComboId() + "");

        return assembleComboGiftVo;
    }

    /**
     * Builds the display model for a gift sent to several mics. Unlike the single version it shows
     * no target nick, uses a fixed content string chosen by target send type, sets the all-mic
     * flag, and builds the animation id with target 0 so every recipient of one combo shares one
     * row.
     */
    private synchronized ComboGiftVoInfo buildMultiComboInfo(GiftReceiveInfo giftReceiveInfo) {
        ComboGiftVoInfo assembleComboGiftVo = new ComboGiftVoInfo();
        GiftInfo targetGiftInfo = CoreNotifier.getCore(IGiftCore.class).findGiftInfoById(giftReceiveInfo.getGiftId());
        assembleComboGiftVo.addComboRangToLast(new ComboRang(giftReceiveInfo.getComboRangStart(), giftReceiveInfo.getComboRangEnd()));
        assembleComboGiftVo.setAvatar(giftReceiveInfo.getAvatar());
        String nick = giftReceiveInfo.getNick();
        if (!TextUtils.isEmpty(nick)) {
            if (nick.length() > 5) {
                nick = context.getResources().getString(R.string.nick_length_max_six, nick.substring(0, 5));
            }
        }
        assembleComboGiftVo.setNick(nick);
        // Send type 2 picks the multiple-mic wording; every other value gets the all-mic wording.
        if (giftReceiveInfo.getTargetSendType() == 2) {
            assembleComboGiftVo.setContent(context.getResources().getString(R.string.combo_gift_anim_content_multiplemic));
        } else {
            assembleComboGiftVo.setContent(context.getResources().getString(R.string.combo_gift_anim_content_allmic));
        }
        assembleComboGiftVo.setGid(targetGiftInfo.getGiftId());
        assembleComboGiftVo.setGiftUrl(targetGiftInfo.getGiftUrl());
        assembleComboGiftVo.setAllMicCombo(true);
        assembleComboGiftVo.setSenderUid(giftReceiveInfo.getUid());
        assembleComboGiftVo.setComboId(giftReceiveInfo.getComboId());

        assembleComboGiftVo.setItemComboId(ComboGiftPublicScreenMsgSender.getInstance().genComboGiftAnimId(
                giftReceiveInfo.getUid(), 0L,
                giftReceiveInfo.getGiftId(),
                giftReceiveInfo.getComboId()));

        LogUtil.d("GiftDialog assembleComboGiftVo: ComboId = " + assembleComboGiftVo.getItemComboId() + "");

        return assembleComboGiftVo;
    }


    /**
     * Stores the context for resource lookups, stacks rows top to bottom and prepares the shared
     * exit listener before any gift arrives.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        comboInfoCache.clear();
        initListener();
    }

    /**
     * Creates the shared exit listener only when none exists, so the add methods can call this on
     * every event without replacing the instance rows already hold.
     */
    private void initListener() {
        LogUtil.d("initListener");
        if (outAnimEndListener == null) {
            // On each row's exit: post its pending message, then reuse the row for the next queued
            // combo or wind the container down.
            outAnimEndListener = new ComboGiftItemView.OutAnimEndListener() {
                @Override
                public void onOutAnimEnd(ComboGiftItemView itemView) {
                    //连击的消息在消失的时候，把消息存下来
                    if (itemView.getTag() != null && multiGiftMsgMap != null && multiGiftMsgMap.containsKey(itemView.getTag())
                            && multiGiftMsgMap.get(itemView.getTag()).getAttachment() != null && multiGiftMsgMap.get(itemView.getTag()).getAttachment() instanceof MultiGiftAttachment
                            && ((MultiGiftAttachment) multiGiftMsgMap.get(itemView.getTag()).getAttachment()).getMultiGiftRecieveInfo().getComboGiftAnimId().equals(itemView.getTag())) {
                        //存下额外次数
                        ((MultiGiftAttachment) multiGiftMsgMap.get(itemView.getTag()).getAttachment()).getMultiGiftRecieveInfo().setGiftNum(itemView.getCurrComboCount());
                        // The count written above is the row's final displayed combo count,
                        // overriding the range end stored by addMultiGiftInfo; the message is
                        // posted before its entry is removed.
                        IMRoomMessageManager.get().addMessages(multiGiftMsgMap.get(itemView.getTag()));
                        synchronized (multiGiftMsgMap) {
                            multiGiftMsgMap.remove(itemView.getTag());
                        }
                    }

                    //单独礼物的消息在消失的时候，把消息存下来
                    if (itemView.getTag() != null && singleGiftMsgMap != null && singleGiftMsgMap.containsKey(itemView.getTag())
                            && singleGiftMsgMap.get(itemView.getTag()).getAttachment() != null && singleGiftMsgMap.get(itemView.getTag()).getAttachment() instanceof GiftAttachment
                            && ((GiftAttachment) singleGiftMsgMap.get(itemView.getTag()).getAttachment()).getGiftRecieveInfo().getComboGiftAnimId().equals(itemView.getTag())) {
                        //存下额外次数
                        ((GiftAttachment) singleGiftMsgMap.get(itemView.getTag()).getAttachment()).getGiftRecieveInfo().setGiftNum(itemView.getCurrComboCount());
                        // Same hand-off as the multi branch: write the final count, post, then
                        // drop the entry so a later flush cannot post it again.
                        IMRoomMessageManager.get().addMessages(singleGiftMsgMap.get(itemView.getTag()));
                        synchronized (singleGiftMsgMap) {
                            singleGiftMsgMap.remove(itemView.getTag());
                        }
                    }

                    // Clearing the tag stops findViewByComboId from matching this row to the
                    // finished combo while it sits in the Disappear state.
                    itemView.setTag(null);

                    if (comboInfoCache == null) {
                        itemView.setOnOutAnimEndListener(null);
                        updateContainerVisibility();
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        return;
                    }
                    synchronized (comboInfoCache) {
                        if (comboInfoCache.keySet().size() > 0) {
                            // Takes whichever key the HashMap iterator yields first.
                            String currComboId = comboInfoCache.keySet().iterator().next();

                            //当前view消失之后，则从缓存中取下一个展示
                            ComboGiftVoInfo giftReceiveInfo = comboInfoCache.get(currComboId);
                            if (giftReceiveInfo != null) {
                                // The finished row is reused for the queued combo with new info, a
                                // new tag and an entrance animation, and the queued entry is
                                // removed; returning skips the dismiss callback and the flush
                                // because the container is still in use.
                                itemView.setComboGiftVoInfo(giftReceiveInfo);
                                LogUtil.d("initListener-->onOutAnimEnd-->\u64ad\u653e\u4e0b\u4e00\u4e2a comboId:" + giftReceiveInfo.getItemComboId());
                                itemView.setTag(giftReceiveInfo.getItemComboId());
                                itemView.playInAnim();
                                LogUtil.d("initListener-->onOutAnimEnd--> \u7f13\u5b58\u6e05\u7406 comboId:" + giftReceiveInfo.getItemComboId());
                                comboInfoCache.remove(currComboId);
                                return;
                            }
                        }
                        LogUtil.d("initListener-->onOutAnimEnd-->\u64ad\u653e\u961f\u5217\u7ed3\u675f");
                        // Queue empty: notify the owner, detach this row so it stops calling back,
                        // and recompute visibility from the rows' animation states.
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        itemView.setOnOutAnimEndListener(null);
                        updateContainerVisibility();
                    }
                    // Posts pending messages that no visible row still owns.
                    flushPendingMessages();
                }
            };
        }

    }

    /**
     * Logs only in debug builds, unlike the direct LogUtil calls elsewhere.
     */
    private void debugLog(String msg) {
        if (BasicConfig.isDebug) {
            LogUtil.d(msg);
        }
    }

    /**
     * reset ComboGiftView containerVisibility
     */
    private void updateContainerVisibility() {
        // Visible while any row is not in the Disappear state; GONE with no rows or when every row
        // has disappeared. For example, rows in Disappear and Holding keep the container VISIBLE.
        int childCount = getChildCount();
        int newVisibility = GONE;
        if (childCount == 0) {
            //没有任何子view
            setVisibility(newVisibility);
            return;
        }
        boolean showToUser = false;
        ComboGiftItemView child;
        for (int i = 0; i < childCount; i++) {
            // Each child is cast, so only ComboGiftItemView rows may be added to this layout.
            child = (ComboGiftItemView) getChildAt(i);
            //只要有一个子view未消失，容器就需要显示
            if (child != null && child.getGiftAnimStatus()
                    != ComboGiftItemView.GiftAnimStatus.Disappear) {
                showToUser = true;
                break;
            }
        }
        LogUtil.d("resetParentContainerVisiable showToUser:" + showToUser);
        newVisibility = showToUser ? VISIBLE : GONE;
        setVisibility(newVisibility);
    }

    private void flushPendingMessages() {
        // With no rows at all, every pending message in both maps is posted and removed.
        if (getChildCount() == 0) {
            if (multiGiftMsgMap != null && multiGiftMsgMap.size() > 0) {
                synchronized (multiGiftMsgMap) {
                    Iterator<Map.Entry<String, IMRoomMessage>> mapIterator = multiGiftMsgMap.entrySet().iterator();
                    while (mapIterator.hasNext()) {
                        Map.Entry<String, IMRoomMessage> msgMap = mapIterator.next();
                        IMRoomMessageManager.get().addMessages(msgMap.getValue());
                        mapIterator.remove();
                    }
                }
            }
            if (singleGiftMsgMap != null && singleGiftMsgMap.size() > 0) {
                synchronized (singleGiftMsgMap) {
                    Iterator<Map.Entry<String, IMRoomMessage>> mapIterator = singleGiftMsgMap.entrySet().iterator();
                    while (mapIterator.hasNext()) {
                        Map.Entry<String, IMRoomMessage> msgMap = mapIterator.next();
                        IMRoomMessageManager.get().addMessages(msgMap.getValue());
                        mapIterator.remove();
                    }
                }

            }
            return;
        }
        // Otherwise the first row with a non-empty item combo id is taken as the one still owning
        // a message; only pending entries whose animation id equals it stay, and every other entry
        // is posted now.
        String currComboId = "";
        for (int j = 0; j < getChildCount(); j++) {
            ComboGiftItemView view = (ComboGiftItemView) getChildAt(j);
            if (view != null) {
                currComboId = view.getItemComboId();
                if (!TextUtils.isEmpty(currComboId)) {
                    break;
                }
            }
        }
        if ((multiGiftMsgMap != null && multiGiftMsgMap.size() > 0)) {
            synchronized (multiGiftMsgMap) {
                Iterator<Map.Entry<String, IMRoomMessage>> mapIterator = multiGiftMsgMap.entrySet().iterator();
                while (mapIterator.hasNext()) {
                    IMRoomMessage value = mapIterator.next().getValue();
                    if (value.getAttachment() != null && value.getAttachment() instanceof MultiGiftAttachment) {
                        LogUtil.d("multMsgMap.getComboGiftAnimId()==" + ((MultiGiftAttachment) value.getAttachment()).getMultiGiftRecieveInfo().getComboGiftAnimId());
                        LogUtil.d("multMsgMap view.getComboGiftAnimId()==" + currComboId);
                        // Removing through the iterator keeps the loop valid while entries are
                        // dropped.
                        if (!((MultiGiftAttachment) (value.getAttachment())).getMultiGiftRecieveInfo().getComboGiftAnimId().equals(currComboId)) {
                            IMRoomMessageManager.get().addMessages(value);
                            mapIterator.remove();
                        }
                    }
                }
            }
        }
        if (singleGiftMsgMap != null && singleGiftMsgMap.size() > 0) {
            LogUtil.d("singMsgMap size==" + singleGiftMsgMap.size());
            synchronized (singleGiftMsgMap) {
                Iterator<Map.Entry<String, IMRoomMessage>> mapIterator = singleGiftMsgMap.entrySet().iterator();
                while (mapIterator.hasNext()) {
                    IMRoomMessage value = mapIterator.next().getValue();
                    if (value.getAttachment() != null && value.getAttachment() instanceof GiftAttachment) {
                        LogUtil.d("singMsgMap.getComboGiftAnimId()==" + ((GiftAttachment) value.getAttachment()).getGiftRecieveInfo().getComboGiftAnimId());
                        LogUtil.d("singMsgMap view.getComboGiftAnimId()==" + currComboId);
                        if (!((GiftAttachment) (value.getAttachment())).getGiftRecieveInfo().getComboGiftAnimId().equals(currComboId)) {
                            IMRoomMessageManager.get().addMessages(value);
                            mapIterator.remove();
                        }
                    }
                }
            }
        }
    }


    /**
     * Entry point for one multi-mic combo event.
     */
    public synchronized void addMultiGiftInfo(GiftReceiveInfo multiGiftReceiveInfo) {
        LogUtil.d("multiGiftReceiveInfo getComboRangEnd:" + multiGiftReceiveInfo.getComboRangEnd());
        // Target uid 0 makes the key shared by all recipients, matching buildMultiComboInfo.
        String comboGiftAnimId = ComboGiftPublicScreenMsgSender.getInstance().genComboGiftAnimId(
                multiGiftReceiveInfo.getUid(), 0L,
                multiGiftReceiveInfo.getGiftId(),
                multiGiftReceiveInfo.getComboId());

        // The first event of a combo creates the pending message and stamps the animation id on
        // the receive info, which onOutAnimEnd and flushPendingMessages compare against; later
        // events only raise its gift number to the new range end, so ranges 1-1 then 2-5 leave
        // giftNum at 5.
        if (!multiGiftMsgMap.containsKey(comboGiftAnimId)) {
            IMRoomMessage message = new IMRoomMessage();
            multiGiftReceiveInfo.setComboGiftAnimId(comboGiftAnimId);
            MultiGiftAttachment multiGiftAttachment = new MultiGiftAttachment(12, 121);
            multiGiftAttachment.setMultiGiftAttachment(multiGiftReceiveInfo);
            message.setAttachment(multiGiftAttachment);
            message.setRoute("sendMessageReport");
            multiGiftMsgMap.put(comboGiftAnimId, message);
        } else {
            if (multiGiftMsgMap.get(comboGiftAnimId) != null && multiGiftMsgMap.get(comboGiftAnimId).getAttachment() != null
                    && multiGiftMsgMap.get(comboGiftAnimId).getAttachment() instanceof MultiGiftAttachment) {
                ((MultiGiftAttachment) multiGiftMsgMap.get(comboGiftAnimId).getAttachment()).getMultiGiftRecieveInfo().setGiftNum(multiGiftReceiveInfo.getComboRangEnd());
            }
        }

        // When the layout is full this may return a busy row showing another combo; see
        // findViewByComboId.
        ComboGiftItemView foundView = findViewByComboId(comboGiftAnimId);
        int currentCount = getChildCount();
        LogUtil.d("addMultiGiftInfo comboGiftAnimId:" + comboGiftAnimId + " currentCount:" + currentCount + " mMaxItem:" + maxItem);
        // Rebuilds the shared listener if release had cleared it.
        initListener();
        // Shown before any row starts animating.
        setVisibility(VISIBLE);

        // No row to update: fill a free slot, reuse a disappeared row, or queue.
        if (foundView == null) {//新项的插入
            ComboGiftVoInfo comboGiftVo = buildMultiComboInfo(multiGiftReceiveInfo);
            // At the row limit the first row in the Disappear state is reused; if every row is
            // still animating, the combo is queued instead.
            if (currentCount >= maxItem) {
                //如果所有view都没插入，则插入缓存
                for (int i = 0; i < currentCount; i++) {
                    ComboGiftItemView view = (ComboGiftItemView) getChildAt(i);
                    if (view != null && view.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.Disappear) {
                        //可以复用的view
                        view.setComboGiftVoInfo(comboGiftVo);
                        view.setOnOutAnimEndListener(outAnimEndListener);
                        view.setTag(comboGiftAnimId);
                        LogUtil.d("addMultiGiftInfo \u590d\u7528view, then playInAnim comboId:" + comboGiftVo.getItemComboId());
                        view.playInAnim();
                        return;
                    }
                }
                //复用view 未找到，则存放到缓存
                if (comboInfoCache != null && comboInfoCache.containsKey(comboGiftAnimId)) {
                    LogUtil.d("addMultiGiftInfo \u66f4\u65b0\u7f13\u5b58 comboId:" + comboGiftVo.getItemComboId());
                    comboInfoCache.get(comboGiftAnimId).addComboRangToLast(new ComboRang(multiGiftReceiveInfo.getComboRangStart(), multiGiftReceiveInfo.getComboRangEnd()));
                } else {
                    if (comboInfoCache != null) {
                        LogUtil.d("addMultiGiftInfo \u63d2\u5165\u7f13\u5b581 comboId:" + comboGiftVo.getItemComboId());
                        comboInfoCache.put(comboGiftAnimId, comboGiftVo);
                    }
                }
                return;
            }
            //创建一个新的view
            ComboGiftItemView view = new ComboGiftItemView(getContext());
            view.setComboGiftVoInfo(comboGiftVo);
            view.setOnOutAnimEndListener(outAnimEndListener);
            view.setTag(comboGiftAnimId);
            addView(view);
            LogUtil.d("addMultiGiftInfo add, then playInAnim comboId:" + comboGiftVo.getItemComboId());
            view.playInAnim();
        } else {//更新某一项
            LogUtil.d("addMultiGiftInfo \u627e\u5230\u4e86\uff0canimStatus:" + foundView.getGiftAnimStatus());
            // A live row (entering or holding) takes this event: its range is extended, its model
            // replaced and re-initialised, and its tag set to this id, which also moves a busy row
            // chosen by the fallback in findViewByComboId over to this combo.
            if (foundView.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.PrepareAndPlaying
                    || foundView.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.Holding
            ) {
                foundView.updateComboRange(new ComboRang(multiGiftReceiveInfo.getComboRangStart(), multiGiftReceiveInfo.getComboRangEnd()));

                foundView.setComboGiftVoInfo(buildMultiComboInfo(multiGiftReceiveInfo));
                foundView.initComboGiftVoInfo();
                foundView.setTag(comboGiftAnimId);
                // A holding row is told to play the next number for the range just added.
                if (foundView.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.Holding) {
                    LogUtil.d("addMultiGiftInfo-->playNextComboNumAnim");
                    foundView.playNextComboNumAnim();
                }
            } else {//找到的是无法复用的，则当做新项插入缓存
                // The row exists but is neither playing nor holding, so the combo is queued; put
                // replaces any queued model for the same id together with its ranges.
                ComboGiftVoInfo comboGiftVo = buildMultiComboInfo(multiGiftReceiveInfo);

                if (comboInfoCache != null) {
                    LogUtil.d("addMultiGiftInfo \u63d2\u5165\u7f13\u5b582 comboId:" + comboGiftVo.getItemComboId());
                    comboInfoCache.put(comboGiftAnimId, comboGiftVo);
                }
            }

        }

    }

    /**
     * Single-target counterpart of addMultiGiftInfo with the same flow, keyed with the real target
     * uid and storing a GiftAttachment.
     */
    public synchronized void addSingleGiftInfo(GiftReceiveInfo singleGiftReceiveInfo) {

        LogUtil.d("waitingComboGiftV", " 2 " + comboInfoCache);
        String comboGiftAnimId = ComboGiftPublicScreenMsgSender.getInstance().genComboGiftAnimId(
                singleGiftReceiveInfo.getUid(),
                singleGiftReceiveInfo.getTargetUid(),
                singleGiftReceiveInfo.getGiftId(),
                singleGiftReceiveInfo.getComboId());

        // Same pending-message rule as the multi path: create once, then only update the gift
        // number to the latest range end.
        if (!singleGiftMsgMap.containsKey(comboGiftAnimId)) {
            IMRoomMessage message = new IMRoomMessage();
            singleGiftReceiveInfo.setComboGiftAnimId(comboGiftAnimId);
            GiftAttachment giftAttachment = new GiftAttachment(3, 31);
            giftAttachment.setGiftRecieveInfo(singleGiftReceiveInfo);
            message.setAttachment(giftAttachment);
            message.setRoute("sendMessageReport");
            singleGiftMsgMap.put(comboGiftAnimId, message);
        } else {
            if (singleGiftMsgMap.get(comboGiftAnimId) != null && singleGiftMsgMap.get(comboGiftAnimId).getAttachment() != null
                    && singleGiftMsgMap.get(comboGiftAnimId).getAttachment() instanceof GiftAttachment) {
                ((GiftAttachment) singleGiftMsgMap.get(comboGiftAnimId).getAttachment()).getGiftRecieveInfo().setGiftNum(singleGiftReceiveInfo.getComboRangEnd());
            }
        }

        ComboGiftItemView foundView = findViewByComboId(comboGiftAnimId);
        int currentCount = getChildCount();
        LogUtil.d("addSingleGiftInfo comboGiftAnimId:" + comboGiftAnimId + " currentCount:" + currentCount + " mMaxItem:" + maxItem);
        initListener();
        setVisibility(VISIBLE);

        if (foundView == null) {//新项的插入
            ComboGiftVoInfo comboGiftVo = buildSingleComboInfo(singleGiftReceiveInfo);
            if (currentCount >= maxItem) {
                //如果所有view都没插入，则插入缓存
                for (int i = 0; i < currentCount; i++) {
                    ComboGiftItemView view = (ComboGiftItemView) getChildAt(i);
                    if (view != null && view.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.Disappear) {
                        //可以复用的view
                        view.setComboGiftVoInfo(comboGiftVo);
                        view.setOnOutAnimEndListener(outAnimEndListener);
                        view.setTag(comboGiftAnimId);
                        LogUtil.d("addSingleGiftInfo \u590d\u7528view, then playInAnim comboId:" + comboGiftVo.getItemComboId());
                        view.playInAnim();
                        return;
                    }
                }
                //复用view 未找到，则存放到缓存
                if (comboInfoCache != null && comboInfoCache.containsKey(comboGiftAnimId)) {
                    LogUtil.d("addSingleGiftInfo \u66f4\u65b0\u7f13\u5b58 comboId:" + comboGiftVo.getItemComboId());
                    comboInfoCache.get(comboGiftAnimId).addComboRangToLast(new ComboRang(singleGiftReceiveInfo.getComboRangStart(), singleGiftReceiveInfo.getComboRangEnd()));
                } else {
                    if (comboInfoCache != null) {
                        LogUtil.d("addSingleGiftInfo \u63d2\u5165\u7f13\u5b581 comboId:" + comboGiftVo.getItemComboId());
                        comboInfoCache.put(comboGiftAnimId, comboGiftVo);
                    }
                }
                return;
            }

            //创建一个新的view
            ComboGiftItemView view = new ComboGiftItemView(getContext());
            view.setComboGiftVoInfo(comboGiftVo);
            view.setOnOutAnimEndListener(outAnimEndListener);
            view.setTag(comboGiftAnimId);
            addView(view);
            LogUtil.d("addSingleGiftInfo add, then playInAnim comboId:" + comboGiftVo.getItemComboId());
            view.playInAnim();
        } else {//更新某一项
            LogUtil.d("addSingleGiftInfo \u627e\u5230\u4e86\uff0canimStatus:" + foundView.getGiftAnimStatus());
            if (foundView.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.PrepareAndPlaying
                    || foundView.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.Holding
            ) {
                // Here the model is replaced before the range update, the reverse of the order in
                // addMultiGiftInfo.
                foundView.setComboGiftVoInfo(buildSingleComboInfo(singleGiftReceiveInfo));
                foundView.initComboGiftVoInfo();
                foundView.setTag(comboGiftAnimId);
                LogUtil.d("addSingleGiftInfo-->updateComboItemNumRange");
                foundView.updateComboRange(new ComboRang(singleGiftReceiveInfo.getComboRangStart(), singleGiftReceiveInfo.getComboRangEnd()));

                if (foundView.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.Holding) {
                    debugLog( "addSingleGiftInfo-->playNextComboNumAnim");
                    foundView.playNextComboNumAnim();
                }
            } else {//找到的是无法复用的，则当做新项插入缓存
                ComboGiftVoInfo comboGiftVo = buildSingleComboInfo(singleGiftReceiveInfo);

                if (comboInfoCache != null) {
                    debugLog("addSingleGiftInfo \u63d2\u5165\u7f13\u5b582 comboId:" + comboGiftVo.getItemComboId());
                    comboInfoCache.put(comboGiftAnimId, comboGiftVo);
                }
            }
        }
    }

    /**
     * Tears everything down: detaches and clears each row, removes it, and empties the queue and
     * both message maps without posting their messages.
     */
    public synchronized void release() {
        int childCount = getChildCount();
        // 倒序遍历，避免removeView后下标错位导致部分子view未被清理
        for (int i = childCount - 1; i >= 0; i--) {
            ComboGiftItemView child = (ComboGiftItemView) getChildAt(i);
            if (child != null) {
                // The listener is detached first so the row no longer calls back into this
                // container during cleanup.
                child.setOnOutAnimEndListener(null);
                child.clear();
                child.setTag(null);
                child.clearComboNums();
                removeView(child);
            }
        }

        // Removes any children left after the loop.
        removeAllViews();

        if (comboInfoCache != null) {
            comboInfoCache.clear();
        }
        if (multiGiftMsgMap != null) {
            multiGiftMsgMap.clear();
        }
        if (singleGiftMsgMap != null) {
            singleGiftMsgMap.clear();
        }
        // Nulling the listener makes the next add call build a fresh one through initListener.
        if (outAnimEndListener != null) {
            outAnimEndListener = null;
        }
        if (dismissListener != null) {
            dismissListener = null;
        }
    }

    /**
     * Exact match on a row's tag comes first; a row whose tag is null or empty never matches.
     */
    public synchronized ComboGiftItemView findViewByComboId(String comboId) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if ((child instanceof ComboGiftItemView)
                    && child.getTag() != null && !TextUtils.isEmpty(child.getTag().toString())
                    && child.getTag().toString().equals(comboId)) {
                return (ComboGiftItemView) child;
            }
        }
        // Fallback when the layout is full, returning a busy row for the new combo to take over;
        // it applies when the first row is playing, or when it is holding and the second is
        // playing or holding. Otherwise null is returned and the caller reuses a row or queues.
        // Example: update times 200 and 100 return the second row (the earlier one); a tie also
        // returns the second.
        if (childCount == maxItem) {
            //第一条在播放中，或两条都在连击中时：第一条是自己发的则返回第二条，第二条是自己发的则返回第一条，否则返回updateTime更早的一条
            ComboGiftItemView firstView = (ComboGiftItemView) getChildAt(0);
            ComboGiftItemView secondView = (ComboGiftItemView) getChildAt(1);
            if (firstView.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.PrepareAndPlaying
                    || (firstView.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.Holding
                    && (secondView.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.PrepareAndPlaying || secondView.getGiftAnimStatus() == ComboGiftItemView.GiftAnimStatus.Holding))
            ) {
                long firstSenderUid = firstView.getSenderUid();
                long secondSenderUid = secondView.getSenderUid();

                // Rows sent by the current user are kept on screen in preference to others.
                long myUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
                if (myUid == firstSenderUid) {
                    return secondView;
                } else if (myUid == secondSenderUid) {
                    return firstView;
                } else {
                    if (firstView.getUpdateTime() >= secondView.getUpdateTime()) {
                        return secondView;
                    } else {
                        return firstView;
                    }
                }
            }

        }
        return null;
    }

    /**
     * Each call replaces the listener and release clears it, so it must be set again after a
     * release.
     */
    public void setOnDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Delegates unchanged; every visibility change in this class goes through it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
