// Stand-in for NetEase NIM UIKit: an action of a chat's action bar (gift, game, ...). The chat screen gives it
// its Container; onClick does the action's work.
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;
import android.text.Spanned;
import androidx.fragment.app.FragmentActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import java.io.Serializable;
import json.JsonResponse;

public abstract class BaseAction implements Serializable {
    /** Answers of the server requests an action makes. */
    public interface ActionCallback {
        void onActionSucceed(int actionRequestCode, JsonResponse respJson);

        void onActionSucceed(int actionRequestCode, JsonResponse respJson, Spanned s);

        void onActionFailed(int actionRequestCode, JsonResponse respJson);
    }

    private int iconResId;
    private int titleId;
    private String iconUrl;
    private String title;
    private transient Container container;
    private int index;
    protected transient ActionCallback actionCallback;
    /** The command an action carries out on its next click (set by the chat screen). */
    protected JsonResponse jsonOut;
    /** A game action's game name and its player count text, shown with the action. */
    protected String name;
    protected String players;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    protected BaseAction(String iconUrl, String title) {
        this.iconUrl = iconUrl;
        this.title = title;
    }

    public FragmentActivity getActivity() {
        return container == null ? null : (FragmentActivity) container.activity;
    }

    public String getAccount() {
        return container == null ? null : container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container == null ? SessionTypeEnum.P2P : container.sessionType;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        if (title == null && titleId != 0 && NimUIKit.getContext() != null) {
            title = NimUIKit.getContext().getString(titleId);
        }
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** A request code that tells this action's results from other actions' (index in the upper byte). */
    protected int makeRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public JsonResponse getOutData() {
        return jsonOut;
    }

    public void setOutData(JsonResponse jsonOut) {
        this.jsonOut = jsonOut;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
