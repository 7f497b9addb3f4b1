/*
 * Lets the user edit the room's description and notice and save them through RoomSettingPresenter.
 * onCreate reads the server room info once, fills the two edit boxes from it, stops a lone newline
 * from being typed into the title box, colours the title bar for night or day mode and adds a save
 * action. Saving sends the edited text, together with the other fields copied from that same
 * snapshot, to updateRoomInfo. The presenter then calls back updateRoomInfoSuccess, which toasts
 * and closes the screen, or updateRoomInfoFail, which toasts the error.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.presenter.RoomSettingPresenter;
import com.pelridor.xchat_core.room.view.IRoomSettingView;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.widget.TitleBar;

import java.util.List;

import mvp.binding.CreatePresenter;

@CreatePresenter(RoomSettingPresenter.class)
public class RoomTopicActivity extends BaseMvpActivity<IRoomSettingView, RoomSettingPresenter> implements IRoomSettingView {   //房间话题界面

    private EditText topicTitleEdit, topicContentEdit;  //标题编辑、内容编辑
    private TitleBar titleBar;  //标题栏布局

    public static void start(Context context) { //启动页面
        Intent intent = new Intent(context, RoomTopicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle safedInstance) { //创建
        super.onCreate(safedInstance);
        // Declared final so the save action below captures this same snapshot; if it is null the
        // boxes stay as the layout left them and saving does nothing.
        final RoomInfo roomInfo = BaseRoomServiceScheduler.getServerRoomInfo(); //获取服务器的房间信息
        setContentView(R.layout.room_topic_edit);   //加载布局
        titleBar = findViewById(R.id.title_bar);    //初始化实例
        topicTitleEdit = findViewById(R.id.edt_topic_title);
        topicContentEdit = findViewById(R.id.edt_topic_content);
        if (roomInfo != null) { //服务器返回的房间信息不为空
            String notice = roomInfo.getRoomNotice();   //获取房间公告
            // The content box is only overwritten by a non-empty notice, so an empty notice keeps
            // whatever the layout put there.
            if (!TextUtils.isEmpty(notice))
                topicContentEdit.setText(notice);   //设置公告
            // The title box is filled from the room description, not from roomInfo.title;
            // roomInfo.title is later sent back unchanged.
            topicTitleEdit.setText(roomInfo.getRoomDesc()); //设置房间描述
            try {
                // Any exception is caught and printed so a failed cursor move does not abort the
                // rest of onCreate.
                topicTitleEdit.setSelection(topicTitleEdit.getText().toString().length());  //设置输入光标位置至编辑栏末端
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setFilters replaces the view's whole filter array, so any filter given to this box in
        // the layout no longer applies.
        topicTitleEdit.setFilters(new InputFilter[]{newlineFilter});    //标题编辑栏设置新行过滤器

        initTitleBar(getResources().getString(R.string.room_topic_title));  //设置标题
        // Only night mode sets the title colour; day mode leaves the title bar's own title colour.
        if (XChatApplication.isNightMode()) {
            titleBar.setActionTextColor(Color.parseColor("#dadada"));
            titleBar.setCommonBackgroundColor(Color.parseColor("#12121F"));
            titleBar.setTitleColor(Color.parseColor("#ffffff"));
        } else {
            titleBar.setActionTextColor(Color.parseColor("#1a1a1a"));
            titleBar.setCommonBackgroundColor(Color.parseColor("#ffffff"));
        }
        titleBar.addAction(new TitleBar.TitleBarAction(getResources().getString(R.string.save)) {
            @Override
            public void performAction(View view) {  //标题栏的点击事件
                if (null == roomInfo)
                    return; //房间信息为空，不处理

                //获取标题编辑栏与内容编辑栏的文本
                String title = topicTitleEdit.getText().toString();
                String content = topicContentEdit.getText().toString();

                // Only the title is checked: a title of spaces such as "  " passes
                // TextUtils.isEmpty, and an empty content string is sent as is.
                if (TextUtils.isEmpty(title)) { //检查标题为空
                    toast(getResources().getString(R.string.room_topic_title_empty_tips));    //房间标题不能为空
                    return; //一旦检测到房间标题为空，不进行更新房间操作
                }
                // The edited title goes in as the second argument and the content as the eleventh;
                // every other field comes from the snapshot taken in onCreate, with an empty
                // string in the tenth position.
                getMvpPresenter().updateRoomInfo(roomInfo.title, title, roomInfo.getRoomPwd(), roomInfo.getRoomTag(), roomInfo.getTagId(), roomInfo.getBackPic(), roomInfo.getBackName(), roomInfo.getGiftEffectSwitch(), roomInfo.getCharmSwitch(), "", content, roomInfo.getPlayInfo());    //更新房间信息
            }
        });
    }

    /**
     * Drops input only when the inserted text is exactly "\n" by returning "", while null keeps
     * it. Pressing Enter is blocked, but pasting "a\nb" is kept because it is not equal to "\n".
     * As a field initializer it exists before onCreate uses it.
     */
    InputFilter newlineFilter = new InputFilter() { //输入过滤器：过滤单独输入的换行符

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String stop = "\n"; //换行符
            if (source.toString().contentEquals(stop))  //源可序列化对象等于换行符
                return "";  //返回空字符串
            return null;
        }
    };

    @Override
    public void updateRoomInfoSuccess(RoomInfo roomInfo) {
        toast(getResources().getString(R.string.room_topic_save_success));    //保存成功
        // The screen closes only on success; on failure it stays open so the user can retry.
        finish();   //当房间信息更新成功时，结束此界面
    }

    @Override
    public void updateRoomInfoFail(String error) {
        toast(error);   //当房间信息更新失败时，弹出对应的错误信息
    }

    @Override
    public void onResultRequestTagAllSuccess(List<TabInfo> tabInfoList) {

    }

    @Override
    public void onResultRequestTagAllFail(String error) {

    }
}
