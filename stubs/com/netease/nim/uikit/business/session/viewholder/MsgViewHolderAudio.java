// Stand-in for NetEase NIM UIKit: shows a voice message as its length in seconds; a tap plays it (its local file,
// or its URL), a second tap stops it.
package com.netease.nim.uikit.business.session.viewholder;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.TextView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import java.io.File;
import java.io.IOException;

public class MsgViewHolderAudio extends MsgViewHolderBase {
    /** The one voice message playing in the chat. */
    private static MediaPlayer player;

    protected TextView durationLabel;

    public MsgViewHolderAudio(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_audio;
    }

    @Override
    protected void inflateContentView() {
        durationLabel = findViewById(R.id.nim_message_item_audio_duration);
    }

    @Override
    protected void bindContentView() {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        long seconds = Math.max(1, (attachment.getDuration() + 500) / 1000);
        durationLabel.setText(context.getString(R.string.nim_uikit_audio_duration, seconds));
    }

    @Override
    protected void onItemClick() {
        // Any tap on a voice row while a message plays only stops that playback, even when the tap
        // is on another row; NIM UIKit's audio holder stops the current message and starts the
        // tapped one.
        if (player != null) {
            player.release();
            player = null;
            return;
        }
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        String path = attachment.getPath();
        String source = !TextUtils.isEmpty(path) && new File(path).exists() ? path : attachment.getUrl();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(source);
            mp.setOnCompletionListener(done -> {
                done.release();
                if (player == done) {
                    player = null;
                }
            });
            mp.prepare();
            mp.start();
            player = mp;
        } catch (IOException | RuntimeException e) {
            mp.release();
        }
    }
}
