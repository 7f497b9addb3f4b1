/*
 * Screen for giving an item to another user, chosen from one of two pages: a friend list or a list
 * loaded from UrlConstants.getAllFans(). The item comes from the intent extras "goodsId",
 * "carName" and "type". Both list adapters report a pick to showConfirmDialog. Only confirming the
 * dialog calls sendGift, which picks an endpoint and id parameter by giveType, posts the request
 * and closes the screen on success. Tab clicks move the pager through setCurrentTab, and
 * ViewPagerBinder keeps the indicator in step with page swipes.
 */
package com.ixrovio.tmxq.ui.me.shop;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.fragment.BaseListFragment;
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.widget.TitleBar;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import json.JsonResponse;
import ui.indicator2.ViewPagerBinder;
import screen.ScreenUtils2;

/**
 * 赠送道具
 */
    public class GiveGoodsActivity extends BaseActivity {

    /**
     * These three views are looked up in onCreate right after setContentView, so they are null
     * before that.
     */
    MagicIndicator indicator;
    ViewPager viewPager;
    TitleBar titleBar4;
    /**
     * The list index is the page index: 0 is the friend page and 1 is the follow page, matching
     * the TabInfo order.
     */
    private ArrayList<Fragment> fragments;
    //道具名称
    private String itemName;
    //道具ID
    private String goodsId;
    //道具类型 0: car, 1:headWear, 其他:bubble
    private int giveType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_goods);
        titleBar4 = (TitleBar) findViewById(R.id.title_bar);
        indicator = (MagicIndicator) findViewById(R.id.give_goods_indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_give_goods);
        // The extras are read once. A missing "type" gives 0, which sendGift treats as a car. A
        // missing "goodsId" makes sendGift show params_error without sending anything.
        itemName = getIntent().getStringExtra("carName");
        goodsId = getIntent().getStringExtra("goodsId");
        giveType = getIntent().getIntExtra("type", 0);
        initTitleBar(getString(R.string.user_info_prop_empty_send));
        fragments = new ArrayList<Fragment>();
        // This fragment is fully configured, with page key, URL, adapter and parser, before it
        // goes into the pager. It pages with a "pageNo" parameter.
        BaseListFragment followFansFragment = new BaseListFragment();
        GiveGoodsAdapter giveGoodsAdapter = new GiveGoodsAdapter(new ArrayList<>());
        // A pick only opens the confirmation dialog; the gift is sent later, from onConfirm.
        giveGoodsAdapter.listener = new GiveGoodsAdapter.OnGiveListener() {
            @Override
            public void onGive(String uid, String nick) {
                showConfirmDialog(uid, nick);
            }

            @Override
            public void openUserInfoActivity(long uid) {
                UserInfoActivity.start(GiveGoodsActivity.this, uid);
            }
        };
        followFansFragment.setEmptyMessage(getString(R.string.follow_user_list_empty));
        followFansFragment.setPageKey("pageNo");
        followFansFragment.setListUrl(UrlConstants.getAllFans());
        followFansFragment.setAdapter(giveGoodsAdapter);
        // Each page's user rows are taken from the array under the "data" key of the response.
        followFansFragment.setDataParser(jsonResponse -> jsonResponse.getList("data"));

        FriendListGiftFragment friendGiftFragment = new FriendListGiftFragment();
        // The friend page reports picks through the same confirm-then-send path as the follow
        // page.
        friendGiftFragment.listener = new FriendListGiftAdapter.GiftActionListener() {

            @Override
            public void onSendGift(String userId, String name) {
                showConfirmDialog(userId, name);
            }

            @Override
            public void openUserInfoActivity(long uid) {
                UserInfoActivity.start(GiveGoodsActivity.this, uid);
            }
        };
        // The order of these adds sets the page indexes and must match the tab titles added below.
        fragments.add(friendGiftFragment);
        fragments.add(followFansFragment);
        // The pager gets the same fragment instances held in the fragments list, indexed by
        // position.
        FragmentPagerAdapter giveoodsPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        // Both tabs use id 1; tab position, not id, maps a tab to its page.
        List<TabInfo> list = new ArrayList<>();
        list.add(new TabInfo(1, getString(R.string.friend)));
        list.add(new TabInfo(1, getString(R.string.follow)));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        RoomTabAdapter tabAdapter = new RoomTabAdapter(this, list, ScreenUtils2.dip2px(this, 4.0));
        tabAdapter.setListener(this::setCurrentTab);
        commonNavigator.setAdapter(tabAdapter);
        commonNavigator.setAdjustMode(true);

        indicator.setNavigator(commonNavigator);
        viewPager.setAdapter(giveoodsPagerAdapter);
        // Binding happens after the navigator and the pager adapter are both set.
        ViewPagerBinder.bindViewPager(indicator, viewPager);
    }

    /**
     * Called by the tab adapter with the clicked tab's position, which equals the page index.
     */
    private void setCurrentTab(int page) {
        viewPager.setCurrentItem(page);
    }

    /**
     * 发送请求赠送给某人道具
     *
     * @param uid 接受的人
     */
    private void sendGift(String uid) {
        // Both the target uid and goodsId must be non-empty, or only a params_error toast is
        // shown.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(goodsId)) {
            Map<String, String> params = HttpManager.commonParams();
            // The sender's numeric uid is turned into a string by concatenating it with "".
            params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
            params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());

            params.put("targetUid", uid);
            String url="";
            // 0 sends a car with carId and 1 sends headwear with headwearId. Any other value, such
            // as 2, sends a bubble with pointNineGraphId.
            switch (giveType){
                case 0:
                    url=UrlConstants.getCarGiveUrl();
                    params.put("carId", goodsId);
                    break;
                case 1:
                    url=UrlConstants.getHeadWearGiveUrl();
                    params.put("headwearId", goodsId);
                    break;
                default:
                    url=UrlConstants.getBubbleGiveUrl();
                    params.put("pointNineGraphId", goodsId);
                    break;
            }
            HttpManager.getInstance().postCall(url, params, new HttpManager.HttpCallback<JsonResponse>() {

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    toast(getResources().getString(R.string.network_error));
                }

                @Override
                public void onResponse(JsonResponse jsonResponse) {
                    // Only code 200 counts as success: the server message is shown and the screen
                    // closes. Any other code keeps the screen open.
                    if (jsonResponse.getInt("code") == 200) {
                        toast(jsonResponse.getStringValue("message"));
                        finish();
                    } else {
                        String message = null;
                        // The server message is read in a try block, so a missing or unreadable
                        // "message" falls through to the generic error below.
                        try {
                            message = jsonResponse.getString("message");
                            if (!TextUtils.isEmpty(message)) {
                                toast(message);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when the message is empty or reading it threw.
                        toast(getString(R.string.system_exception));
                    }
                }
            });
        } else {
            toast(getResources().getString(R.string.params_error));
        }
    }

    private void showConfirmDialog(final String uid, final String nick) {
        // The prompt is the bug_then_give_sure_tips string filled with the item name and the
        // picked nick, then rendered as HTML. Only onConfirm is overridden, so cancelling sends
        // nothing.
        getDialogManager().showConfirmDialog(Html.fromHtml(getResources()
                        .getString(R.string.bug_then_give_sure_tips, itemName, nick)), true,
                new CommonDialog.DialogActionAdapter() {
                    @Override
                    public void onConfirm() {
                        sendGift(uid);
                    }
                });

    }

}
