/*
 * Bottom-sheet dialog offering two ways to pass one ActivitiesInfo on. Each button starts an
 * activity that carries the ActivitiesInfo under the "activity" extra. The sheet then closes
 * itself. The buttons are looked up and wired in onCreate, so clicks only reach onClick once the
 * dialog has been created by showing it.
 */
package app.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.home.dynamic.activity.DynamicPublishActivity;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;
import com.ixrovio.tmxq.ui.share.ShareEventActivity;

import com.facebook.CallbackManager;

public class EventShareBottomSheet extends BottomSheetDialog implements View.OnClickListener {

    private Context context;
    private ActivitiesInfo activity;
    private TextView whatsappButton;
    private TextView friendButton;
    private String shareUrl = "";
    public boolean shareEnabled = false;
    private CallbackManager callbackManager = null;

    public EventShareBottomSheet(Context context,
                                 ActivitiesInfo activities) {
        // The shareBottomSheetDialog style themes the sheet.
        super(context, R.style.shareBottomSheetDialog);
        this.context = context;
        this.activity = activities;
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Braces scope this intent variable to the case, so the next case can declare its own
            // variable named intent.
            case R.id.tvWhatsapp: {
                // Unlike the other button, this one starts DynamicPublishActivity even when
                // activity is null.
                Intent intent = new Intent(context, DynamicPublishActivity.class);
                intent.putExtra("activity",activity);
                context.startActivity(intent);
            }
            break;
            case R.id.tv_share_friend:
                // Returning here skips dismiss(), so with no ActivitiesInfo the sheet stays open
                // and nothing is started.
                if(activity==null)return;

                Intent intent = new Intent(context, ShareEventActivity.class);
                intent.putExtra("activity",activity);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        // Reached by every other path, including unknown view ids, so each click closes the sheet.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_share);
        setCanceledOnTouchOutside(true);
        whatsappButton = findViewById(R.id.tvWhatsapp);
        friendButton = findViewById(R.id.tv_share_friend);

        friendButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);

        // The window is stretched to full width and height and given bottom gravity; setAttributes
        // must follow so the changed params take effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setAttributes(lp);
    }
}
