/*
 * Dialog listener that remembers a fragment and one singer; confirm passes both to the static
 * SingerMemberFragment.onRemoveSinger, and cancel passes itself to DialogHelper.ignoreListener.
 */
package action;

import com.pelridor.xchat_core.bean.SingerRoomMemberInfo;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.DialogHelper;
import com.ixrovio.tmxq.ui.onetoone.SingerMemberFragment;

public final class SingerMemberRemoveAction implements CommonDialog.DialogActionListener {
    public final SingerMemberFragment fragment;
    public final SingerRoomMemberInfo.SingerInfo singerInfo;
    public SingerMemberRemoveAction(SingerMemberFragment f, SingerRoomMemberInfo.SingerInfo singerInfo) {
        this.fragment = f;
        // The singer is fixed at construction, so confirm acts on the entry chosen when the dialog
        // was built, not on any later selection.
        this.singerInfo = singerInfo;
    }
    @Override public final void onConfirm() {
        SingerMemberFragment.onRemoveSinger(fragment, singerInfo);
    }

    @Override public void onCancel() {
        DialogHelper.ignoreListener(this);
    }
}
