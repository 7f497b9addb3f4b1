/*
 * Maps this module's 65 layout resources to their data-binding classes and back again.
 * getDataBinder turns an R.layout id into a local number from 1 to 65 through a sparse table. It
 * then checks that the root view's tag reads "layout/<name>_0" and builds the binding class paired
 * with that layout, splitting the single-view work over two switch methods by blocks of 50.
 * getLayoutId runs the other way, from tag string to R.layout id, and convertBrIdToString names
 * variable ids. Every table is filled once in a static initializer and only read afterward. Ids or
 * tags that are not found give null or 0, so other mappers, such as the three from
 * collectDependencies, can answer.
 */
package com.ixrovio.tmxq;

import android.util.SparseIntArray;
import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.ReportMusicBinding;
import app.binding.CommentItemBinding;
import app.binding.ViewStatusBinding;
import app.binding.FaceuCheckboxBindingImpl;
import app.binding.PictureItemBinding;
import app.binding.ItemHomeRoomBinding;
import app.binding.ActivityLoginPhoneBinding;
import app.binding.SingleLinearLayoutBinding;
import app.binding.EventRoomWidgetBindingImpl;
import app.binding.SvgaImageBinding;
import app.binding.RoomMemberItemBinding;
import app.binding.ImageGridBinding;
import app.binding.EventsBannerBinding;
import app.binding.DrawableTextBinding;
import app.binding.DynamicPlayItemBinding;
import app.binding.BaseRefreshListBinding;
import app.binding.ChatRoomMemberItemBindingImpl;
import app.binding.PhoneLoginBindingImpl;
import app.binding.TopicItemBindingImpl;
import app.binding.HomeFragmentBindingImpl;
import app.binding.RoomOwnerOutBindingImpl;
import app.binding.CommentListActivityBindingImpl;
import app.binding.DynamicRecommendListItemBindingImpl;
import app.binding.ListItemShareFansBindingImpl;
import app.binding.SearchMusicListBindingImpl;
import app.binding.ImageTextRowBinding;
import app.binding.PublishMomentBinding;
import app.binding.TopicItemBinding;
import app.binding.ConfirmDialogBinding;
import app.binding.ActivitySettingBinding;
import app.binding.LottieTextBinding;
import app.binding.HomeBinding;
import app.binding.DynamicTopicBinding;
import app.binding.FragmentMsgBindingImpl;
import com.ixrovio.tmxq.binding.ItemTipAvatarBinding;
import app.binding.LoginPcTitleBinding;
import app.binding.ProfileHeaderBinding;
import app.binding.PrettyIdBinding;
import app.binding.PhoneLoginBinding2;
import app.binding.LocalMusicBinding;
import app.binding.RecyclerTextBinding;
import app.binding.RoomLinkMicroBindingImpl;
import app.binding.UserProfileBinding;
import app.binding.TextPairBinding;
import app.binding.PkVoteBinding;
import app.binding.FeedItemBindingImpl;
import app.binding.PkBattleBindingImpl;
import app.binding.ActivityLocalMusicListBindingImpl;
import app.binding.HomeTabBinding;
import app.binding.FeedItemBinding;
import app.binding.BeautyPanelBinding;
import app.binding.GuidelineSpaceBinding;
import app.binding.SingleTextBinding;
import app.binding.TopicListBinding;
import app.binding.DrawableTextBinding2;
import app.binding.RoomRankBinding;
import app.binding.TextPairBinding2;
import app.binding.RoomLinkMicroBinding;
import app.binding.MicApplyBinding;
import app.binding.MusicListBinding;
import app.binding.CommentCountBinding;
import app.binding.FragmentDynamicListTopicItemBindingImpl;
import app.binding.LayoutVoteBtnBindingImpl;
import app.binding.ListItemFriendBindingImpl;

