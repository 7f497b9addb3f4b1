// Stand-in for NetEase NIM UIKit: the actions (gift, game, ...) offered in a chat and what happens to their activity results.
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions = new ArrayList<>();
    public boolean withSticker;

    public ArrayList<BaseAction> getActions() {
        return actions;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseAction action : actions) {
            action.onActivityResult(requestCode, resultCode, data);
        }
    }
}
