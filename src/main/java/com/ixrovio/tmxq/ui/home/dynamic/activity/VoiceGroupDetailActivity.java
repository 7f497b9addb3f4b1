/*
 * Shows one voice-group post as a list header above a paged list of its comments, with an input
 * box for posting comments or replies. The launch helpers pack the post into the intent. onCreate
 * reads it back, builds the adapter and calls onLoadRetry, which asks the presenter to load by id.
 * The presenter answers through the VoiceGroupDetailView callbacks: updateHeader stores the post
 * and binds the header, onCommentsLoaded fills or extends the list, and the like and send
 * callbacks patch local state. The load id is newCommentId when present, else the passed item's
 * id. Follow results arrive through the IPraiseClient core events and update the fans flags of the
 * header and the list rows.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLConstraintLayout;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.dynamic.DynamicItemInfo;
import com.pelridor.xchat_core.dynamic.PicturesInfo;
import com.pelridor.xchat_core.dynamic.PlayerInfo;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.utils.RxLocationTool;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.home.dynamic.adapter.VoiceGroupDetailAdapter;
import com.ixrovio.tmxq.ui.home.dynamic.dialog.DynamicGiftDialog;
import com.ixrovio.tmxq.ui.home.dynamic.presenter.VoiceGroupDetailPresenter;
import com.ixrovio.tmxq.ui.onetoone.other.RoomEnterHelper;
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity;
import com.ixrovio.tmxq.ui.widget.ShimmerTextView;
import com.ixrovio.tmxq.ui.widget.VipIdView;
import com.ixrovio.tmxq.ui.widget.nine.NineGridAdapter;
import com.ixrovio.tmxq.ui.widget.nine.NineGridView;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.utils.ext.ImgExtKt;

import app.imageviewer.ImageViewerHelper;
import app.moment.MomentManager;
import mvp.binding.CreatePresenter;
import app.ui.popup.DialogButton;
import room.ui.RoomEntryService;
import views.VoiceGroupDetailView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The presenter instance comes from this annotation, and the activity itself is the view the
 * presenter calls back into.
 */
@CreatePresenter(VoiceGroupDetailPresenter.class)
public class VoiceGroupDetailActivity extends BaseMvpActivity<VoiceGroupDetailView, VoiceGroupDetailPresenter> implements VoiceGroupDetailView {

	/**
	 * The launch helpers shown all pass this value; only OPERATION_TYPE_OPEN_KEYBOARD makes
	 * onCommentsLoaded focus the input once.
	 */
	private static final int OPERATION_TYPE_DEFAULT = 0;
	//打开键盘操作类型
	private static final int OPERATION_TYPE_OPEN_KEYBOARD = 1;