/**
 * A DataBinderMapper with no instance state: all lookups go through static tables, so every
 * instance behaves alike. The outer static block runs before any instance exists, and the two
 * holder classes fill their tables on first use, so callers need no particular call order.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run densely from 1 to 65 with no gaps. 0 stays unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats any value above 0 as
   * found. A new layout must take the next number and be added to INTERNAL_LAYOUT_ID_LOOKUP, to
   * InnerLayoutIdLookup, and to the switch method covering its block of 50.
   */
  private static final int LAYOUT_ACTIVITYCHECKMICROQUEUE = 1;

  private static final int LAYOUT_ACTIVITYDYNAMICDETAIL = 2;

  private static final int LAYOUT_ACTIVITYDYNAMICPUBLISH = 3;

  private static final int LAYOUT_ACTIVITYDYNAMICTOPICDETAIL = 4;

  private static final int LAYOUT_ACTIVITYFORGETPSW = 5;

  private static final int LAYOUT_ACTIVITYLOCALMUSICLIST = 6;

  private static final int LAYOUT_ACTIVITYMUSICLIBRARY = 7;

  private static final int LAYOUT_ACTIVITYMUSICREPORT = 8;

  private static final int LAYOUT_ACTIVITYPHONELOGIN = 9;

  private static final int LAYOUT_ACTIVITYREGISTER = 10;

  private static final int LAYOUT_ACTIVITYSEARCHMUSICLIST = 11;

  private static final int LAYOUT_ACTIVITYSETTING = 12;

  private static final int LAYOUT_ACTIVITYUPLOADMUSICLIST = 13;

  private static final int LAYOUT_ACTIVITYUSERINFO = 14;

  private static final int LAYOUT_ADAPTERDYNAMICINFOITEM = 15;

  private static final int LAYOUT_ADAPTERDYNAMICINFOITEMTOPIC = 16;

  private static final int LAYOUT_CHECKBOXFACEU = 17;

  private static final int LAYOUT_COUNTRYGROUP = 18;

  private static final int LAYOUT_DIALOGLIVEROOMFACEUNITY = 19;

  private static final int LAYOUT_DIALOGMICROAPPLYLIST = 20;

  private static final int LAYOUT_DYNAMICDETAILCOUNTITEM = 21;

  private static final int LAYOUT_DYNAMICDETAILITEM = 22;

  private static final int LAYOUT_DYNAMICDETAILITEMEMPTY = 23;

  private static final int LAYOUT_DYNAMICLISTHEAD = 24;

  private static final int LAYOUT_DYNAMICSELECTTOPICLISTITEM = 25;

  private static final int LAYOUT_DYNAMICTOPICLISTITEM = 26;

  private static final int LAYOUT_DYNAMICTOPICLISTITEMVOTE = 27;

  private static final int LAYOUT_FRAGMENTDYNAMIC = 28;

  private static final int LAYOUT_FRAGMENTDYNAMICLISTHOTTOPICITEM = 29;

  private static final int LAYOUT_FRAGMENTDYNAMICLISTTOPICITEM = 30;

  private static final int LAYOUT_FRAGMENTHOMELIVEPAGER = 31;

  private static final int LAYOUT_FRAGMENTMSG = 32;

  private static final int LAYOUT_HEADFRAGMENTHOT = 33;

  private static final int LAYOUT_INTERACTIVELISTITEM = 34;

  private static final int LAYOUT_ITEMVOICEGROUPITEM = 35;

  private static final int LAYOUT_LAYOUTDYNAMICNINEPICTURE = 36;

  private static final int LAYOUT_LAYOUTDYNAMICONLIVE = 37;

  private static final int LAYOUT_LAYOUTDYNAMICRECOMMENDLIST = 38;

  private static final int LAYOUT_LAYOUTDYNAMICRECOMMENDLISTITEM = 39;

  private static final int LAYOUT_LAYOUTGIVEUPROWMICRO = 40;

  private static final int LAYOUT_LAYOUTMICAPPLYTIPS = 41;

  private static final int LAYOUT_LAYOUTMICROUSERINFO = 42;

  private static final int LAYOUT_LAYOUTROOMVIDEOSLAVEBOTTOMVIEW = 43;

  private static final int LAYOUT_LAYOUTTOPICHEADER = 44;

  private static final int LAYOUT_LAYOUTVIPIDVIEW = 45;

  private static final int LAYOUT_LAYOUTVOTE = 46;

  private static final int LAYOUT_LAYOUTVOTEBTN = 47;

  private static final int LAYOUT_LAYOUTWIDGETCLEARSCREENPOINT = 48;

  private static final int LAYOUT_LAYOUTWIDGETEVENTROOM = 49;

  /**
   * Last number of the first block: (50 - 1) / 50 = 0, so this layout is built in
   * internalGetViewDataBinding0. Renumbering it to 51 would send it to the second method, where no
   * case would match it.
   */
  private static final int LAYOUT_LAYOUTWIDGETHOURRANK = 50;

  /**
   * First number of the second block: (51 - 1) / 50 = 1, so layouts 51 to 65 are handled by
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTWIDGETLOADTRANSITION = 51;

  private static final int LAYOUT_LAYOUTWIDGETLUCKYPOUND = 52;

  private static final int LAYOUT_LAYOUTWIDGETLUCKYPOUNDBANNER = 53;

  private static final int LAYOUT_LAYOUTWIDGETMINIMIZE = 54;

  private static final int LAYOUT_LAYOUTWIDGETONLINEMEMBER = 55;

  private static final int LAYOUT_LAYOUTWIDGETPKCONNECT = 56;

  private static final int LAYOUT_LAYOUTWIDGETPKPAGEDETAIL = 57;

  private static final int LAYOUT_LAYOUTWIDGETROOMTICKETSDETAIL = 58;

  private static final int LAYOUT_LAYOUTWIDGETVIDEOBOTTOM = 59;

  private static final int LAYOUT_LISTITEMFRIEND = 60;

  private static final int LAYOUT_LISTITEMHOMEHOTNORMALNEW = 61;

  private static final int LAYOUT_LISTITEMLIVEROOMBLACK = 62;

  private static final int LAYOUT_LISTITEMROOMBLACK = 63;

  private static final int LAYOUT_LISTITEMSHAREFANS = 64;

  /**
   * Numbered 65, after the list-item layouts, so it lands in the second block ((65 - 1) / 50 = 1).
   * Its case sits at the end of internalGetViewDataBinding1, even though its table entries sit
   * among the activity layouts.
   */
  private static final int LAYOUT_ACTIVITYNEWUSERINFO = 65;

  /**
   * Maps each R.layout id to its local number 1 to 65 and is sized for the 65 entries put in the
   * static block below. A layout id not in the table reads back as 0 from get, and that 0 is the
   * not-found signal in both getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Filled once when the class is initialized, before any instance can call getDataBinder;
    // nothing in this class writes to the table afterwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_micro_queue, LAYOUT_ACTIVITYCHECKMICROQUEUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dynamic_detail, LAYOUT_ACTIVITYDYNAMICDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dynamic_publish, LAYOUT_ACTIVITYDYNAMICPUBLISH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dynamic_topic_detail, LAYOUT_ACTIVITYDYNAMICTOPICDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_psw, LAYOUT_ACTIVITYFORGETPSW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_music_list, LAYOUT_ACTIVITYLOCALMUSICLIST);
        // Put among the activity layouts but mapped to 65. SparseIntArray keeps its keys sorted
        // and looks them up by binary search, so the position of a put has no effect on lookups.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_user_info, LAYOUT_ACTIVITYNEWUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_library, LAYOUT_ACTIVITYMUSICLIBRARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_report, LAYOUT_ACTIVITYMUSICREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_login, LAYOUT_ACTIVITYPHONELOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_music_list, LAYOUT_ACTIVITYSEARCHMUSICLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_music_list, LAYOUT_ACTIVITYUPLOADMUSICLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dynamic_info_item, LAYOUT_ADAPTERDYNAMICINFOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_dynamic_info_item_topic, LAYOUT_ADAPTERDYNAMICINFOITEMTOPIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkbox_faceu, LAYOUT_CHECKBOXFACEU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.country_group, LAYOUT_COUNTRYGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_live_room_faceunity, LAYOUT_DIALOGLIVEROOMFACEUNITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_micro_apply_list, LAYOUT_DIALOGMICROAPPLYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_detail_count_item, LAYOUT_DYNAMICDETAILCOUNTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_detail_item, LAYOUT_DYNAMICDETAILITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_detail_item_empty, LAYOUT_DYNAMICDETAILITEMEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_list_head, LAYOUT_DYNAMICLISTHEAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_select_topic_list_item, LAYOUT_DYNAMICSELECTTOPICLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_topic_list_item, LAYOUT_DYNAMICTOPICLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dynamic_topic_list_item_vote, LAYOUT_DYNAMICTOPICLISTITEMVOTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic, LAYOUT_FRAGMENTDYNAMIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_list_hot_topic_item, LAYOUT_FRAGMENTDYNAMICLISTHOTTOPICITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_list_topic_item, LAYOUT_FRAGMENTDYNAMICLISTTOPICITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_live_pager, LAYOUT_FRAGMENTHOMELIVEPAGER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg, LAYOUT_FRAGMENTMSG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.head_fragment_hot, LAYOUT_HEADFRAGMENTHOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interactive_list_item, LAYOUT_INTERACTIVELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voice_group_item, LAYOUT_ITEMVOICEGROUPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dynamic_nine_picture, LAYOUT_LAYOUTDYNAMICNINEPICTURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dynamic_on_live, LAYOUT_LAYOUTDYNAMICONLIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dynamic_recommend_list, LAYOUT_LAYOUTDYNAMICRECOMMENDLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dynamic_recommend_list_item, LAYOUT_LAYOUTDYNAMICRECOMMENDLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_give_up_row_micro, LAYOUT_LAYOUTGIVEUPROWMICRO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mic_apply_tips, LAYOUT_LAYOUTMICAPPLYTIPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_micro_user_info, LAYOUT_LAYOUTMICROUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_room_video_slave_bottom_view, LAYOUT_LAYOUTROOMVIDEOSLAVEBOTTOMVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_topic_header, LAYOUT_LAYOUTTOPICHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vip_id_view, LAYOUT_LAYOUTVIPIDVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vote, LAYOUT_LAYOUTVOTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_vote_btn, LAYOUT_LAYOUTVOTEBTN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_clear_screen_point, LAYOUT_LAYOUTWIDGETCLEARSCREENPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_event_room, LAYOUT_LAYOUTWIDGETEVENTROOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_hour_rank, LAYOUT_LAYOUTWIDGETHOURRANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_load_transition, LAYOUT_LAYOUTWIDGETLOADTRANSITION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_lucky_pound, LAYOUT_LAYOUTWIDGETLUCKYPOUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_lucky_pound_banner, LAYOUT_LAYOUTWIDGETLUCKYPOUNDBANNER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_minimize, LAYOUT_LAYOUTWIDGETMINIMIZE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_online_member, LAYOUT_LAYOUTWIDGETONLINEMEMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_pk_connect, LAYOUT_LAYOUTWIDGETPKCONNECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_pk_page_detail, LAYOUT_LAYOUTWIDGETPKPAGEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_room_tickets_detail, LAYOUT_LAYOUTWIDGETROOMTICKETSDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_video_bottom, LAYOUT_LAYOUTWIDGETVIDEOBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_friend, LAYOUT_LISTITEMFRIEND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_home_hot_normal_new, LAYOUT_LISTITEMHOMEHOTNORMALNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_liveroom_black, LAYOUT_LISTITEMLIVEROOMBLACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_room_black, LAYOUT_LISTITEMROOMBLACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_share_fans, LAYOUT_LISTITEMSHAREFANS);
      }

  /**
   * Builds the binding for local numbers 1 to 50, reached from getDataBinder(component, View, int)
   * after it has checked that the tag is non-null. Each case compares the tag with the layout's
   * expected string, then either constructs the paired binding class or throws. No case falls
   * through to the next, because every branch returns or throws.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // The pattern shared by every case: local number 1 comes from
      // R.layout.activity_check_micro_queue, and the view's tag must equal
      // "layout/activity_check_micro_queue_0". A match yields a LoginPcTitleBinding built on the
      // single root view. The layout-to-class pairing is fixed here. Changing which class a layout
      // gets means editing this case and, for array-built layouts, the matching case in the View[]
      // overload.
      case  LAYOUT_ACTIVITYCHECKMICROQUEUE: {
        // The literal is the receiver of equals, so a tag that is a non-String object simply
        // compares false and leads to the exception rather than a ClassCastException. Null tags
        // never reach here because getDataBinder rejects them first.
        if ("layout/activity_check_micro_queue_0".equals(tag)) {
          return new LoginPcTitleBinding(component, view);
        }
        // Thrown when the view was inflated for a mapped layout id but carries some other tag,
        // such as the tag string of a different layout. String concatenation calls the tag's
        // toString to build the message.
        throw new IllegalArgumentException("The tag for activity_check_micro_queue is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDYNAMICDETAIL: {
        if ("layout/activity_dynamic_detail_0".equals(tag)) {
          return new CommentListActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDYNAMICPUBLISH: {
        if ("layout/activity_dynamic_publish_0".equals(tag)) {
          return new PublishMomentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDYNAMICTOPICDETAIL: {
        if ("layout/activity_dynamic_topic_detail_0".equals(tag)) {
          return new HomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dynamic_topic_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGETPSW: {
        if ("layout/activity_forget_psw_0".equals(tag)) {
          return new PhoneLoginBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_psw is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCALMUSICLIST: {
        if ("layout/activity_local_music_list_0".equals(tag)) {
          return new ActivityLocalMusicListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_local_music_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMUSICLIBRARY: {
        if ("layout/activity_music_library_0".equals(tag)) {
          return new MusicListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_music_library is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMUSICREPORT: {
        if ("layout/activity_music_report_0".equals(tag)) {
          return new ReportMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_music_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHONELOGIN: {
        if ("layout/activity_phone_login_0".equals(tag)) {
          return new ActivityLoginPhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new PhoneLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHMUSICLIST: {
        if ("layout/activity_search_music_list_0".equals(tag)) {
          return new SearchMusicListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_music_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPLOADMUSICLIST: {
        if ("layout/activity_upload_music_list_0".equals(tag)) {
          return new LocalMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_music_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERINFO: {
        if ("layout/activity_user_info_0".equals(tag)) {
          return new UserProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERDYNAMICINFOITEM: {
        if ("layout/adapter_dynamic_info_item_0".equals(tag)) {
          return new FeedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_dynamic_info_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERDYNAMICINFOITEMTOPIC: {
        if ("layout/adapter_dynamic_info_item_topic_0".equals(tag)) {
          return new TopicListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_dynamic_info_item_topic is invalid. Received: " + tag);
      }
      // The binding class for checkbox_faceu takes an array of root views, so the single view is
      // wrapped in a one-element array. The other 18 array-built layouts further on follow the
      // same shape. Each of them also has a case in the View[] overload, which passes the caller's
      // array through unchanged.
      case  LAYOUT_CHECKBOXFACEU: {
        if ("layout/checkbox_faceu_0".equals(tag)) {
          return new FaceuCheckboxBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for checkbox_faceu is invalid. Received: " + tag);
      }
      case  LAYOUT_COUNTRYGROUP: {
        if ("layout/country_group_0".equals(tag)) {
          return new ImageGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for country_group is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIVEROOMFACEUNITY: {
        if ("layout/dialog_live_room_faceunity_0".equals(tag)) {
          return new BeautyPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_room_faceunity is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMICROAPPLYLIST: {
        if ("layout/dialog_micro_apply_list_0".equals(tag)) {
          return new MicApplyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_micro_apply_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICDETAILCOUNTITEM: {
        if ("layout/dynamic_detail_count_item_0".equals(tag)) {
          return new CommentCountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_detail_count_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICDETAILITEM: {
        if ("layout/dynamic_detail_item_0".equals(tag)) {
          return new CommentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICDETAILITEMEMPTY: {
        if ("layout/dynamic_detail_item_empty_0".equals(tag)) {
          return new SingleLinearLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_detail_item_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICLISTHEAD: {
        if ("layout/dynamic_list_head_0".equals(tag)) {
          return new EventsBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_list_head is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICSELECTTOPICLISTITEM: {
        if ("layout/dynamic_select_topic_list_item_0".equals(tag)) {
          return new TopicItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_select_topic_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICTOPICLISTITEM: {
        if ("layout/dynamic_topic_list_item_0".equals(tag)) {
          return new TopicItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_topic_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DYNAMICTOPICLISTITEMVOTE: {
        if ("layout/dynamic_topic_list_item_vote_0".equals(tag)) {
          return new DynamicTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dynamic_topic_list_item_vote is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDYNAMIC: {
        if ("layout/fragment_dynamic_0".equals(tag)) {
          return new HomeTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDYNAMICLISTHOTTOPICITEM: {
        if ("layout/fragment_dynamic_list_hot_topic_item_0".equals(tag)) {
          return new DrawableTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_list_hot_topic_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDYNAMICLISTTOPICITEM: {
        if ("layout/fragment_dynamic_list_topic_item_0".equals(tag)) {
          return new FragmentDynamicListTopicItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_list_topic_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMELIVEPAGER: {
        if ("layout/fragment_home_live_pager_0".equals(tag)) {
          return new HomeFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_live_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMSG: {
        if ("layout/fragment_msg_0".equals(tag)) {
          return new FragmentMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADFRAGMENTHOT: {
        if ("layout/head_fragment_hot_0".equals(tag)) {
          return new RoomRankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for head_fragment_hot is invalid. Received: " + tag);
      }
      case  LAYOUT_INTERACTIVELISTITEM: {
        if ("layout/interactive_list_item_0".equals(tag)) {
          return new DynamicPlayItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for interactive_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOICEGROUPITEM: {
        if ("layout/item_voice_group_item_0".equals(tag)) {
          return new FeedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_voice_group_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDYNAMICNINEPICTURE: {
        if ("layout/layout_dynamic_nine_picture_0".equals(tag)) {
          return new PictureItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dynamic_nine_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDYNAMICONLIVE: {
        if ("layout/layout_dynamic_on_live_0".equals(tag)) {
          return new SvgaImageBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_dynamic_on_live is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDYNAMICRECOMMENDLIST: {
        if ("layout/layout_dynamic_recommend_list_0".equals(tag)) {
          return new BaseRefreshListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dynamic_recommend_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDYNAMICRECOMMENDLISTITEM: {
        if ("layout/layout_dynamic_recommend_list_item_0".equals(tag)) {
          return new DynamicRecommendListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dynamic_recommend_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGIVEUPROWMICRO: {
        if ("layout/layout_give_up_row_micro_0".equals(tag)) {
          return new ConfirmDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_give_up_row_micro is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMICAPPLYTIPS: {
        if ("layout/layout_mic_apply_tips_0".equals(tag)) {
          // ItemTipAvatarBinding comes from the com.ixrovio.tmxq.binding package, unlike the
          // app.binding classes used by the other cases here; it is imported, so the short name
          // resolves.
          return new ItemTipAvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mic_apply_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMICROUSERINFO: {
        if ("layout/layout_micro_user_info_0".equals(tag)) {
          return new PrettyIdBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_micro_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTROOMVIDEOSLAVEBOTTOMVIEW: {
        if ("layout/layout_room_video_slave_bottom_view_0".equals(tag)) {
          return new RoomLinkMicroBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_room_video_slave_bottom_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTOPICHEADER: {
        if ("layout/layout_topic_header_0".equals(tag)) {
          return new PkVoteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_topic_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIPIDVIEW: {
        if ("layout/layout_vip_id_view_0".equals(tag)) {
          return new GuidelineSpaceBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_vip_id_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVOTE: {
        if ("layout/layout_vote_0".equals(tag)) {
          return new TextPairBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_vote is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVOTEBTN: {
        if ("layout/layout_vote_btn_0".equals(tag)) {
          return new LayoutVoteBtnBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_vote_btn is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIDGETCLEARSCREENPOINT: {
        if ("layout/layout_widget_clear_screen_point_0".equals(tag)) {
          return new ViewStatusBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_clear_screen_point is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIDGETEVENTROOM: {
        if ("layout/layout_widget_event_room_0".equals(tag)) {
          return new EventRoomWidgetBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_event_room is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIDGETHOURRANK: {
        if ("layout/layout_widget_hour_rank_0".equals(tag)) {
          // Last case of the first block (local number 50); the next number, 51, is handled in
          // internalGetViewDataBinding1.
          return new DrawableTextBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_hour_rank is invalid. Received: " + tag);
      }
    }
    // Reached only for a local number that matches no case above, which getDataBinder's block
    // arithmetic does not produce for values 1 to 50. Null keeps getDataBinder's contract, where
    // null means this mapper has no binding for the layout.
    return null;
  }

  /**
   * Uses the same tag-check-then-construct scheme as internalGetViewDataBinding0, for local
   * numbers 51 to 65. The first nine cases build array-taking bindings from a one-element array,
   * and the last six take the view directly.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Worked path: R.layout.layout_widget_load_transition maps to 51 in
      // INTERNAL_LAYOUT_ID_LOOKUP, and (51 - 1) / 50 = 1 selects this method. The tag
      // "layout/layout_widget_load_transition_0" then yields a RoomOwnerOutBindingImpl that wraps
      // the view in an array.
      case  LAYOUT_LAYOUTWIDGETLOADTRANSITION: {
        if ("layout/layout_widget_load_transition_0".equals(tag)) {
          return new RoomOwnerOutBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_load_transition is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIDGETLUCKYPOUND: {
        if ("layout/layout_widget_lucky_pound_0".equals(tag)) {
          return new LottieTextBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_lucky_pound is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIDGETLUCKYPOUNDBANNER: {
        if ("layout/layout_widget_lucky_pound_banner_0".equals(tag)) {
          return new ImageTextRowBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_lucky_pound_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIDGETMINIMIZE: {
        if ("layout/layout_widget_minimize_0".equals(tag)) {
          return new ProfileHeaderBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_minimize is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIDGETONLINEMEMBER: {
        if ("layout/layout_widget_online_member_0".equals(tag)) {
          return new RecyclerTextBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_online_member is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIDGETPKCONNECT: {
        if ("layout/layout_widget_pk_connect_0".equals(tag)) {
          return new TextPairBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_pk_connect is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIDGETPKPAGEDETAIL: {
        if ("layout/layout_widget_pk_page_detail_0".equals(tag)) {
          return new PkBattleBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_pk_page_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIDGETROOMTICKETSDETAIL: {
        if ("layout/layout_widget_room_tickets_detail_0".equals(tag)) {
          return new SingleTextBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_room_tickets_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIDGETVIDEOBOTTOM: {
        if ("layout/layout_widget_video_bottom_0".equals(tag)) {
          return new RoomLinkMicroBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_widget_video_bottom is invalid. Received: " + tag);
      }
      // From here on the bindings take the root view itself rather than an array. These six
      // layouts have no case in the View[] overload, which therefore returns null for them.
      case  LAYOUT_LISTITEMFRIEND: {
        if ("layout/list_item_friend_0".equals(tag)) {
          return new ListItemFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHOMEHOTNORMALNEW: {
        if ("layout/list_item_home_hot_normal_new_0".equals(tag)) {
          return new ItemHomeRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_home_hot_normal_new is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLIVEROOMBLACK: {
        if ("layout/list_item_liveroom_black_0".equals(tag)) {
          return new RoomMemberItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_liveroom_black is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMROOMBLACK: {
        if ("layout/list_item_room_black_0".equals(tag)) {
          return new ChatRoomMemberItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_room_black is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSHAREFANS: {
        if ("layout/list_item_share_fans_0".equals(tag)) {
          return new ListItemShareFansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_share_fans is invalid. Received: " + tag);
      }
      // Local number 65, the highest in use. Its case sits here because (65 - 1) / 50 = 1, not
      // because of its place in the lookup tables.
      case  LAYOUT_ACTIVITYNEWUSERINFO: {
        if ("layout/activity_new_user_info_0".equals(tag)) {
          // Named in full because ActivityNewUserInfoBindingImpl is not in the import list, while
          // another class from the same com.ixrovio.tmxq.binding package is.
          return new com.ixrovio.tmxq.binding.ActivityNewUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_user_info is invalid. Received: " + tag);
      }
    }
    // Null for any number without a case here. getDataBinder only passes 51 to 65 to this method,
    // and every one of those has a case above.
    return null;
  }

  /**
   * Returns mappers for three other modules whose layouts this mapper does not cover, as new
   * objects on every call. The data-binding library consults them alongside this mapper, so a
   * layout for which getDataBinder returns null and getLayoutId returns 0 can still be resolved by
   * one of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three add calls below; adding a further dependency only grows the
    // list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.bingoogolapple.photopicker.DataBinderMapperImpl());
    result.add(new com.pelridor.erban.libcommon.DataBinderMapperImpl());
    return result;
  }

  /**
   * Single-root entry point: it maps layoutId to a local number, requires a tag on the view, and
   * picks the switch method by block of 50. It returns null when the layout is not one of this
   * module's 65, and throws when the tag is missing or does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so layout ids belonging to other modules
    // come back as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only 1 to 65 are ever stored, so a positive value means the layout belongs to this module; 0
    // skips straight to the null return.
    if(localizedLayoutId > 0) {
      // The root's tag is the value both switch methods compare with the "layout/<name>_0" string
      // for the looked-up layout.
      final Object tag = view.getTag();
      // Checked once here so neither switch method has to handle a null tag. It fires for any
      // mapped layout whose root has no tag, before the layout's own tag string is compared.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups local numbers into blocks of 50: 1 to 50 give 0 and 51 to 100 give
      // 1. For example, 50 gives 49 / 50 = 0 and 52 gives 51 / 50 = 1. Only 65 numbers exist, so
      // case 1 covers 51 to 65. A number above 100 would give 2, match no case and fall to the
      // null return.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null for layout ids absent from the table and for a block number with no case; callers read
    // null as no binding from this mapper.
    return null;
  }

  /**
   * Multi-root entry point for layouts whose bindings are built from an array of root views. Only
   * the 19 array-taking layouts have cases here, so any other mapped layout falls through to null
   * instead of throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An absent or empty array yields null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, where 0 means the layout is not in this module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read and checked; the remaining views in the array reach the
      // binding constructor without inspection.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // One flat switch, not split by blocks, because it holds only the 19 array-taking layouts.
      // Each case mirrors the array-wrapped case in the single-view methods but passes the
      // caller's array itself.
      switch(localizedLayoutId) {
        case  LAYOUT_CHECKBOXFACEU: {
          if ("layout/checkbox_faceu_0".equals(tag)) {
            return new FaceuCheckboxBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for checkbox_faceu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDYNAMICONLIVE: {
          if ("layout/layout_dynamic_on_live_0".equals(tag)) {
            return new SvgaImageBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_dynamic_on_live is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMICROUSERINFO: {
          if ("layout/layout_micro_user_info_0".equals(tag)) {
            return new PrettyIdBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_micro_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTROOMVIDEOSLAVEBOTTOMVIEW: {
          if ("layout/layout_room_video_slave_bottom_view_0".equals(tag)) {
            return new RoomLinkMicroBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_room_video_slave_bottom_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIPIDVIEW: {
          if ("layout/layout_vip_id_view_0".equals(tag)) {
            return new GuidelineSpaceBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_vip_id_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVOTE: {
          if ("layout/layout_vote_0".equals(tag)) {
            return new TextPairBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_vote is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVOTEBTN: {
          if ("layout/layout_vote_btn_0".equals(tag)) {
            return new LayoutVoteBtnBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_vote_btn is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETCLEARSCREENPOINT: {
          if ("layout/layout_widget_clear_screen_point_0".equals(tag)) {
            return new ViewStatusBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_clear_screen_point is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETEVENTROOM: {
          if ("layout/layout_widget_event_room_0".equals(tag)) {
            return new EventRoomWidgetBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_event_room is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETHOURRANK: {
          if ("layout/layout_widget_hour_rank_0".equals(tag)) {
            return new DrawableTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_hour_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETLOADTRANSITION: {
          if ("layout/layout_widget_load_transition_0".equals(tag)) {
            return new RoomOwnerOutBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_load_transition is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETLUCKYPOUND: {
          if ("layout/layout_widget_lucky_pound_0".equals(tag)) {
            return new LottieTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_lucky_pound is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETLUCKYPOUNDBANNER: {
          if ("layout/layout_widget_lucky_pound_banner_0".equals(tag)) {
            return new ImageTextRowBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_lucky_pound_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETMINIMIZE: {
          if ("layout/layout_widget_minimize_0".equals(tag)) {
            return new ProfileHeaderBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_minimize is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETONLINEMEMBER: {
          if ("layout/layout_widget_online_member_0".equals(tag)) {
            return new RecyclerTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_online_member is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETPKCONNECT: {
          if ("layout/layout_widget_pk_connect_0".equals(tag)) {
            return new TextPairBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_pk_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETPKPAGEDETAIL: {
          if ("layout/layout_widget_pk_page_detail_0".equals(tag)) {
            return new PkBattleBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_pk_page_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETROOMTICKETSDETAIL: {
          if ("layout/layout_widget_room_tickets_detail_0".equals(tag)) {
            return new SingleTextBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_room_tickets_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETVIDEOBOTTOM: {
          if ("layout/layout_widget_video_bottom_0".equals(tag)) {
            return new RoomLinkMicroBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_widget_video_bottom is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts outside this module and for mapped layouts whose bindings take a single
    // view, such as list_item_friend.
    return null;
  }

  /**
   * Reverse lookup from a layout tag string to its R.layout id, the inverse of the strings used in
   * the tag checks. Null or unknown tags give 0, the same not-found value used throughout this
   * class.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map lookup, so a null tag returns 0 directly instead of being passed to
    // HashMap as a key.
    if (tag == null) {
      return 0;
    }
    // The first access here loads InnerLayoutIdLookup, whose static block fills the map, and later
    // calls reuse it. For example, "layout/fragment_msg_0" returns R.layout.fragment_msg.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown key. Mapping that to 0 avoids the
    // NullPointerException that unboxing null into the int return would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names of the binding variable ids, as DataBindingUtil.convertBrIdToString reports them; the
   * tree holds no BR class, so only the id every binding shares is named.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id it does not hold, so every id other than 0 comes
    // back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class for the variable-id names. It is loaded on the first convertBrIdToString call and
   * sized for its single entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is named "_all"; it is the only entry, so no other id has a name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-layout map, initialised on the first getLayoutId call rather than
   * with the outer class. Its 65 keys must stay in step with the tag strings compared in the
   * switch methods and with INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 65 equals the number of puts below; HashMap rounds it up to a power of two.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(65);

    static {
      // Each key is "layout/" plus the layout file name plus "_0", the same string the switch
      // methods require from a view's tag. So getLayoutId("layout/activity_check_micro_queue_0")
      // returns R.layout.activity_check_micro_queue.
      sKeys.put("layout/activity_check_micro_queue_0", R.layout.activity_check_micro_queue);
      sKeys.put("layout/activity_dynamic_detail_0", R.layout.activity_dynamic_detail);
      sKeys.put("layout/activity_dynamic_publish_0", R.layout.activity_dynamic_publish);
      sKeys.put("layout/activity_dynamic_topic_detail_0", R.layout.activity_dynamic_topic_detail);
      sKeys.put("layout/activity_forget_psw_0", R.layout.activity_forget_psw);
      sKeys.put("layout/activity_local_music_list_0", R.layout.activity_local_music_list);
      // Placed among the activity entries, like its INTERNAL_LAYOUT_ID_LOOKUP counterpart; HashMap
      // insertion order has no effect on lookups.
      sKeys.put("layout/activity_new_user_info_0", R.layout.activity_new_user_info);
      sKeys.put("layout/activity_music_library_0", R.layout.activity_music_library);
      sKeys.put("layout/activity_music_report_0", R.layout.activity_music_report);
      sKeys.put("layout/activity_phone_login_0", R.layout.activity_phone_login);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_search_music_list_0", R.layout.activity_search_music_list);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_upload_music_list_0", R.layout.activity_upload_music_list);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/adapter_dynamic_info_item_0", R.layout.adapter_dynamic_info_item);
      sKeys.put("layout/adapter_dynamic_info_item_topic_0", R.layout.adapter_dynamic_info_item_topic);
      sKeys.put("layout/checkbox_faceu_0", R.layout.checkbox_faceu);
      sKeys.put("layout/country_group_0", R.layout.country_group);
      sKeys.put("layout/dialog_live_room_faceunity_0", R.layout.dialog_live_room_faceunity);
      sKeys.put("layout/dialog_micro_apply_list_0", R.layout.dialog_micro_apply_list);
      sKeys.put("layout/dynamic_detail_count_item_0", R.layout.dynamic_detail_count_item);
      sKeys.put("layout/dynamic_detail_item_0", R.layout.dynamic_detail_item);
      sKeys.put("layout/dynamic_detail_item_empty_0", R.layout.dynamic_detail_item_empty);
      sKeys.put("layout/dynamic_list_head_0", R.layout.dynamic_list_head);
      sKeys.put("layout/dynamic_select_topic_list_item_0", R.layout.dynamic_select_topic_list_item);
      sKeys.put("layout/dynamic_topic_list_item_0", R.layout.dynamic_topic_list_item);
      sKeys.put("layout/dynamic_topic_list_item_vote_0", R.layout.dynamic_topic_list_item_vote);
      sKeys.put("layout/fragment_dynamic_0", R.layout.fragment_dynamic);
      sKeys.put("layout/fragment_dynamic_list_hot_topic_item_0", R.layout.fragment_dynamic_list_hot_topic_item);
      sKeys.put("layout/fragment_dynamic_list_topic_item_0", R.layout.fragment_dynamic_list_topic_item);
      sKeys.put("layout/fragment_home_live_pager_0", R.layout.fragment_home_live_pager);
      sKeys.put("layout/fragment_msg_0", R.layout.fragment_msg);
      sKeys.put("layout/head_fragment_hot_0", R.layout.head_fragment_hot);
      sKeys.put("layout/interactive_list_item_0", R.layout.interactive_list_item);
      sKeys.put("layout/item_voice_group_item_0", R.layout.item_voice_group_item);
      sKeys.put("layout/layout_dynamic_nine_picture_0", R.layout.layout_dynamic_nine_picture);
      sKeys.put("layout/layout_dynamic_on_live_0", R.layout.layout_dynamic_on_live);
      sKeys.put("layout/layout_dynamic_recommend_list_0", R.layout.layout_dynamic_recommend_list);
      sKeys.put("layout/layout_dynamic_recommend_list_item_0", R.layout.layout_dynamic_recommend_list_item);
      sKeys.put("layout/layout_give_up_row_micro_0", R.layout.layout_give_up_row_micro);
      sKeys.put("layout/layout_mic_apply_tips_0", R.layout.layout_mic_apply_tips);
      sKeys.put("layout/layout_micro_user_info_0", R.layout.layout_micro_user_info);
      sKeys.put("layout/layout_room_video_slave_bottom_view_0", R.layout.layout_room_video_slave_bottom_view);
      sKeys.put("layout/layout_topic_header_0", R.layout.layout_topic_header);
      sKeys.put("layout/layout_vip_id_view_0", R.layout.layout_vip_id_view);
      sKeys.put("layout/layout_vote_0", R.layout.layout_vote);
      sKeys.put("layout/layout_vote_btn_0", R.layout.layout_vote_btn);
      sKeys.put("layout/layout_widget_clear_screen_point_0", R.layout.layout_widget_clear_screen_point);
      sKeys.put("layout/layout_widget_event_room_0", R.layout.layout_widget_event_room);
      sKeys.put("layout/layout_widget_hour_rank_0", R.layout.layout_widget_hour_rank);
      sKeys.put("layout/layout_widget_load_transition_0", R.layout.layout_widget_load_transition);
      sKeys.put("layout/layout_widget_lucky_pound_0", R.layout.layout_widget_lucky_pound);
      sKeys.put("layout/layout_widget_lucky_pound_banner_0", R.layout.layout_widget_lucky_pound_banner);
      sKeys.put("layout/layout_widget_minimize_0", R.layout.layout_widget_minimize);
      sKeys.put("layout/layout_widget_online_member_0", R.layout.layout_widget_online_member);
      sKeys.put("layout/layout_widget_pk_connect_0", R.layout.layout_widget_pk_connect);
      sKeys.put("layout/layout_widget_pk_page_detail_0", R.layout.layout_widget_pk_page_detail);
      sKeys.put("layout/layout_widget_room_tickets_detail_0", R.layout.layout_widget_room_tickets_detail);
      sKeys.put("layout/layout_widget_video_bottom_0", R.layout.layout_widget_video_bottom);
      sKeys.put("layout/list_item_friend_0", R.layout.list_item_friend);
      sKeys.put("layout/list_item_home_hot_normal_new_0", R.layout.list_item_home_hot_normal_new);
      sKeys.put("layout/list_item_liveroom_black_0", R.layout.list_item_liveroom_black);
      sKeys.put("layout/list_item_room_black_0", R.layout.list_item_room_black);
      // Last of the 65 entries. Any layout added to this module needs a key here as well, or
      // getLayoutId returns 0 for its tag.
      sKeys.put("layout/list_item_share_fans_0", R.layout.list_item_share_fans);
    }
  }
}
