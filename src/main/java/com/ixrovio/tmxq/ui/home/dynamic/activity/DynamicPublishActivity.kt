/*
 * Screen for composing and publishing a post made of text with @mentions, up to nine picked
 * images, an optional linked room and an optional event card. Intent extras read in initData set
 * the topic, target user, preset image and event, while FlowBus events keyed KEY_AT_ROOM and
 * KEY_AT_FRIEND fill the room and mention state. Picked images pass through a Luban compression
 * engine, then their local paths go to the presenter, and upload results come back through the
 * FileManagerCallback methods, which update uploadedFiles and count successes. Publishing matches
 * those upload records against the grid's current images and sends them with the mention ids,
 * roomId and eventId to the presenter, whose success callback closes the screen. The upload
 * callback registered in initData is removed again in onDestroy.
 */
package com.ixrovio.tmxq.ui.home.dynamic.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.library_ui.widget.DrawableTextView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.netease.nim.uikit.common.util.media.GlideEngine
import com.netease.nim.uikit.impl.cache.NimUserInfoCache
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.erban.libcommon.utils.StringUtils
import com.pelridor.xchat_core.dynamic.DynamicResponseInfo
import com.pelridor.xchat_core.dynamic.UploadSucceedInfo
import com.pelridor.xchat_core.file.FileBatchUploadManager
import com.pelridor.xchat_core.file.FileManagerCallback
import com.pelridor.xchat_core.file.UploadFailureInfo
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.room.bean.AtRoomBean
import com.pelridor.xchat_core.user.bean.AttentionInfo
import com.pelridor.xchat_core.user.bean.UserPhoto
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.base.activity.BaseMvpActivity
import com.ixrovio.tmxq.ui.home.dynamic.presenter.DynamicPresenter
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo
import com.ixrovio.tmxq.utils.EditTextUtils
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.click
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import app.binding.ActivityDynamicPublishBinding
import decoration.GridSpacing
import com.ixrovio.tmxq.utils.DensityUtils
import io.realm.RealmList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaFileUtils
import mime.MediaMimeType
import dynamic.DynamicCoreClient
import dynamicview.DynamicView as DynamicView2
import mvp.binding.CreatePresenter
import app.moment.PickerStyleFactory
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * The annotation names DynamicPresenter as the presenter class; the activity itself serves as the
 * presenter's view, the upload manager's callback and the picker's result listener.
 */