	private VoiceGroupDetailAdapter adapter;
	/**
	 * Set only by updateHeader, so it stays null until the presenter delivers the post; the like
	 * and praise handlers skip their header work while it is null.
	 */
	private DynamicItemInfo dynamicItem;
	/**
	 * The item passed in the extras under the key "commentId"; its id is the load and send key
	 * whenever newCommentId is null.
	 */
	private DynamicItemInfo commentInfo;
	/**
	 * Bundle keys shared by launch, which writes them, and onCreate, which reads them back.
	 */
	private static String operationTypeKey = "operation_type_open_keyboard";
	private static String isTopicCanClickKey = "isTopicCanClick";
	private static String voiceGroupListIndex = "voice_group_list_index";
	/**
	 * Holds one of the OPERATION_TYPE_* values and is reset to default after the first load, so
	 * the keyboard opens at most once.
	 */
	private int openKeyboardType = 0;
	/**
	 * A value of 0 means a plain comment; a positive uid is sent as the reply target, and
	 * clearInput resets it to 0.
	 */
	private long replyUid = 0;
	/**
	 * Read from the extras, with -1 when the key is missing.
	 */
	private int listIndex;
	//纬度，经度
	private double latitude = 0.0;
	private double longitude = 0.0;
	private boolean topicCanClick = true;
	/**
	 * Bound to the main looper so the delayed keyboard call runs on the UI thread; onDestroy drops
	 * anything still pending.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private RecyclerView recyclerView;
	private ImageView backView;
	private EditText contentEditText;
	private ImageView publishCommentView;
	/**
	 * A string extra; when non-null it takes precedence over commentInfo's id for every refresh,
	 * page load and send.
	 */
	private String newCommentId = null;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Computed after each first-page load as "the current user wrote this post"; when true, the
	 * menu for other users' comments also offers delete.
	 */
	private boolean canDelete = false;
	/**
	 * bindHeader runs on every header update, and this flag keeps the TextWatcher on the input
	 * from being added more than once.
	 */
	private boolean inputWatcherAdded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_group_detail);
		backView = (ImageView) findViewById(R.id.iv_back);
		publishCommentView = (ImageView) findViewById(R.id.dt_publish_comment);
		contentEditText = (EditText) findViewById(R.id.et_content);
		swipeRefreshLayout = findViewById(R.id.swipe_refresh);

		recyclerView = findViewById(R.id.recycler_view);

		initBackButton();


		// Without extras and without newCommentId no adapter is created and nothing loads.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			commentInfo = bundle.getParcelable("commentId");
			openKeyboardType = bundle.getInt(operationTypeKey);
			topicCanClick = bundle.getBoolean(isTopicCanClickKey, true);
			// Defaults to -1 when the caller did not supply an index.
			listIndex = bundle.getInt(voiceGroupListIndex, -1);
			if(commentInfo!=null) {
				setupRecyclerView();
			}
		}
		// Checked separately from the bundle; when non-null it also triggers setup and becomes the
		// id used for loading.
		newCommentId = getIntent().getStringExtra("newCommentId");
		if(newCommentId!=null) {
			setupRecyclerView();
		}
		// The viewer's position is taken once, so later location updates do not change the
		// distances shown.
		latitude = RxLocationTool.mLatitude;
		longitude = RxLocationTool.mLongitude;

		// Each event carries a 1-based list position, e.g. 3 selects adapter row 2; that row's uid
		// is kept in praisedUid so onPraise can mark matching rows as fans.
		FlowBus.getInstance().<Integer>with("KEY_COMMON_FOLLOW").observe(this, new Function1<Integer, Unit>() {
			@Override
			public Unit invoke(Integer integer) {
				LogUtil.d("iv_follow integer:" + integer + " &sizie:" + adapter.getItemCount());
				int position = integer - 1;
				praisedUid = adapter.getData().get(position).getUid();
				getDialogManager().showProgressDialog(VoiceGroupDetailActivity.this);
				CoreNotifier.getCore(IPraiseCore.class).praise(adapter.getData().get(position).getUid());
				return null;
			}
		});

		// Tapping a comment row routed through the bus opens the own-comment menu for the current
		// user's rows and the other-user menu for everyone else.
		FlowBus.getInstance().<PlayerInfo>with("KEY_COMMON_ONCLICK").observe(this, new Function1<PlayerInfo, Unit>() {
			@Override
			public Unit invoke(PlayerInfo player) {
				if (player != null) {
					if (player.getUid() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
						showOwnMenu(player);
					} else {
						showOtherMenu(player);
					}
				}
				return null;
			}
		});
	}

	/**
	 * The adapter must exist before bindListeners and before any presenter callback, since both
	 * dereference it; onLoadRetry then starts the first page load.
	 */
	private void setupRecyclerView() {
		adapter = new VoiceGroupDetailAdapter();
		// The adapter's like listener passes an id to onItemAction, which forwards it to the
		// presenter's deleteItem.
		adapter.setOnLikeListener((i) -> {
			onItemAction(i);
		});
		recyclerView.setFocusable(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		bindListeners();
		onLoadRetry();
	}

	private void bindListeners() {
		adapter.setOnItemClickListener((a, v, p) -> {
			onItemClick(a, v, p);
		});
		publishCommentView.setOnClickListener((v) -> {
			onSendClick(v);
		});
		swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
		adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
	}

	private void initBackButton() {
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Clears the pending 200 ms keyboard runnable so it cannot touch views after the activity
		// is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Chains through startAt with index -1 and startWithKeyboard, so the post opens with the
	 * default operation and clickable topics.
	 */
	public static void start(Activity activity, DynamicItemInfo info) {
		startAt(activity, info, -1);
	}

	public static void startAt(Context context, DynamicItemInfo info, int index) {
		// Passes true for the topic flag.
		startWithKeyboard(context, info, index, true);
	}

	public static void startWithKeyboard(Context context, DynamicItemInfo info, int index,
										 boolean isTopicCanClick) {
		// Despite the method's name, this passes OPERATION_TYPE_DEFAULT, so the keyboard is not
		// opened automatically.
		launch(context, info, OPERATION_TYPE_DEFAULT, index, isTopicCanClick);
	}

	public static void launch(Context context, DynamicItemInfo item, int operationType, int voiceGroupListIndex, boolean isTopicCanClick) {
		Bundle bundle = new Bundle();
		// Stored under "commentId" because that is the key onCreate reads the parcelable from.
		bundle.putParcelable("commentId", item);
		bundle.putInt(operationTypeKey, operationType);
		bundle.putInt(VoiceGroupDetailActivity.voiceGroupListIndex, voiceGroupListIndex);
		bundle.putBoolean(isTopicCanClickKey, isTopicCanClick);
		Intent intent = new Intent(context, VoiceGroupDetailActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	// ---- PopupMenu menu ----
	private void showOtherMenu(PlayerInfo player) {

		// Reply and delete are built up front; delete is added only when allowed, and reply always
		// comes last.
		DialogButton replayDialog = new DialogButton(getString(R.string.voice_detail_replay_title, player.getNick()), () -> {
			replyTo(player);
		});
		DialogButton deleteDialog = new DialogButton(getString(R.string.delete), () -> {
			deleteComment(player);
		});

		List<DialogButton> btnList = new ArrayList<>();

		IUserCore coreClient = CoreNotifier.getCore(IUserCore.class);
		UserInfo userInfo = coreClient.getCacheLoginUserInfo();
		// The && binds tighter than ||, so delete appears when the logged-in user is flagged
		// outer-tube or when canDelete is true; a null user with canDelete false hides it.
		if (userInfo != null && userInfo.isOuterTube() || canDelete) {
			btnList.add(deleteDialog);
		}
		btnList.add(replayDialog);
		// The last callback finishes this screen when the shared moment menu invokes it.
		MomentManager.INSTANCE.showMomentMenuWithOptions(player.getUid(), player.getId(), btnList, this,
				true, () -> finishActivity());
	}

	/**
	 * The user's own comments get only a delete button plus a cancel entry.
	 */
	private void showOwnMenu(PlayerInfo player) {
		List<DialogButton> btnList = new ArrayList<>();
		btnList.add(new DialogButton(getString(R.string.delete), () -> {
			removeComment(player);
		}));
		getDialogManager().showButtonListDialog(btnList, getString(R.string.cancel), false);
	}

	private void removeComment(PlayerInfo player) {
		// The moment id and the comment id are both sent as strings; deleteComment makes the same
		// call.
		getMvpPresenter().submitReport(String.valueOf(player.getMomentId()), String.valueOf(player.getId()));
	}

	private void replyTo(PlayerInfo player) {
		// The hint shows whose comment is being answered, and the stored uid makes the next send a
		// reply.
		contentEditText.setHint(getString(R.string.voice_detail_replay_title, player.getNick()));
		replyUid = player.getUid();
		requestInputFocus(contentEditText);
	}

	public void clearInput() {
		// Returns the input to plain-comment mode; used after a successful send and when the
		// header is tapped during a reply.
		replyUid = 0;
		contentEditText.setHint(getString(R.string.input_something));
		contentEditText.setText("");
	}

	private void deleteComment(PlayerInfo player) {
		getMvpPresenter().submitReport(String.valueOf(player.getMomentId()), String.valueOf(player.getId()));
	}

	public void requestInputFocus(EditText editText) {
		LogUtil.d("showSoftInputFromWindow");
		// Focus moves to the decor view first, and the keyboard is shown 200 ms later through the
		// cancellable main-thread handler.
		getWindow().getDecorView().requestFocus();
		handler.postDelayed(() -> {
			showKeyboard(editText);
		}, 200);
	}

	private void showKeyboard(EditText editText) {
		try {
			// The input is made focusable in both modes before focus is requested, so
			// showSoftInput has a focused target.
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				inputManager.showSoftInput(editText, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadError(boolean start, int code, String des) {
		// A failed first page stops the swipe spinner and shows the network error state, while a
		// failed next page only marks load-more as failed.
		if (start) {
			swipeRefreshLayout.setRefreshing(false);
			showNetworkErr();
		} else {
			adapter.loadMoreFail();
		}
		// On error code 29995 the server message is shown and the screen closes, in addition to
		// the handling above.
		if (code == 29995) {
			toast(des);
			finish();
		}
	}

	@Override
	public void onLoadRetry() {
		super.onLoadRetry();
		// Shows the loading state, then reloads page one using newCommentId, or commentInfo's id
		// when newCommentId is null.
		showLoading();
		if (newCommentId!=null) {
			getMvpPresenter().refresh(newCommentId);
		} else {
			getMvpPresenter().refresh(String.valueOf(commentInfo.getId()));
		}
	}

	@Override
	public void onCommentsLoaded(List<PlayerInfo> data, boolean start) {
		hideStatus();
		// A first page replaces the list; a null or empty result becomes an empty list, so old
		// rows are cleared.
		if (start) {
			swipeRefreshLayout.setRefreshing(false);
			if (CollectionUtils2.isEmpty(data)) {
				data = new ArrayList<>();
			}
			adapter.setNewData(data);
			// Expects updateHeader to have set dynamicItem before the comment page arrives.
			canDelete = isMySelf2(dynamicItem.getUid());
		} else {
			adapter.loadMoreComplete();
			if (!CollectionUtils2.isEmpty(data)) {
				adapter.addData(data);
			}
		}
		// A page under 10 rows ends paging; e.g. 7 rows, or a first page turned into an empty
		// list, disables load-more.
		if (data == null || data.size() < 10) {
			adapter.setEnableLoadMore(false);
		}
		// Opens the keyboard only after the first successful load and only once, because the type
		// is reset right after.
		if (openKeyboardType == OPERATION_TYPE_OPEN_KEYBOARD) {
			requestInputFocus(contentEditText);
			openKeyboardType = OPERATION_TYPE_DEFAULT;
		}
	}

	@Override
	public void onDynamicLikeResult(int dynamicId) {
		if (dynamicItem != null) {
			// The like state is toggled locally and the count moves by one. A count at or below
			// zero is reset to 0 instead of being decremented.
			dynamicItem.setLike(!dynamicItem.isLike());
			if (dynamicItem.isLike()) {
				dynamicItem.setLikeNum(dynamicItem.getLikeNum() + 1);
			} else {
				if (dynamicItem.getLikeNum() > 0) {
					dynamicItem.setLikeNum(dynamicItem.getLikeNum() - 1);
				} else {
					dynamicItem.setLikeNum(0L);
				}
			}
			// Rebinds the existing header so the like button shows the new state and count.
			updateHeader(1, dynamicItem);
			refreshUi();
		}
	}

	@Override
	public void onLikeResult(int commentId) {
		List<PlayerInfo> data;
		if (adapter != null) {
			data = adapter.getData();

			for (int i = 0; i < data.size(); i++) {
				PlayerInfo info = data.get(i);
				if (info.getId() == commentId) {
					info.setLike(!info.isLike());
					if (info.isLike()) {
						info.setLikeNum(info.getLikeNum() + 1);
					} else {
						if (info.getLikeNum() > 0) {
							info.setLikeNum(info.getLikeNum() - 1);
						} else {
							info.setLikeNum(0);
						}
					}
					data.set(i, info);
					adapter.notifyDataSetChanged();
					refreshUi();
					break;
				}
			}
		}
	}

	@Override
	public void onSendSuccess() {
		// Runs after the presenter confirms a send: clears the reply state, closes the progress
		// dialog opened by onSendClick, reloads page one so the new comment appears, and hides the
		// keyboard.
		clearInput();
		getDialogManager().dismissDialog();
		if (newCommentId!=null) {
			getMvpPresenter().refresh(newCommentId);
		}else{
			getMvpPresenter().refresh(String.valueOf(commentInfo.getId()));
		}
		KeyboardUtils.hideSoftInput(contentEditText);
		refreshUi();
	}

	private boolean isMySelf2(long uid) {
		return CoreNotifier.getCore(IAuthCore.class).isMySelf(uid);
	}

	@Override
	public void updateHeader(int pos, DynamicItemInfo dynamicItem) {
		// A null post shows the empty state and keeps the previous dynamicItem.
		if (dynamicItem == null) {
			showNoData("");
			return;
		}
		this.dynamicItem = dynamicItem;
		// Only position 1 is handled: the first call inflates the header and adds it at index 0,
		// and later calls rebind that same child.
		if (pos == 1) {
			ViewGroup root = adapter.getHeaderLayout();
			if (root == null) {
				View header = LayoutInflater.from(this).inflate(R.layout.item_voice_group_item, null);
				bindHeader(header, dynamicItem);
				adapter.addHeaderView(header, 0);
			} else {
				bindHeader(root.getChildAt(0), dynamicItem);
			}
		}
	}

	private void refreshUi() {
	}

	@Override
	public void onReloadRequested() {
		onLoadRetry();
	}

	private Drawable genderBackground(Boolean isFemale) {
		// Builds a pill with 22 dp corners; false gives the male colour and true the female
		// colour.
		if (!isFemale) {
			return new DrawableCreator.Builder().setCornersRadius(DensityUtils.dpToPx(this, 22.0F)).setSolidColor(Color.parseColor("#2FD2F9")).build();
		} else {
			return new DrawableCreator.Builder().setCornersRadius(DensityUtils.dpToPx(this, 22.0F)).setSolidColor(Color.parseColor("#FD7BB3")).build();
		}
	}

	private void onCommentClick(View v) {
		// Tapping the header while a reply is in progress cancels the reply and empties the input.
		if (replyUid != 0) {
			clearInput();
		}
	}

	private void onAvatarClick(DynamicItemInfo item, View v) {
		// An author on mic opens their room; another user with a room uid above 0 goes to the
		// presenter's onIdUpdate; anyone else opens the profile page.
		if (item.isOnMic()) {
			RoomEnterHelper.enterRoomSimple(this, item.getRoomUid(), item.getRoomType());
		} else if (!isMySelf2(item.getUid()) && item.getRoomUid() > 0) {
			getMvpPresenter().onIdUpdate(item.getUid());
		} else {
			UserInfoActivity.Companion.start(this, item.getUid());
		}
	}

	private void onGiftClick(DynamicItemInfo item, View v) {
		// The callback reloads the comment list after the gift dialog reports back.
		DynamicGiftDialog.Companion.show(this, item.getUid(), item.getId(), () -> reloadComments());
	}

	private void onFollowClick(DynamicItemInfo item, View v) {
		// Used by the on-mic badge; forwards the author uid to the presenter's onIdUpdate.
		getMvpPresenter().onIdUpdate(item.getUid());
	}

	private void onLikeClick(DynamicItemInfo item, View v) {
		// The header like button sends the post id to the presenter's toggleFollow, whose result
		// comes back through onDynamicLikeResult.
		getMvpPresenter().toggleFollow(item.getId());
	}

	private void onCommentIconClick(View v) {
		requestInputFocus(contentEditText);
	}

	private void onInputClick(View v) {
		requestInputFocus(contentEditText);
	}

	private void onItemAction(int id) {
		getMvpPresenter().deleteItem(id);
	}

	private void onItemClick(BaseQuickAdapter a, View v, int p) {
		// Same own-versus-other menu split as the KEY_COMMON_ONCLICK bus handler, but driven by
		// the adapter's row click.
		VoiceGroupDetailAdapter adapter = (VoiceGroupDetailAdapter) a;
		PlayerInfo player = adapter.getItem(p);
		if (player != null) {
			if (player.getUid() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
				showOwnMenu(player);
			} else {
				showOtherMenu(player);
			}
		}
	}

	private void onSendClick(View v) {
		// The checks run in order: no target id, empty text, then an invalid id.
		if (commentInfo == null && newCommentId == null) {
			return;
		}
		String content = contentEditText.getText().toString();
		if (TextUtils.isEmpty(content)) {
			toast(getString(R.string.no_list_data));
			return;
		}
		// If newCommentId is null, the first check guarantees commentInfo is non-null here, so its
		// id can be read; an id of 0 or below is rejected.
		if (newCommentId == null && commentInfo.getId() <= 0) {
			toast(getString(R.string.return_data_error));
			return;
		}
		// A reply target of 0 is sent as an empty string, which marks a top-level comment.
		String replyUid = this.replyUid > 0 ? String.valueOf(this.replyUid) : "";

		// The progress dialog stays up until onSendSuccess dismisses it.
		getDialogManager().showProgressDialog(this);
		if (newCommentId != null) {
			getMvpPresenter().updateGroupInfo(content, newCommentId, replyUid);
		} else {
			getMvpPresenter().updateGroupInfo(content, String.valueOf(commentInfo.getId()), replyUid);
		}
	}

	private void onRefresh() {
		// Swipe-to-refresh reloads page one with the same id choice as onLoadRetry.
		if (newCommentId != null) {
			getMvpPresenter().refresh(newCommentId);
		} else {
			getMvpPresenter().refresh(String.valueOf(commentInfo.getId()));
		}
	}

	/**
	 * Returns Unit so it can serve as the gift dialog's Kotlin callback.
	 */
	private Unit reloadComments() {
		refreshUi();
		getMvpPresenter().refresh(newCommentId!=null?newCommentId:String.valueOf(commentInfo.getId()));
		return null;
	}

	private void onLoadMore() {
		// Asks for the next page; onCommentsLoaded then appends the rows or turns paging off.
		if (newCommentId != null) {
			getMvpPresenter().loadNextPage(newCommentId);
		} else {
			getMvpPresenter().loadNextPage(String.valueOf(commentInfo.getId()));
		}
	}

	/**
	 * Returns Unit because the moment menu takes a Kotlin callback.
	 */
	private Unit finishActivity() {
		finish();
		return null;
	}

	private void bindHeader(View root, DynamicItemInfo item) {

		// Every view is re-read and every listener replaced on each bind, because the same header
		// view is rebound after like and follow changes.
		root.setOnClickListener(this::onCommentClick);
		final ShapeableImageView avatar = root.findViewById(R.id.iv_user_head);
		final AppCompatImageView headWear = root.findViewById(R.id.head_wear_image_view);

		TextView userOfficil = root.findViewById(R.id.tv_officil);

		// The avatar is loaded at 100x100 with the default avatar as placeholder.
		ImageLoadHelper.loadSizedImageNoCache(this, item.getAvatar(), avatar, R.drawable.ic_default_avatar, 100, 100);

		DensityUtils.dpToPx(this, 70.0F);
		// The headwear always loads from getHeadwearUrl; only the boolean flag depends on whether
		// the Vgg url is non-empty.
		if (StringUtils3.isNotEmpty(item.getHeadwearVggUrl())) {
			ImgExtKt.loadByListValue(headWear, item.getHeadwearUrl(), false);
		} else {
			ImgExtKt.loadByListValue(headWear, item.getHeadwearUrl(), true);
		}
		avatar.setOnClickListener((v) -> {
			onAvatarClick(item, v);
		});
		
		RelativeLayout dlv_online = root.findViewById(R.id.dlv_online);
		ImageView online = root.findViewById(R.id.iv_living);//直播中的动画
		ImageView ivSystem = root.findViewById(R.id.iv_system);//官方标志

		//设置房间信息
		if (item.getMomentAtRoom() != null && item.getMomentAtRoom().size() > 0 && item.getMomentAtRoom().get(0) != null) {
			BLConstraintLayout at_room = root.findViewById(R.id.at_room);
			ShapeableImageView rlv_room = root.findViewById(R.id.iv_room);//房间封面
			TextView tv_room_title = root.findViewById(R.id.tv_room_title);//房间标题
			TextView tv_room_desc = root.findViewById(R.id.tv_room_desc);//房间简介

			// An empty room description falls back to the welcome string; only the first linked
			// room is shown.
			if (TextUtils.isEmpty(item.getMomentAtRoom().get(0).getRoomDesc())) {
				tv_room_desc.setText(getString(R.string.welcome_to_my_chatroom));
			} else {
				tv_room_desc.setText(item.getMomentAtRoom().get(0).getRoomDesc());
			}
			tv_room_title.setText(item.getMomentAtRoom().get(0).getTitle());
			ImageLoadHelper.loadUrl(this, item.getMomentAtRoom().get(0).getAvatar(), rlv_room);
			at_room.setVisibility(View.VISIBLE);
			at_room.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RoomEntryService.getInstance().enterRoom(VoiceGroupDetailActivity.this,
							item.getMomentAtRoom().get(0).getUid(), 5);
				}
			});
		}

		//设置活动信息
		if (item.getMomentAtEvent() != null && item.getMomentAtEvent().size() > 0) {
			// Only the first linked event is shown, with its time text built from the start and
			// end times; tapping it enters a room with that event's uid.
			CardView cv_event = root.findViewById(R.id.cv_event);
			cv_event.setVisibility(View.VISIBLE);
			ImageView ivBg = root.findViewById(R.id.bg_image);//背景图
			TextView tv_event_title = root.findViewById(R.id.tv_event_title);//活动标题
			TextView tv_ac_time = root.findViewById(R.id.tv_ac_time);//活动时间
			TextView tv_agency = root.findViewById(R.id.tv_agency);//运营机构

			ImageLoadHelper.loadUrlWithPlaceholder(this,
					item.getMomentAtEvent().get(0).getPicture(), ivBg, R.drawable.bg_default_cover_round_placehold_5);
			tv_event_title.setText(item.getMomentAtEvent().get(0).getTitle());
			tv_ac_time.setText(DealMesgControl.Companion.getINSTANCE()
					.getTime(item.getMomentAtEvent().get(0).getStartTime(),
							item.getMomentAtEvent().get(0).getEndTime()));
			tv_agency.setText(getString(R.string.events));
			cv_event.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RoomEntryService.getInstance().enterRoom(VoiceGroupDetailActivity.this,
							item.getMomentAtEvent().get(0).getUid(), 5);
				}
			});
		}

		//佩戴的徽章
		ImageView iv_badg1 = root.findViewById(R.id.iv_badg1);
		ImageView iv_badg2 = root.findViewById(R.id.iv_badg2);
		ImageView iv_badg3 = root.findViewById(R.id.iv_badg3);
		ImageView iv_badg4 = root.findViewById(R.id.iv_badg4);
		ImageView iv_badg5 = root.findViewById(R.id.iv_badg5);
		// All five badges are hidden first, so a rebind with fewer badges does not leave old ones
		// showing.
		iv_badg1.setVisibility(View.GONE);
		iv_badg2.setVisibility(View.GONE);
		iv_badg3.setVisibility(View.GONE);
		iv_badg4.setVisibility(View.GONE);
		iv_badg5.setVisibility(View.GONE);
		// Up to five worn badges are shown in list order, and official posts show none; e.g. three
		// entries fill slots 1 to 3.
		if (item.getWearList() != null && !item.isOfficeMoment()) {
			if (item.getWearList().size() > 0) {
				iv_badg1.setVisibility(View.VISIBLE);
				ImageLoadHelper.loadUrl(this, item.getWearList().get(0).getAlias(), iv_badg1);
			}
			if (item.getWearList().size() > 1) {
				iv_badg2.setVisibility(View.VISIBLE);
				ImageLoadHelper.loadUrl(this, item.getWearList().get(1).getAlias(), iv_badg2);
			}

			if (item.getWearList().size() > 2) {
				iv_badg3.setVisibility(View.VISIBLE);
				ImageLoadHelper.loadUrl(this, item.getWearList().get(2).getAlias(), iv_badg3);
			}
			if (item.getWearList().size() > 3) {
				iv_badg4.setVisibility(View.VISIBLE);
				ImageLoadHelper.loadUrl(this, item.getWearList().get(3).getAlias(), iv_badg4);
			}
			if (item.getWearList().size() > 4) {
				iv_badg5.setVisibility(View.VISIBLE);
				ImageLoadHelper.loadUrl(this, item.getWearList().get(4).getAlias(), iv_badg5);
			}
		}

		// The on-mic GIF is always loaded, but its container is visible only while the author is
		// on mic.
		Glide.with(this)
				.asGif()
				.load(R.drawable.anim_room_running_white)
				.into(online);
		if (item.isOnMic()) {
			dlv_online.setVisibility(View.VISIBLE);
		} else {
			dlv_online.setVisibility(View.GONE);
		}
		
	    LinearLayout ll_location = root.findViewById(R.id.ll_location);
		TextView tv_location = root.findViewById(R.id.tvLocation);

		VipIdView vipIdView = root.findViewById(R.id.tvPrettyId);
		// The pretty id is shown only when one exists; otherwise the view keeps the visibility it
		// already had.
		if (item.getHasPrettyErbanNo()) {
			vipIdView.setVisibility(View.VISIBLE);
			DisplayUtils.bindVipIdWithHidden(vipIdView, null,
					item.getErbanNo(), item.getUserChargeLv(),
					item.getPrettyType(), item.getHasPrettyErbanNo(), R.dimen.dp_size_12, item.isHideID());
		}


		LogUtil.d("RxLocationTool.mLatitude:" + RxLocationTool.mLatitude);
		LogUtil.d("RxLocationTool.mLongitude:" + RxLocationTool.mLongitude);
		// Distance is shown only when both the viewer's and the author's coordinates are known
		// (non-zero); a zero value on either side hides it. A distance of 0.1 or more is
		// formatted to one decimal, e.g. 2.345 becomes "2.3km"; anything smaller shows "<100m".
		if (latitude != 0 && longitude != 0 && item.getLongitude() != 0 && item.getLatitude() != 0) {
			ll_location.setVisibility(View.VISIBLE);
			double distance = RxLocationTool.calculateDistance(latitude, longitude, item.getLatitude(), item.getLongitude());
			if (distance >= 0.1) {
				tv_location.setText(String.format("%.1f", distance) + "km");
			} else {
				tv_location.setText("<100m");
			}
		} else {
			ll_location.setVisibility(View.GONE);
		}

		ImageView ivReport = root.findViewById(R.id.iv_report);//举报
		// The report icon is hidden on the user's own post and on official posts, though its click
		// listener is still attached.
		if (item.getUid() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid() || item.isOfficeMoment()) {
			ivReport.setVisibility(View.GONE);
		}
		ivReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                MomentManager.INSTANCE.showMomentMenu(item.getUid(), item.getId(),
                        VoiceGroupDetailActivity.this, null);
			}
		});
		ImageView ivMedal = root.findViewById(R.id.sv_medal1);//VIP徽章
		// The VIP medal is shown or hidden; the charge and charm images below are only loaded when
		// a URL exists, with no change to their visibility.
		if (!TextUtils.isEmpty(item.getVipMedal())) {
			ImageLoadHelper.loadUrl(this, item.getVipMedal(), ivMedal);
			ivMedal.setVisibility(View.VISIBLE);
		} else {
			ivMedal.setVisibility(View.GONE);
		}
		ImageView svCharge = root.findViewById(R.id.sv_medal2);//充值等级
		if (!TextUtils.isEmpty(item.getUserChargeLvPic())) {
			ImageLoadHelper.loadUrl(this, item.getUserChargeLvPic(), svCharge);
		}
		ImageView svCharm = root.findViewById(R.id.sv_medal3);//魅力等级
		if (!TextUtils.isEmpty(item.getUserCharmLvPic())) {
			ImageLoadHelper.loadUrl(this, item.getUserCharmLvPic(), svCharm);
		}
		//是否关注
		ImageView ivFollow = root.findViewById(R.id.iv_follow);
		// Follow is offered only for another user's non-official post that the viewer does not
		// already follow.
		if (item.getUid() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()
				|| item.isFans() || item.isOfficeMoment()) {
			ivFollow.setVisibility(View.GONE);
		} else {
			ivFollow.setVisibility(View.VISIBLE);
		}
		ivFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog is dismissed in onPraise, onCanceledPraise or onPraiseFail,
				// which also shows the error.
				getDialogManager().showProgressDialog(VoiceGroupDetailActivity.this);
				CoreNotifier.getCore(IPraiseCore.class).praise(item.getUid());
			}
		});
		
		ShimmerTextView nickView = root.findViewById(R.id.nick_name_text_view);
		nickView.setText(item.getNick());
		// Shimmer turns on at a vip id of 6 or more; e.g. 5 shows plain text.
		nickView.setShimmerEnabled(item.getVipId() >= 6);
		if (item.isOfficeMoment()) {
			nickView.setTextColor(Color.parseColor("#BC00FF"));
			ivSystem.setVisibility(View.VISIBLE);
			userOfficil.setVisibility(View.VISIBLE);
		}
		ImageView ivSex = root.findViewById(R.id.imvSex);
		TextView tvAge = root.findViewById(R.id.tvAge);
		LinearLayout ll_sex_age = root.findViewById(R.id.ll_sex_age);

		// Official posts hide the sex and age pill, and their nickname and badges are styled
		// above.
		if (item.isOfficeMoment()) {
			ll_sex_age.setVisibility(View.GONE);

		}
		// Gender 1 gets the male icon and colour; any other value gets the female icon and colour.
		if (item.getGender() == 1) {
			ivSex.setImageResource(R.drawable.icon_male);
			root.findViewById(R.id.ll_sex_age).setBackground(genderBackground(false));
		} else {
			ivSex.setImageResource(R.drawable.icon_female_white);
			root.findViewById(R.id.ll_sex_age).setBackground(genderBackground(true));
		}
		tvAge.setText(String.valueOf(item.getAge()));
		// The flag needs both a country name and an icon, and is hidden again for official posts.
		if (!TextUtils.isEmpty(item.getCountry()) && !TextUtils.isEmpty(item.getCountryIcon())) {
			ImageView ivCountry = root.findViewById(R.id.iv_country);
			ivCountry.setVisibility(View.VISIBLE);
			ImageLoadHelper.loadThumbnail(this, item.getCountryIcon(), ivCountry, 42);
			if (item.isOfficeMoment()) {
				ivCountry.setVisibility(View.GONE);
			}
		}
		TextView giftButton = root.findViewById(R.id.iv_gift);
		// The gift button is hidden on the user's own post but still gets its count and listener.
		if (CoreNotifier.getCore(IAuthCore.class).isMySelf(item.getUid())) {
			giftButton.setVisibility(View.GONE);
		}
		giftButton.setText(item.getGiftNum());
		giftButton.setOnClickListener((v) -> {
			onGiftClick(item, v);
		});
		TextView timeView = root.findViewById(R.id.tv_time);
		timeView.setText(DateUtils.getFriendlyTime(this, item.getCreateDate(), true, false));
		TextView contentView = root.findViewById(R.id.tv_content);
		String content = item.getContext();
		// Without mentions the text is plain; with mentions the names are highlighted as links,
		// and any exception falls back to the plain text.
		if (item.getMomentAtUserList() == null || item.getMomentAtUserList().size() <= 0) {
			contentView.setText(item.getContext());
		} else {
			try {
				contentView.setMovementMethod(LinkMovementMethod.getInstance());
				MomentManager.INSTANCE.highlightMentions(item.getMomentAtUserList(), contentView, content);
			} catch (Exception e) {
				contentView.setText(item.getContext());
			}
		}
		// Tapping the on-mic container goes through onFollowClick to the presenter.
		dlv_online.setOnClickListener((v) -> {
			onFollowClick(item, v);
		});
		contentView.setMaxLines(Integer.MAX_VALUE);
		RadioButton likeButton = root.findViewById(R.id.rb_like);
		likeButton.setOnClickListener((v) -> {
			onLikeClick(item, v);
		});
		likeButton.setChecked(item.isLike());
		// Counts above 999 are capped in the text; e.g. 1000 shows "999+", while 999 shows "999".
		if (item.getLikeNum() > 999) {
			likeButton.setText("999+");
		} else {
			likeButton.setText(String.valueOf(item.getLikeNum()));
		}
		RadioButton commentButton = root.findViewById(R.id.rb_comment);
		if (item.getPlayerNum() > 999) {
			commentButton.setText("999+");
		} else {
			commentButton.setText(String.valueOf(item.getPlayerNum()));
		}
		// The comment icon shows as checked whenever the post has at least one comment.
		commentButton.setChecked(item.getPlayerNum() > 0);
		commentButton.setOnClickListener((v) -> {
			onCommentIconClick(v);
		});
		contentEditText.setOnClickListener((v) -> {
			onInputClick(v);
		});
		bindPictures(root, asDynamicItem(item));

		if (!inputWatcherAdded) {
			inputWatcherAdded = true;
			contentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The send icon switches to its enabled image while the input holds any text.
				if (editable.length() > 0) {
					publishCommentView.setImageResource(R.drawable.ic_p2p_message_send_enable);
				} else {
					publishCommentView.setImageResource(R.drawable.ic_p2p_message_send);
				}
			}
		});
		}
		
		LinearLayout ll_medal = root.findViewById(R.id.ll_medal);
		if (item.isOfficeMoment()) {
			// INVISIBLE keeps the medal row's space in the layout, unlike GONE.
			ll_medal.setVisibility(View.INVISIBLE);

		}
	}

	/**
	 * 设置图片
	 *
	 * @param momentDetail
	 */
	private void bindPictures(View itemView, DynamicItemInfo momentDetail) {
		// Picture URLs are collected in list order, and tapping a cell opens the viewer at that
		// index; with no pictures the grid is hidden.
		NineGridView nineGridView = itemView.findViewById(R.id.nine_grid_view);
		List<PicturesInfo> pictures = momentDetail.getPicList();
		if (pictures != null && pictures.size() > 0) {
			NineGridAdapter nineGridAdapter = new NineGridAdapter();
			List<String> imageUrlList = new ArrayList<>();
			for (int i = 0; i < pictures.size(); i++) {
				imageUrlList.add(pictures.get(i).getUrl());
			}
			nineGridAdapter.setPictures(imageUrlList);
			nineGridAdapter.setOnItemClickListener((a, v, pos) -> {
				showPictureViewer(imageUrlList, a, v, pos);
			});
			nineGridView.setAdapter(nineGridAdapter);
		} else {
			nineGridView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the same instance without copying it.
	 */
	private DynamicItemInfo asDynamicItem(DynamicItemInfo dynamic) {
		return dynamic;
	}

	/**
	 * Opens the in-app viewer from the tapped cell, starting at its position.
	 */
	private static void showPictureViewer(List<String> imageUrlList, NineGridAdapter a, ImageView v, int pos) {
		//应用内图片预览
		ImageViewerHelper.showImages(v, imageUrlList, pos);
	}

	/**
	 * Set by the KEY_COMMON_FOLLOW bus handler; when non-zero, onPraise marks every comment row
	 * with this uid as a fan.
	 */
	private Long praisedUid = 0L;

	@CoreEvent(coreClientClass = IPraiseClient.class)
	public void onPraiseFail(String error) {
		getDialogManager().dismissDialog();
		toast(error);
	}

	@CoreEvent(coreClientClass = IPraiseClient.class)
	public void onPraise(long uid) {
		getDialogManager().dismissDialog();
		if (praisedUid != 0 && adapter.getData().size() > 0) {
			for (PlayerInfo playerInfo : adapter.getData()) {
				if (playerInfo.getUid() == praisedUid) {
					playerInfo.setFans(true);
				}
			}
			adapter.notifyDataSetChanged();
		}
		if (dynamicItem != null) {
			if (uid == dynamicItem.getUid()) {
				dynamicItem.setFans(true);
				updateHeader(1, dynamicItem);
				refreshUi();
			}
		}
	}

	@CoreEvent(coreClientClass = IPraiseClient.class)
	public void onCanceledPraise(long uid) {
		getDialogManager().dismissDialog();
		if (dynamicItem != null) {
			if (uid == dynamicItem.getUid()) {
				dynamicItem.setFans(false);
				updateHeader(1, dynamicItem);
				refreshUi();
			}
		}
	}
}
