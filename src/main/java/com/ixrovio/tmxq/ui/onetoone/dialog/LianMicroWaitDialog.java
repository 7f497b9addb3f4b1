/*
 * Bottom-anchored dialog showing the logged-in user's avatar, a text that names audio or video
 * from a LianMicroStatusInfo, and one button that calls a listener. The status travels in the
 * arguments and is read back in onCreate. onCreateView styles the window and onViewCreated fills
 * in the content. The listener is cleared when the view is destroyed.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.LianMicroStatusInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseDialogFragment;
import com.ixrovio.tmxq.utils.ImageLoadHelper;

import org.jetbrains.annotations.NotNull;

public class LianMicroWaitDialog extends BaseDialogFragment {

    public static LianMicroWaitDialog newInstance(@NonNull LianMicroStatusInfo statusInfo,
                                                  LianMicroDialogFactory.LianMicroDialogListener listener) {
        LianMicroWaitDialog dialog = new LianMicroWaitDialog();
        Bundle args = new Bundle();
        // Only the status goes in the arguments. The listener lives on the instance, so after
        // recreation it is null and the button does nothing.
        args.putSerializable("status_info", statusInfo);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    private LianMicroStatusInfo statusInfo;
    private LianMicroDialogFactory.LianMicroDialogListener listener;

    public void setListener(LianMicroDialogFactory.LianMicroDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            statusInfo = (LianMicroStatusInfo) bundle.getSerializable("status_info");
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        ViewGroup windowRoot = window.findViewById(android.R.id.content);
        View view = inflater.inflate(R.layout.dialog_lian_micro_wait, windowRoot, false);
        // Full width, content height, bottom gravity and the bottom animation, and the dialog can
        // be cancelled by back presses or outside taps.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.WindowBottomAnimationStyle);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View root, Bundle savedInstanceState) {
        // The cancel button is wired to the listener's onApply.
        root.findViewById(R.id.btn_room_lian_micro_cancel).setOnClickListener(this::onCancelClick);
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        // Uses only the cached login user. When no user is cached, the load is skipped and the
        // avatar view keeps its layout image; otherwise the image is loaded at 55 dp square with
        // ic_default_avatar as the default drawable.
        if (userInfo != null)
            ImageLoadHelper.loadSizedImage(getContext(), userInfo.getAvatar(),
                    (ImageView) root.findViewById(R.id.iv_room_lian_micro_avatar),
                    R.drawable.ic_default_avatar,
                    DensityUtils.dpToPx(getContext(), 55),
                    DensityUtils.dpToPx(getContext(), 55));
        // Without a status the content text stays as the layout defines it. Otherwise the text
        // names audio when isAudioMicroType() is true and video when it is false.
        if (statusInfo != null) {
            AppCompatTextView tv_content = root.findViewById(R.id.tv_content);
            tv_content.setText(getString(R.string.apply_connecting_micro,
                    getString(statusInfo.isAudioMicroType() ? R.string.msg_type_audio : R.string.video)));
        }
    }

    private void onCancelClick(View v) {
        if (listener != null)
            listener.onApply();
    }

    @Override
    public void onDestroyView() {
        // Cleared together with the view, so the fragment stops referencing the listener once its
        // view is gone.
        listener = null;
        super.onDestroyView();
    }
}
