package com.ixrovio.tmxq.ui.signAward.view;

import android.content.Context;
import android.content.Intent;

import com.ixrovio.tmxq.ui.signAward.model.SignRecvGiftPkgInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 签到礼包领取结果：不自动进房，有房间时由"找TA"按钮进入
 */
public class SignAwardTakeDialog extends BaseSignAwardTakeDialog {

    /**
     * The message goes in as desc; the find button shows only when roomUid is not 0.
     */
    public static void start(Context context, long roomUid, int roomType, String desc, List<SignRecvGiftPkgInfo> pkgInfos) {
        Intent intent = new Intent(context, SignAwardTakeDialog.class);
        intent.putExtra("roomUid", roomUid);
        intent.putExtra("roomType", roomType);
        intent.putExtra("desc", desc);
        intent.putExtra("signRecvGiftPkgInfos", (Serializable) pkgInfos);
        context.startActivity(intent);
    }
}