@CreatePresenter(DynamicPresenter::class)
class DynamicPublishActivity :
    BaseMvpActivity<DynamicView2, DynamicPresenter>(),
    DynamicView2,
    FileManagerCallback,
    OnResultCallbackListener<LocalMedia> {

    private lateinit var binding: ActivityDynamicPublishBinding
    private lateinit var adapter: PictureGridAdapter
    /**
     * Looked up by id in initSelfView, so these aliases must not be used before that call;
     * bindClickListeners relies on dtPublish.
     */
    private lateinit var dtPublish: DrawableTextView
    private lateinit var etContent: EditText

    // Core state
    private var topicId: Long = 0
    private var targetUserId: Long = 0
    /**
     * Zero means no room is attached; KEY_AT_ROOM events set it and the room close button resets
     * it, and it is sent as-is with the post.
     */
    private var roomId: Long = 0
    /**
     * Taken from the serialized "activity" extra; zero means no event, and the event close button
     * resets it to zero.
     */
    private var eventId: Long = 0
    private var activitiesInfo: ActivitiesInfo? = null
    /**
     * Its size is the number of uploads the current batch expects; success() closes the waiting
     * dialog once uploadCount reaches it.
     */
    private var userPhotos: RealmList<UserPhoto>? = null

    // Flags
    private var isTopicList: Boolean = false
    /**
     * Set to true when the publish request goes out and back to false on either presenter result.
     */
    private var isPublishing: Boolean = false

    // Async-safe collections
    private val uploadedFiles = CopyOnWriteArrayList<UploadSucceedInfo>()
    /**
     * Reset to 0 at the start of each picked batch and incremented on each successful upload, so
     * with three photos the dialog closes on the third success.
     */
    private val uploadCount = AtomicInteger(0)

    // Intent extras
    private var topicTitle: String = ""
    /**
     * Preset image from IMG_URL; the compression filter skips this path and updateImage shows it
     * as the only grid item.
     */
    private var imageUrl: String = ""

    // @mention tracking
    private val atUsers = HashMap<Long, String>()

    /**
     * Kept so onDestroy can remove the exact listener instance added in setKeyboardChangeLayout.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // picker adapter listener

    private val adapterListener = object : PictureGridAdapter.OnAddPicClickListener {
        // Opens the gallery for multiple images (camera and GIFs allowed, at most 9) and
        // preselects the grid's current images, so the result handed to onResult is the whole new
        // selection rather than an addition.
        override fun onAddPicClick() {
            val pictureSelectorStyle = PickerStyleFactory.buildPictureSelectorStyle()
            PictureSelector.create(this@DynamicPublishActivity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(pictureSelectorStyle)
                .setCompressEngine(CompressStarter(this@DynamicPublishActivity))
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .isDisplayCamera(true)
                .isPreviewImage(false)
                .setImageSpanCount(3)
                .isGif(true)
                .setMaxSelectNum(9)
                .isPageStrategy(true)
                .setSelectedData(adapter.getData())
                .forResult(this@DynamicPublishActivity)
        }
    }


    // ---- Lifecycle ----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDynamicPublishBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initSelfView must run first: bindClickListeners uses the dtPublish alias and the
        // target-user path below may call updateImage, which needs the adapter.
        initSelfView()     // populate lateinit aliases + configure views
        initData()
        bindClickListeners()
        bindGlobalEvents()
        initImmersionBar(true)
        EditTextUtils.setup(binding.etContent)

        setKeyboardChangeLayout()

        // Only the startWithTargetUser entry passes a nonzero id; other launches leave the text
        // empty.
        if (targetUserId != 0L) {
            initTargetUserInfo()
        }
    }



    override fun onDestroy() {
        // Removes the listener from the root view's observer, the same one setKeyboardChangeLayout
        // added it to.
        keyboardLayoutListener?.let {
            window.decorView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        // Pairs with the registration in initData so upload results stop arriving at this activity
        // after it is destroyed.
        FileBatchUploadManager.newInstance()
            .unregisterFileManagerCallback(this)
        super.onDestroy()
    }

    // ---- View initialization ----

    private fun initSelfView() {
        dtPublish = findViewById(R.id.dt_publish)
        etContent = findViewById(R.id.et_content)

        val lp = binding.rlContent.layoutParams
        // In night mode the content area fills the parent's height; otherwise it wraps its
        // content.
        if (XChatApplication.isNightModeSet()) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Picture adapter setup
        adapter = PictureGridAdapter(this, adapterListener)
        // Nine matches setMaxSelectNum(9) in the picker, so the grid and the picker agree on the
        // limit.
        adapter.setMaxCount(9)

        // Four columns, with the decoration also set for four columns and 8dp spacing converted to
        // pixels for this screen.
        val layoutManager = FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.addItemDecoration(
            GridSpacing(4, DensityUtils.dp2px(this, 8f), false)
        )
        binding.recycler.adapter = adapter
    }

    private fun initData() {
        // Keys match those written by the Navigator functions; a missing extra falls back to
        // false, 0 or an empty string.
        isTopicList = intent.getBooleanExtra("IS_TOPIC_LIST", false)
        topicId = intent.getLongExtra("TOPIC_ID", 0)
        topicTitle = intent.getStringExtra("TOPIC_TITLE") ?: ""
        imageUrl = intent.getStringExtra("IMG_URL") ?: ""
        targetUserId = intent.getLongExtra("TARGET_USER_ID", 0)

        // The event card is shown only when this extra is present; a null id inside it leaves
        // eventId at 0.
        intent.getSerializableExtra("activity")?.let { extra ->
            activitiesInfo = extra as ActivitiesInfo
            eventId = activitiesInfo?.id?.toLong() ?: 0L
            bindEventCard()
        }

        // Registered here and unregistered in onDestroy; success and failure below are the results
        // this registration delivers.
        FileBatchUploadManager.newInstance()
            .registerFileManagerCallback(this, this)
    }

    private fun bindEventCard() {
        binding.cvEvent.visible()
        ImageLoadHelper.loadCoverImage(
            this,
            activitiesInfo?.picture,
            binding.bgImage,
            R.drawable.bg_default_cover_round_placehold_5
        )
        binding.tvEventTitle.text = activitiesInfo?.title
        // Label is the two resource strings joined by a single space.
        binding.tvAgency.text = getString(R.string.agency) + ' ' + getString(R.string.events)

        activitiesInfo?.let { info ->
            binding.tvTime.text = formatEventTime(info.startTime, info.endTime)
        }
    }

    /**
     * Start is formatted with month, day and time, end with time only, so an event ending on a
     * later day shows just its end hour.
     */
    private fun formatEventTime(startTime: Long, endTime: Long): String {
        return String.format(
            "%s-%s",
            DateUtils.formatDate(startTime, "MM-dd HH:mm"),
            DateUtils.formatDate(endTime, "HH:mm")
        )
    }

    // ---- Click listeners ----

    private fun bindClickListeners() {
        binding.back.click { onBackClicked() }
        binding.addRoom.click { onAddRoomClicked() }
        binding.tvAt.click { onAtClicked() }
        dtPublish.setOnClickListener { onPublishClicked(it) }
        binding.ivRoomClose.click { onRoomCloseClicked() }
        binding.ivEventClose.click { onEventCloseClicked() }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Keeps the publish button enabled only while the text field holds at least one
                // character.
                binding.dtPublish.isEnabled = s?.length!! > 0
            }
        })
    }

    private fun onBackClicked() {
        finish()
    }

    private fun onAddRoomClicked() {
        AtSearchDialog.show2(this, 2)
    }

    private fun onAtClicked() {
        AtSearchDialog.show2(this, 1)
    }

    /**
     * Blank or whitespace-only text is rejected with a hint; otherwise a waiting dialog is shown
     * until a presenter callback arrives.
     */
    private fun onPublishClicked(view: View?) {
        val content = etContent.text.toString().trim()
        if (StringUtils.isNotEmpty(content)) {
            isPublishing = true
            dialogManager.showWaitingDialog(this, getString(R.string.waiting_text))

            // Builds a comma-terminated id list of mentioned users whose nick still appears in the
            // text, e.g. atUsers {5:"amy", 9:"bob"} with text "hi @amy" gives "5,"; removed
            // mentions are dropped this way.
            var at = ""
            for ((uid, nick) in atUsers) {
                if (content.contains(nick)) {
                    at += "$uid,"
                }
            }

            // The uploaded-file list is computed twice here, once for the joined URLs and once for
            // the image type, and both calls yield the same matches.
            mvpPresenter.publishDynamic(
                content, topicId,
                mvpPresenter.joinRemoteUrls(getUploadedFiles()),
                mvpPresenter.getImageType(getUploadedFiles()),
                roomId,
                at,
                eventId
            )
        } else {
            toast(getString(R.string.moment_publish_hint))
        }
    }

    /**
     * Keeps only upload records whose localUrl equals the compressed or real path of an image
     * still in the grid, in grid order, so images removed from the grid are not published even if
     * uploaded.
     */
    private fun getUploadedFiles(): List<UploadSucceedInfo> {
        val data = adapter.getData()
        val succeed = ArrayList<UploadSucceedInfo>()
        for (media in data) {
            for (info in uploadedFiles) {
                if (media.compressPath == info.localUrl || media.realPath == info.localUrl) {
                    succeed.add(info)
                }
            }
        }
        // Drops repeated equal records, as when two grid items match the same record.
        return succeed.distinct()
    }

    private fun onRoomCloseClicked() {
        binding.atRoom.gone()
        roomId = 0L
    }

    private fun onEventCloseClicked() {
        binding.cvEvent.gone()
        eventId = 0
    }

    // ---- FlowBus observers ----

    private fun bindGlobalEvents() {
        // Both observers are registered with this activity as owner.
        val owner = this

        // @ room selection (KEY_AT_ROOM)
        FlowBus.instance
            .with<AtRoomBean?>("KEY_AT_ROOM")
            .observe(owner) { atRoom ->
                roomId = atRoom?.roomId ?: 0L
                // The room card is shown even for a null event, in which case roomId becomes 0 and
                // the fallback description is used.
                binding.atRoom.visible()
                binding.tvRoomDesc.text = atRoom?.roomDesc ?: getString(R.string.welcome_to_my_chatroom)
                binding.tvRoomTitle.text = atRoom?.title
                ImageLoadHelper.loadAvatar(this, atRoom?.avatar, binding.ivRoom)
            }

        // @ friend selection (KEY_AT_FRIEND)
        FlowBus.instance
            .with<AttentionInfo?>("KEY_AT_FRIEND")
            .observe(owner) { attention ->
                atUsers[attention?.uid ?: 0L] = attention?.nick ?: ""
                val text = "@${attention?.nick}"
                // Copies the current text with its spans, appends the mention and colors only the
                // appended range; EXCLUSIVE_EXCLUSIVE keeps later typing at either edge uncolored.
                val builder = SpannableStringBuilder(binding.etContent.text)
                val start = builder.length
                builder.append(text)
                builder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#0000FF")),
                    start,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.etContent.setText(builder)
                // Places the caret after the new mention so typing continues at the end.
                binding.etContent.setSelection(builder.length)
            }
    }

    // ---- Presenter view interface implementations ----

    override fun onPublishFailed(msg: String?) {
        // Waiting dialog closes and the screen stays open so the text and images can be published
        // again; an empty message shows no toast.
        isPublishing = false
        dialogManager.dismissWaitingDialog()
        if (StringUtils.isNotEmpty(msg)) {
            toast(msg)
        }
    }

    override fun onResponse(info: DynamicResponseInfo?) {}

    override fun onPublishSuccess() {
        isPublishing = false
        toast(R.string.success)
        // The client event name depends on whether the screen was opened from a topic list, set by
        // the IS_TOPIC_LIST extra.
        val what = if (isTopicList) {
            "onDynamicPublishTopic"
        } else {
            "onDynamicPublish"
        }
        CoreNotifier.notifyClients(DynamicCoreClient::class.java, what)
        finish()
    }

    // ---- FileManagerCallback (upload) ----

    override fun success(info: UploadSucceedInfo?) {
        // The presenter updates uploadedFiles with this record; getUploadedFiles later matches
        // records by localUrl.
        mvpPresenter.replaceUploadInfo(uploadedFiles, info)
        uploadCount.incrementAndGet()
        val photos = userPhotos
        // Without a picked batch userPhotos is null and the dialog stays open here.
        if (photos != null && uploadCount.get() >= photos.size) {
            dialogManager.dismissWaitingDialog()
        }
    }

    /**
     * Any single failure closes the waiting dialog; no retry happens here.
     */
    override fun failure(error: UploadFailureInfo?) {
        dialogManager.dismissWaitingDialog()
    }

    override fun onCancel() {}

    // ---- ResultCallback<LocalMedia> (picker) ----

    override fun onResult(result: ArrayList<LocalMedia>) {
        // Replaces the grid with the full result, which already includes earlier selections
        // because the picker was preloaded with them.
        adapter.replaceData(result)
        adapter.notifyDataSetChanged()
        dialogManager.showWaitingDialog(this, getString(R.string.waiting_text))

        // Prefers the compressed path and falls back to the real path, e.g. a GIF skipped by the
        // compression filter keeps its real path.
        val selectedPics = result.map { media ->
            val url = if (!media.compressPath.isNullOrEmpty()) {
                media.compressPath
            } else {
                media.realPath
            }
            url
        }.toList()
        // Reset before the new batch so the count in success() is compared with this batch's size
        // only.
        uploadCount.set(0)
        mvpPresenter.appendLocalUrls(uploadedFiles, selectedPics)
        // The returned list's size sets how many successes close the waiting dialog.
        userPhotos = mvpPresenter.buildUserPhotos(selectedPics)
    }

    // ---- CompressStarter ----

    private class CompressStarter(private val activity: DynamicPublishActivity) : CompressFileEngine {
        /**
         * Called by the picker with the chosen image URIs; Luban skips files below 200 KB, renames
         * outputs and reports each result through CompressCallback.
         */
        override fun onStartCompress(
            context: Context?,
            list: java.util.ArrayList<Uri>?,
            listener: OnKeyValueResultCallbackListener?
        ) {
            Luban.with(context)
                .load(list)
                .ignoreBy(200)
                .setRenameListener { filePath ->
                    val fileName = filePath.substringAfterLast("/")
                    val indexOf = fileName.indexOf(".")
                    // The suffix runs from the first dot in the file name onward: "IMG_1.jpg" keeps ".jpg",
                    // "a.tar.gz" keeps ".tar.gz", and a name with no dot gets ".jpg".
                    val postfix = if (indexOf != -1) fileName.substring(indexOf) else ".jpg"
                    // Output name is a generated CMP_ file name plus the suffix taken above.
                    MediaFileUtils.createFileName("CMP_") + postfix
                }
                .filter {
                    // The preset image from the intent is not compressed
                    if (it == activity.imageUrl) {
                        return@filter false
                    }
                    // Local image paths are always compressed; the preset-image check above runs
                    // first, so it still wins.
                    if (MediaMimeType.isUrlHasImageType(it) &&
                        !MediaMimeType.isHasHttp(it)
                    ) {
                        return@filter true
                    }
                    // Anything else is compressed unless it is a GIF, so GIFs keep their frames.
                    !MediaMimeType.isGif(it)
                }
                .setCompressListener(CompressCallback(listener))
                .launch()
        }
    }

    // ---- CompressCallback ----

    private class CompressCallback(private val listener: OnKeyValueResultCallbackListener?) : OnNewCompressListener {
        override fun onStart() {
            // required by interface
        }

        /**
         * Reports the new file's absolute path keyed by the original path so the picker can link
         * the two.
         */
        override fun onSuccess(oldFile: String, newFile: File) {
            listener?.onCallback(oldFile, newFile.absolutePath)
        }

        /**
         * On error the original key is reported with a null result instead of a path.
         */
        override fun onError(oldFile: String, e: Throwable) {
            listener?.onCallback(oldFile, null)
        }
    }

    // ---- Companion / static navigator ----

    companion object Navigator {
            /**
             * Opens the screen with topic extras only; no target user, image or event is set.
             */
            fun startWithTopic(
                ctx: Context,
                isTopicList: Boolean,
                topicId: Long = 0,
                topicContent: String = ""
            ) {
            val intent = Intent(ctx, DynamicPublishActivity::class.java)
                intent.putExtra("TOPIC_TITLE", topicContent)
                intent.putExtra("IS_TOPIC_LIST", isTopicList)
                intent.putExtra("TOPIC_ID", topicId)
            ctx.startActivity(intent)
        }

        /**
         * A nonzero targetUserId makes onCreate insert a mention, and a non-empty url then becomes
         * the single preset grid image.
         */
        fun startWithTargetUser(context: Context, targetUserId: Long, url: String) {
            val intent = Intent(context, DynamicPublishActivity::class.java)
            intent.putExtra("TARGET_USER_ID", targetUserId)
            intent.putExtra("IMG_URL", url)
            context.startActivity(intent)
        }
    }
    private fun updateImage() {
        // Shows the preset image as the only grid item and prepares one path, so userPhotos has
        // size 1 and the first successful upload closes the waiting dialog.
        val localMedia = LocalMedia.generateLocalMedia(this, imageUrl)
        val items = ArrayList<LocalMedia>()
        items.add(localMedia)
        adapter.replaceData(items)
        adapter.notifyDataSetChanged()
        dialogManager.showWaitingDialog(this, getString(R.string.waiting_text))

        val paths = listOf(localMedia.realPath)
        mvpPresenter.appendLocalUrls(uploadedFiles, paths)
        userPhotos = mvpPresenter.buildUserPhotos(paths)
    }

    private fun initTargetUserInfo() {
        // Uses the cached user first and queries remotely only on a miss.
        val nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(targetUserId.toString())
        if (nimUserInfo == null) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(
                targetUserId.toString(),
                object : RequestCallbackWrapper<NimUserInfo>() {
                    override fun onResult(code: Int, info: NimUserInfo?, throwable: Throwable?) {
                        // Any code other than 200 or a null user shows an error toast; no mention
                        // is inserted and so the preset image is not added either.
                        if (code != 200 || info == null) {
                            toast(resources.getString(R.string.network_error_retry))
                            return
                        }
                        insertAtMention(info.name)
                    }
                }
            )
        } else {
            insertAtMention(nimUserInfo.name)
        }
    }

    private fun insertAtMention(nick: String) {
        // Recorded so onPublishClicked can send this user's id while the nick remains in the text.
        atUsers[targetUserId] = nick
        val mention = "@$nick"
        // Replaces any existing text with the greeting resource followed by the colored mention.
        val msg = SpannableStringBuilder(getString(R.string.greeting_hint))
        val start = msg.length
        msg.append(mention)
        val end = msg.length
        val blueSpan = ForegroundColorSpan(Color.parseColor("#0000FF"))
        msg.setSpan(blueSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.etContent.setText(msg)
        binding.etContent.setSelection(msg.length)
        // Preset image is added only after the mention, so it depends on the user lookup
        // succeeding.
        if (imageUrl.isNotEmpty()) updateImage()
    }

    /**
     * Watches each layout pass of the root view and compares its full height with the bottom of
     * the visible frame to tell whether a soft keyboard covers part of the window.
     */
    private fun setKeyboardChangeLayout() {
        val root = window.getDecorView().getRootView()
        root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                private var lastHeight = 0
                override fun onGlobalLayout() {
                    val rect = Rect()
                    window.getDecorView().getRootView().getWindowVisibleDisplayFrame(rect)
                    val rootHeight = window.getDecorView().getRootView().getRootView().getHeight()
                    // Height hidden below the visible frame, e.g. root 2000 px with visible bottom
                    // 1100 gives 900.
                    val heightDiff = rootHeight - rect.bottom
                    // More than 15% hidden counts as keyboard shown: for a 2000 px root anything
                    // above 300 px.
                    if (heightDiff > rootHeight * 0.15) {
                    } else {
                        // Keyboard hidden and the visible height changed
                        if (lastHeight != heightDiff) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                lifecycleScope.launch { delay(60) }
                                withContext(Dispatchers.Main) { }
                            }
                        }
                    }
                    // Updated on every pass, so the change check compares against the previous
                    // layout only.
                    lastHeight = heightDiff
                }
            }.also { keyboardLayoutListener = it }
        )
    }

}
