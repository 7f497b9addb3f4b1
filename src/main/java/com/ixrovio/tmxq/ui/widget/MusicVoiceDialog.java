/*
 * A bottom sheet with two 0–100 sliders that set the playback volume and the recording volume
 * through the player core. onCreate reads the current levels from the core to seed each SeekBar
 * and its percentage label, then registers the dialog as their listener. onProgressChanged writes
 * each change back to the core and refreshes the matching label. The owner Activity captured in
 * the constructor gates show(), which displays the dialog only while that Activity is alive.
 */
package com.ixrovio.tmxq.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.player.IPlayerCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.ScreenUtils;

public class MusicVoiceDialog extends BottomSheetDialog implements SeekBar.OnSeekBarChangeListener {

    private SeekBar musicVolumeSeek, voiceSeek;
    private TextView musicVolumeNumber, voiceNumber;
    /**
     * Kept for the resource and navigation-bar lookups in onCreate.
     */
    private Context context;

    public MusicVoiceDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
        // Only an Activity context sets an owner. With any other context, show() never displays
        // the dialog because it requires an owner.
        if (context instanceof Activity) {
            setOwnerActivity(((Activity) context));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_seek);
        setCanceledOnTouchOutside(true);

        musicVolumeSeek = findViewById(R.id.music_voice_seek);
        // A max of 100 makes progress equal to the percentage shown in the label.
        musicVolumeSeek.setMax(100);
        // Progress is seeded before the listener is attached, so seeding does not trigger
        // onProgressChanged and send the current value back to the core.
        musicVolumeSeek.setProgress(CoreNotifier.getCore(IPlayerCore.class).getCurrentVolume());
        musicVolumeSeek.setOnSeekBarChangeListener(this);
        voiceSeek = findViewById(R.id.voice_seek);
        voiceSeek.setMax(100);
        voiceSeek.setProgress(CoreNotifier.getCore(IPlayerCore.class).getCurrentRecordingVolume());
        voiceSeek.setOnSeekBarChangeListener(this);

        musicVolumeNumber = findViewById(R.id.music_voice_number);
        voiceNumber = findViewById(R.id.voice_number);
        musicVolumeNumber.setText(CoreNotifier.getCore(IPlayerCore.class).getCurrentVolume() + "%");
        voiceNumber.setText(CoreNotifier.getCore(IPlayerCore.class).getCurrentRecordingVolume() + "%");

        FrameLayout bottomSheetLayout = findViewById(R.id.design_bottom_sheet);
        if (bottomSheetLayout != null) {
            // The peek height is the gift-dialog dimension plus the navigation bar height when a
            // bar exists, e.g. 300px plus a 126px bar gives 426px.
            BottomSheetBehavior.from(bottomSheetLayout).setSkipCollapsed(false);
            //设置折叠时的高度
            BottomSheetBehavior.from(bottomSheetLayout).setPeekHeight((int) context.getResources().getDimension(R.dimen.dialog_gift_height)
                    + (ScreenUtils.hasNavigationBar(context) ? ScreenUtils.getNavigationBarHeight(context) : 0));
        }
        // Stretches the dialog window to fill the screen in both directions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

    }

    /**
     * fromUser is not checked, so programmatic changes are applied like drags. Any bar other than
     * the music bar is treated as the voice bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (seekBar == musicVolumeSeek) {
            CoreNotifier.getCore(IPlayerCore.class).seekVolume(progress);
            musicVolumeNumber.setText(String.valueOf(progress) + "%");
        } else {
            CoreNotifier.getCore(IPlayerCore.class).seekRecordingVolume(progress);
            voiceNumber.setText(String.valueOf(progress) + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Displays nothing when there is no owner Activity, or when it is finishing or destroyed.
     */
    @Override
    public void show() {
        if (getOwnerActivity() != null) {
            if (!getOwnerActivity().isFinishing() && !getOwnerActivity().isDestroyed()) {
                super.show();
            }
        }
    }
}
