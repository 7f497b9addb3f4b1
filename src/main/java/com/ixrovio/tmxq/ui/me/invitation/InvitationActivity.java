/*
 * Loads the user's invitation code, coin awards and invited-people counts through
 * InvitationPresenter when the screen is created, and fills the views as each response arrives.
 * Taps are routed by view id: the invite button fetches the code again and opens a share sheet
 * with it, and the enter button opens a code-entry dialog. The coin and people groups each open
 * their detail screen, and the question icon opens the rules screen.
 */
package com.ixrovio.tmxq.ui.me.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.ShareBottomSheet;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.GiftDialog;
import com.ixrovio.tmxq.ui.me.invitation.bean.CodeBean;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;
import com.ixrovio.tmxq.ui.me.invitation.coins.CoinsDetailActivity;
import com.ixrovio.tmxq.ui.me.invitation.peoples.PeopleDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mvp.binding.CreatePresenter;

@CreatePresenter(InvitationPresenter.class)
public class InvitationActivity extends BaseMvpActivity<InvitationView, InvitationPresenter> implements InvitationView, View.OnClickListener {

    private TextView codeText;
    private TextView inviteButton;
    private TextView enterButton;
    private TextView coinsLabel;
    private TextView coinsValue;
    private TextView allCoinsValue;
    private TextView peopleLabel;
    private TextView peopleValue;
    private TextView allPeopleValue;
    private TextView coinsDetailLink;
    private TextView peopleDetailLink;
    private ImageView rulesIcon;

    /**
     * Starts three separate requests. Each fills only its own views, so a failure in one leaves
     * the others unaffected.
     */
    private void initData() {
        initTitleBar(getString(R.string.Invitation));
        getMvpPresenter().loadInvitationCode();
        getMvpPresenter().loadInvitedCoins();
        getMvpPresenter().loadInvitedPeople();
    }

    /**
     * Every label, value and link in a group is registered, so a tap anywhere in the coins or
     * people block opens the same detail screen.
     */
    private void initView() {
        codeText = findViewById(R.id.tv_code);
        inviteButton = findViewById(R.id.tv_Invite);
        enterButton = findViewById(R.id.tv_enter);
        peopleDetailLink = findViewById(R.id.onclick_2);

        coinsLabel = findViewById(R.id.tv3);
        coinsValue = findViewById(R.id.tv_coins);
        allCoinsValue = findViewById(R.id.tv_allcoins);
        coinsDetailLink = findViewById(R.id.onclick_1);

        peopleLabel = findViewById(R.id.tv4);
        peopleValue = findViewById(R.id.tv_people);
        allPeopleValue = findViewById(R.id.tv_allpeople);

        rulesIcon = findViewById(R.id.iv_wen);

        inviteButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        coinsLabel.setOnClickListener(this);
        coinsValue.setOnClickListener(this);
        allCoinsValue.setOnClickListener(this);
        coinsDetailLink.setOnClickListener(this);
        peopleLabel.setOnClickListener(this);
        peopleValue.setOnClickListener(this);
        allPeopleValue.setOnClickListener(this);
        peopleDetailLink.setOnClickListener(this);
        rulesIcon.setOnClickListener(this);
    }

    @Override
    public void showInvitationCodeDialog(CodeBean data) {
        // A new sheet is built for each tap, with web sharing enabled and the code as its share
        // id.
        ShareBottomSheet bottomSheet = new ShareBottomSheet(InvitationActivity.this);
        bottomSheet.enableWebShare();
        bottomSheet.setShareId(data.getInvitationCode());
        bottomSheet.show();
    }

    @Override
    public void showInvitationCode(CodeBean data) {
        codeText.setText(data.getInvitationCode());
    }

    @Override
    public void showInvitedPeople(InvitationPeopleBean data) {
        // The day count goes through the invited_people HTML string and the total is shown as
        // plain text. For example, a day count of 3 and a total of 20 fill the string with 3 and
        // show 20.
        peopleValue.setText(Html.fromHtml(getString(R.string.invited_people, data.getInvitationUserNumDay() + "")));
        allPeopleValue.setText(data.getAllInvitationUserNum() + "");
    }

    @Override
    public void showInvitedCoins(InvitationPeopleBean data) {
        // Reads the same day and all-time getters from the award response, with the day value
        // formatted through invited_coins.
        coinsValue.setText(Html.fromHtml(getString(R.string.invited_coins, data.getInvitationUserNumDay() + "")));
        allCoinsValue.setText(data.getAllInvitationUserNum() + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Invite:
                // The code is requested again rather than reusing the one on screen, so the share
                // sheet opens only after that response succeeds.
                getMvpPresenter().loadInvitationCodeDialog();
                break;
            case R.id.tv_enter:
                GiftDialog.Companion.getInstance().showEnterCodeDialog(InvitationActivity.this, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String data) {
                        // The entered code replaces the displayed code text, and the callback
                        // returns null as its Unit result.
                        codeText.setText(data);
                        return null;
                    }
                });
                break;
            case R.id.tv3:
            case R.id.onclick_1:
            case R.id.tv_coins:
            case R.id.tv_allcoins:
                startActivity(new Intent(this, CoinsDetailActivity.class));
                break;
            case R.id.tv4:
            case R.id.onclick_2:
            case R.id.tv_allpeople:
            case R.id.tv_people:
                startActivity(new Intent(this, PeopleDetailActivity.class));
                break;
            case R.id.iv_wen:
                startActivity(new Intent(this, InvatationRulesActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);

        // Views are bound before the requests start, so the fields that the presenter callbacks
        // write into are not null.
        initView();
        initData();
    }
}
