/*
 * Builds and shows the app's pop-up dialogs from one shared instance: photo viewers with save and
 * delete, a country picker, a beauty and filter panel, mic and hangup prompts, an invitation-code
 * form, online-member search and invite lists, a live-mode chooser, a home advertisement and a
 * medal detail view. Most show methods inflate a layout, wire click listeners and network
 * callbacks to its views, then pass the dialog to one of the private show helpers, which skip the
 * show when the activity is finishing or the dialog is already up. Requests go through
 * OkHttpManager or IMRoomModel. Their callbacks update adapters, switch between list and no-data
 * views, and dismiss the dialog on success. The beauty panel shares one seek bar between two
 * adapters, with a shared tab flag deciding which one a drag edits, and saves both adapters' data
 * as JSON when it closes.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.qualerix.library_utils.log.LogUtil
import com.lxj.xpopup.util.KeyboardUtils
import com.noober.background.view.BLTextView
import com.opensource.svgaplayer.SVGAImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.pelridor.erban.libcommon.constant.ServerUrls
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.helper.device.DeviceUtils
import com.pelridor.erban.libcommon.http.params.RequestParams
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager
import params.CommonParams
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.NumberUtils
import com.pelridor.erban.libcommon.utils.ToastUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.faceunity.data.FaceBeautyDataFactory
import com.pelridor.xchat_core.faceunity.data.FaceBeautyParmsCache
import com.pelridor.xchat_core.faceunity.entity.FaceBeautyBean
import com.pelridor.xchat_core.initial.SplashComponent
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.CountryGroupInfo
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember
import com.pelridor.xchat_core.liveroom.im.model.bean.SearchOnlineBean
import com.pelridor.xchat_core.manager.RtcEngineManager
import com.pelridor.xchat_core.room.bean.CreateRoomBean
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.dialog.HangupDialog
import com.ixrovio.tmxq.ui.home.presenter.MainPresenter
import com.ixrovio.tmxq.ui.liveroom.RoomEntryScheduler
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.BadgeOnClickListAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.DialogOnlineSearchInviAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.DialogRoomOnlineMemberAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.LvjingSetAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.MeiyanSetAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.SearchOnlineUserAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.SelectCountryAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment.LiveRoomFragment
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.PinchImageView
import com.ixrovio.tmxq.ui.me.medal.MedalEntity
import com.ixrovio.tmxq.ui.me.medal.MedalItemBean
import com.ixrovio.tmxq.ui.onetoone.VideoRoomDetailFragment
import com.ixrovio.tmxq.ui.user.other.AlbumAdapter
import com.ixrovio.tmxq.ui.user.other.NewUserInfoActivity
import com.ixrovio.tmxq.ui.user.other.UserInfoActivity
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity
import com.ixrovio.tmxq.utils.GlideImageUtils
import com.ixrovio.tmxq.utils.Sharedpfereutil
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.playSvpFromUrl
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.toast
import com.ixrovio.tmxq.utils.ext.visible
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Keeps no per-dialog state apart from the Gson field: each show call builds its own views,
 * adapters and listeners, so several dialogs from this instance can be open at once. getInstance
 * hands out one shared object.
 */
class AlertDialogManger internal constructor() {
    /**
     * Turns the beauty and filter adapter data into JSON when the beauty panel closes. One
     * instance is shared by every call, since Gson keeps no per-call state.
     */
    private val gson = Gson()

    companion object{
        // Built on first use by LazyInstanceInitializer. SYNCHRONIZED mode means concurrent first
        // calls from several threads still create only one instance.
        private val instanceLazy  =  lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInstanceInitializer)
        // Returns the same instance on every call.
        fun getInstance(): AlertDialogManger {
            return instanceLazy.value;
        }
    }


    /**
     * Creates but does not show an AlertDialog themed with Theme_Transparent5. Callers set its
     * content and show it through one of the helpers below.
     */
    fun createDialog(activity:Activity):AlertDialog{
        return AlertDialog.Builder(activity, R.style.Theme_Transparent5).create()
    }

    /**
     * Shows the dialog first and only then sets gravity, a fully transparent background and the
     * content view, replacing whatever content the AlertDialog built itself. If the activity is
     * finishing or the dialog is already showing, nothing happens, not even the content swap.
     */
    private fun showCenterAlertDialog(activity:Activity,dialog: AlertDialog,view: View){
        if (!activity.isFinishing&&!dialog.isShowing){
            dialog.show()
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog.setContentView(view)
        }
    }

    /**
     * Same steps as showCenterAlertDialog for a plain Dialog. The guard keeps a window from being
     * added for an activity that is going away, and stops a second call from resetting the content
     * of a dialog already on screen.
     */
    private fun showCenterDialog(activity:Activity,dialog: Dialog,view: View){
        if (!activity.isFinishing&&!dialog.isShowing){
            dialog.show()
            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog.setContentView(view)
        }
    }

    /**
     * Widens the window to match its parent in both directions. The attributes are changed after
     * show() so they apply to the window the dialog has just set up, and the content view is set
     * last.
     */
    private fun showFullScreenDialog(activity:Activity,dialog: AlertDialog,view: View) {
        if (!activity.isFinishing&&!dialog.isShowing){
            dialog.show()
            val params: WindowManager.LayoutParams? = dialog.window?.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog.window?.setAttributes(params)
            dialog.setContentView(view)
        }
    }

    /**
     * Unlike the centered helpers, sets the content and window attributes before show(), so the
     * sheet opens at the bottom, full width, with the main_menu_animStyle animation from its first
     * frame. The `!!` on the attributes throws if the dialog has no window.
     */
    private fun showBottomSheet(activity:Activity,dialog: Dialog,view: View) {
        if (!activity.isFinishing&&!dialog.isShowing){
            dialog.setContentView(view)
            dialog.window?.setGravity(Gravity.BOTTOM)
            val params = dialog.window?.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params!!.windowAnimations = R.style.main_menu_animStyle
            dialog.window?.attributes = params
            dialog.show()
        }

    }

    /**
     * Identical to showBottomSheet except for the window animation, main_menu_jianbian, which the
     * online search sheet uses.
     */
    private fun showBottomSheetAnimated(activity: Activity, dialog: Dialog, view: View) {
        if (!activity.isFinishing && !dialog.isShowing) {
            dialog.setContentView(view)
            dialog.window?.setGravity(Gravity.BOTTOM)
            val params = dialog.window?.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params!!.windowAnimations = R.style.main_menu_jianbian
            dialog.window?.attributes = params
            dialog.show()
        }
    }

    /**
     * Full-screen viewer for one photo of a UserInfoActivity, with save and, where allowed,
     * delete. uid and pid identify the photo for deleteUserPhoto, and position is the index
     * removed from photoBannerAdapter when the server accepts the delete.
     */
    fun showBigImage(activity: UserInfoActivity, litpic: String, photoBannerAdapter: UserInfoActivity.PhotoBannerAdapter, position: Int,uid:Long,pid:String) {
        val dialog: AlertDialog = createDialog(activity)
        val msg: View = activity.layoutInflater.inflate(R.layout.layout_bigimg_dialog, null)
        val img: PinchImageView = msg.findViewById(R.id.img)
        val tv_save: TextView = msg.findViewById(R.id.tv_save)
        val tv_delete: TextView = msg.findViewById(R.id.tv_delete)
        val loginUser: UserInfo? = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo
        // Delete is made visible only for a cached login user with isOuterTube set. In every other
        // case the button keeps the state the layout gives it.
        if (loginUser != null && loginUser.isOuterTube) {
            visible(tv_delete)
        }
        // A pid of "888" hides delete even when the check above showed it, so this check has to
        // stay after that one.
        if (pid == "888"){
            gone(tv_delete)
        }
        tv_save.setOnClickListener {
            // Save flow: draw the viewer as it is shown now into a bitmap, write it as a JPEG
            // under externalCacheDir/img, copy it into the media store and request a media scan.
            // The folder is created only when it is missing.
            val file = File("${activity.externalCacheDir}/img")
            if (!file.exists()) {
                file.mkdir()
            }
            // The bitmap has the view's current size and captures the PinchImageView's current
            // zoom and pan, not the source image at full resolution.
            val bitmap = Bitmap.createBitmap(img.width,img.height,Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            img.draw(canvas)
            // The current time in milliseconds becomes the file name, e.g. 1234567890123.jpg, so
            // saves made in different milliseconds get different files.
            val mmddhhss = System.currentTimeMillis().toString() + ".jpg"
            val file1 = File( "${activity.externalCacheDir}/img", mmddhhss )
            if (!file1.exists()) {
                file1.createNewFile()
            }
            var fo = FileOutputStream(file1)
            // Quality 100 is the highest JPEG setting. The stream is flushed and closed before the
            // file is handed to the media store.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            fo.flush()
            fo.close()
            // insertImage adds a copy of the file to the shared image collection. The scan
            // broadcast then asks the media scanner to index the cached file itself.
            MediaStore.Images.Media.insertImage(activity.contentResolver,file1.absolutePath,file1.name,null)
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file1.absolutePath))
            activity.sendBroadcast(intent)
            toast(activity.getString(R.string.success))
        }
        // Deleting asks for confirmation through the activity's dialog manager. Only the positive
        // choice runs deleteUserPhoto, which also closes this viewer on success.
        tv_delete.setOnClickListener {
            activity.getDialogManager().showOkCancelDialog(activity.getString(R.string.sure_to_delete_photo),
                true) { deleteUserPhoto(uid,pid,activity,photoBannerAdapter,position,dialog) }
        }
        // The default avatar is shown while loading and on failure, and dontAnimate turns off
        // Glide's transition.
        Glide.with(activity)
            .load(litpic).dontAnimate().placeholder(R.mipmap.ic_default_avatar)
            .error(R.mipmap.ic_default_avatar)
            .into(img)
        showFullScreenDialog(activity,dialog, msg);
    }

    /**
     * Album variant of showBigImage for NewUserInfoActivity. It uses the same layout, save flow
     * and isOuterTube check, but has no pid check and deletes through deleteAlbumPhoto and
     * AlbumAdapter.
     */
    fun showNewUserBigImage(activity: NewUserInfoActivity, litpic: String, photoBannerAdapter: AlbumAdapter, position: Int,uid:Long,pid:String) {
        val dialog: AlertDialog = createDialog(activity)
        val msg: View = activity.layoutInflater.inflate(R.layout.layout_bigimg_dialog, null)
        val img: PinchImageView = msg.findViewById(R.id.img)
        val tv_save: TextView = msg.findViewById(R.id.tv_save)
        val tv_delete: TextView = msg.findViewById(R.id.tv_delete)
        val loginUser: UserInfo? = CoreManager.getCore(IUserCore::class.java).cacheLoginUserInfo
        if (loginUser != null && loginUser.isOuterTube) {
            visible(tv_delete)
        }
        // Same save steps as in showBigImage: render the viewer into a JPEG in
        // externalCacheDir/img, copy it to the media store and broadcast a scan.
        tv_save.setOnClickListener {
            val file = File("${activity.externalCacheDir}/img")
            if (!file.exists()) {
                file.mkdir()
            }
            val bitmap = Bitmap.createBitmap(img.width,img.height,Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            img.draw(canvas)
            val mmddhhss = System.currentTimeMillis().toString() + ".jpg"
            val file1 = File( "${activity.externalCacheDir}/img", mmddhhss )
            if (!file1.exists()) {
                file1.createNewFile()
            }
            var fo = FileOutputStream(file1)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
            fo.flush()
            fo.close()
            MediaStore.Images.Media.insertImage(activity.contentResolver,file1.absolutePath,file1.name,null)
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file1.absolutePath))
            activity.sendBroadcast(intent)
            toast(activity.getString(R.string.success))
        }
        // On confirmation, deleteAlbumPhoto removes the item at position from the AlbumAdapter and
        // closes this viewer once the server agrees.
        tv_delete.setOnClickListener {
            activity.getDialogManager().showOkCancelDialog(activity.getString(R.string.sure_to_delete_photo),
                true) { deleteAlbumPhoto(uid,pid,activity,photoBannerAdapter,position,dialog) }
        }
        Glide.with(activity)
            .load(litpic).dontAnimate().placeholder(R.mipmap.ic_default_avatar)
            .error(R.mipmap.ic_default_avatar)
            .into(img)
        showFullScreenDialog(activity,dialog, msg);
    }

    /**
     * POSTs the current uid and ticket, the photo owner as targerUid and the photo id pid to
     * ServerUrls.approved(). The removal is by index, so position must still point at this photo
     * when the response arrives.
     */
    fun deleteUserPhoto(uid:Long,pid:String,activity: UserInfoActivity, photoBannerAdapter: UserInfoActivity.PhotoBannerAdapter, position: Int,dialog: AlertDialog){
        val params = RequestParams.getDefaultParams()
        params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
        params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
        params["targerUid"] = uid.toString()
        params["pid"] = pid

        OkHttpManager.getInstance().postForCallback(ServerUrls.approved(), params, object : OkHttpManager.TypedCallback<ServiceResult<Any?>?>() {
            override fun onError(e: Exception?) {
                toast(activity.getString(R.string.system_error))
            }

            // Only a non-null successful result removes the photo and closes the viewer. Any
            // server message is toasted whether the call succeeded or not, and a null result does
            // nothing more.
            override fun onResponse(response: ServiceResult<Any?>?) {
                if (response!=null&&response.isSuccess){
                    photoBannerAdapter.removePhoto(position)
                    dialog.dismiss()
                }
                response?.message?.let { toast(it) }
            }
        })
    }

    /**
     * Sends the same request as deleteUserPhoto. Only the adapter call differs:
     * AlbumAdapter.remove(position) instead of removePhoto.
     */
    fun deleteAlbumPhoto(uid:Long,pid:String,activity: NewUserInfoActivity, photoBannerAdapter: AlbumAdapter, position: Int,dialog: AlertDialog){
        val params = RequestParams.getDefaultParams()
        params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
        params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
        params["targerUid"] = uid.toString()
        params["pid"] = pid
        OkHttpManager.getInstance().postForCallback(ServerUrls.approved(), params, object : OkHttpManager.TypedCallback<ServiceResult<Any?>?>() {
            override fun onError(e: Exception?) {
                toast(activity.getString(R.string.system_error))
            }

            override fun onResponse(response: ServiceResult<Any?>?) {
                if (response!=null&&response.isSuccess){
                    photoBannerAdapter.remove(position)
                    dialog.dismiss()
                }
                response?.message?.let { toast(it) }
            }
        })
    }

    /**
     * 选择国家
     */
    fun showSelectCountry(activity: Activity,info: CountryGroupInfo?,llTab: View,select: (CountryGroupInfo.CountryListDTO) -> Unit){
        // The layout's root must be a RelativeLayout, or this cast throws.
        val view = activity.layoutInflater.inflate(R.layout.select_country_pop, null)
        val layout = view as RelativeLayout
        // Full-width popup, as tall as its content, anchored below llTab. It is focusable, so it
        // receives key events while open.
        val window = PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        window.isFocusable=true
        window.setBackgroundDrawable(BitmapDrawable())
        window.showAsDropDown(llTab)
        val flexboxLayoutManager = FlexboxLayoutManager(activity)
        // Countries are laid out three per row.
        layout.findViewById<RecyclerView>(R.id.rv_countrys).layoutManager = GridLayoutManager(activity, 3)
        val selectCountryAdapter = SelectCountryAdapter()
        // info may be null, in which case the adapter is given a null list.
        selectCountryAdapter.setNewData(info?.countryList)
        // Picking a country closes the popup first, then hands the chosen entry to select.
        selectCountryAdapter.setOnSelected {
            window.dismiss()
            select(it)
        }
        layout.findViewById<RecyclerView>(R.id.rv_countrys).adapter = selectCountryAdapter
        layout.findViewById<ImageView>(R.id.close).setOnClickListener {
            window.dismiss()
        }
    }

    /**
     * Switches the beauty panel to the beauty tab. It sets the shared flag to 1 so seek-bar drags
     * take the beauty path, marks the first tab, swaps in the beauty adapter and shows the bar.
     * With a selected item the bar is reset to that item's stored intensity; with none, the bar
     * keeps its last value.
     */
    internal fun showMeiyanTab(
        type: Ref.IntRef,
        iv1: TextView,
        iv2: TextView,
        rvLvjing: RecyclerView,
        meiyanSetAdapter: MeiyanSetAdapter,
        tv_progress: TextView,
        seek_bar: SeekBar,
        faceBeautyDataFactory: FaceBeautyDataFactory
    ) {
        type.element =1
        iv1.visibility =View.VISIBLE
        iv2.visibility =View.INVISIBLE
        rvLvjing.adapter =meiyanSetAdapter
        tv_progress.visibility =View.VISIBLE
        seek_bar.visibility =View.VISIBLE
        val selectedItem = meiyanSetAdapter.selectedItem ?: return
        applyBeautyValue(faceBeautyDataFactory, selectedItem, seek_bar)
    }

    /**
     * Bottom panel with two tabs over one RecyclerView and one SeekBar. Tab 1 lists skin-beauty
     * items from customSkinBeauty and tab 2 lists filters from customBeautyFilters. The value in
     * type decides what a drag edits. Intensities written into the adapters' beans are saved to
     * FaceBeautyParmsCache when the panel closes.
     */
    fun showSetBeauty(activity: Activity,faceBeautyDataFactory: FaceBeautyDataFactory){
        val dialog = Dialog(activity, R.style.BottomSheetDialog)
        val inflate = activity.layoutInflater.inflate(R.layout.layout_setbeauty_dia, null)
        val iv2 = inflate.findViewById<TextView>(R.id.iv2)
        val iv1 = inflate.findViewById<TextView>(R.id.iv1)
        val titleMeiyan = inflate.findViewById<LinearLayout>(R.id.title_meiyan)
        val titleLvjing = inflate.findViewById<LinearLayout>(R.id.title_lvjing)
        val tv_progress = inflate.findViewById<TextView>(R.id.tv_progress)
        val seek_bar = inflate.findViewById<SeekBar>(R.id.seek_bar)
        val rvLvjing = inflate.findViewById<RecyclerView>(R.id.rv_lvjing)

        // Both tabs share this horizontal list; only its adapter is swapped.
        rvLvjing.layoutManager =LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false)
        val meiyanSetAdapter = MeiyanSetAdapter()
        val lvjingSetAdapter = LvjingSetAdapter()
        lvjingSetAdapter.setNewData(faceBeautyDataFactory.customBeautyFilters)
        meiyanSetAdapter.setNewData(faceBeautyDataFactory.customSkinBeauty)
        // Shared by the tab listeners, showMeiyanTab and the seek-bar listener: 1 means beauty and
        // 2 means filter. It starts at 1 to match the beauty adapter attached below.
        var type = Ref.IntRef()
        type.element =1

        lvjingSetAdapter.setOnSelectListener {
            // the first filter has no intensity to adjust
            if (lvjingSetAdapter.selectedPosition==0){
                tv_progress.visibility =View.INVISIBLE
                seek_bar.visibility =View.GONE
            }else{
                tv_progress.visibility =View.VISIBLE
                seek_bar.visibility =View.VISIBLE
            }
            // applyFilterValue sends the selection to the factory and moves the bar to the
            // filter's intensity times 100, e.g. 0.65 gives 65. This also happens when the bar is
            // hidden for the first filter.
            applyFilterValue(faceBeautyDataFactory, seek_bar, lvjingSetAdapter)
        }
        meiyanSetAdapter.setOnSelectListener { faceBeautyBean ->
            applyBeautyValue(faceBeautyDataFactory, faceBeautyBean, seek_bar)
            // Sets the label directly as well, because when the new item maps to the same progress
            // the bar sends no change event.
            tv_progress.text = seek_bar.progress.toString()
        }

        // Beauty is the starting tab, matching type 1.
        rvLvjing.adapter =meiyanSetAdapter
        titleMeiyan.setOnClickListener {
            showMeiyanTab(type,iv1,iv2,rvLvjing,meiyanSetAdapter,tv_progress,seek_bar,faceBeautyDataFactory)
        }

        titleLvjing.setOnClickListener {
            // Filter tab: mirrors showMeiyanTab with flag 2 and the filter adapter, hides the bar
            // for the first filter, and re-applies the selected filter so the bar matches it.
            type.element =2
            iv1.visibility =View.INVISIBLE
            iv2.visibility =View.VISIBLE
            rvLvjing.adapter =lvjingSetAdapter
            if (lvjingSetAdapter.selectedPosition==0){
                tv_progress.visibility =View.INVISIBLE
                seek_bar.visibility =View.GONE
            }else{
                tv_progress.visibility =View.VISIBLE
                seek_bar.visibility =View.VISIBLE
            }

            applyFilterValue(faceBeautyDataFactory, seek_bar, lvjingSetAdapter)
        }

        seek_bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The label follows every change, including those made from code by
            // applyBeautyIntensity. Only user drags go on to change intensities, so setting the
            // bar from code never writes back into the beans.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tv_progress.text = progress.toString()
                if (!fromUser) {
                    return
                }
                // Beauty path. A drag is ignored when nothing is selected or when the item's key
                // has no entry in modelAttributeRange.
                if (type.element == 1) {
                    val faceBeautyBean = meiyanSetAdapter.selectedItem ?: return
                    val range = faceBeautyDataFactory.modelAttributeRange[faceBeautyBean.key] ?: return
                    // inverse of applyBeautyIntensity: a standard value of 0.5 only uses the upper half
                    val value = if (range.standV == 0.5) {
                        (progress + 50) * range.maxRange / 100
                    } else {
                        progress * range.maxRange / 100
                    }
                    // The value is stored in the bean, so it is saved with the adapter data on
                    // close, and is passed to the factory's onBeautySelected together with the
                    // key's maxRange.
                    faceBeautyBean.intensity = value
                    faceBeautyDataFactory.onBeautySelected(faceBeautyBean.key, value, range.maxRange)
                } else {
                    // Filter path: progress 0..100 maps straight to 0.0..1.0, e.g. 65 gives 0.65.
                    // The value is stored on the selected bean and passed to onFilterSelected with
                    // its desRes.
                    val filterBean = lvjingSetAdapter.selectedItem ?: return
                    val value = progress / 100.0
                    filterBean.intensity = value
                    faceBeautyDataFactory.onFilterSelected(filterBean.key, value, filterBean.desRes)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // Writes both adapters' beans, with any intensities changed by dragging, as JSON, plus the
        // selected filter position.
        dialog.setOnDismissListener {
            FaceBeautyParmsCache.instance.setFaceBeautyParams(gson.toJson(meiyanSetAdapter.data))
            FaceBeautyParmsCache.instance.setFaceBeautyFilterParams(gson.toJson(lvjingSetAdapter.data))
            FaceBeautyParmsCache.instance.faceFilterPos = lvjingSetAdapter.selectedPosition
        }
        // A cancel also dismisses the dialog, so a cancel reaches both this listener and the
        // dismiss listener above, and the same values are written twice.
        dialog.setOnCancelListener {
            FaceBeautyParmsCache.instance.setFaceBeautyParams(gson.toJson(meiyanSetAdapter.data))
            FaceBeautyParmsCache.instance.setFaceBeautyFilterParams(gson.toJson(lvjingSetAdapter.data))
            FaceBeautyParmsCache.instance.faceFilterPos = lvjingSetAdapter.selectedPosition
        }
        LogUtil.d("meiyanSetAdapter.get{0}=="+meiyanSetAdapter.getItem(0))
        // The first beauty item sets the bar before the panel opens. getItem(0) must return an
        // item, so customSkinBeauty must not be empty.
        val faceBeautyBean =  meiyanSetAdapter.getItem(0)
        applyBeautyValue(faceBeautyDataFactory, faceBeautyBean!!, seek_bar)
        // A dim amount of 0 leaves the screen behind the panel undimmed.
        dialog.window?.setDimAmount(0f);
        showBottomSheet(activity,dialog,inflate)
    }

    /**
     * 上麦下麦恢复
     */
    fun showMicChange( isOnlyAudioMode:Boolean, activity: Activity,setRun: () -> Unit,audioModeCallBack: () -> Unit){
        // When not in audio-only mode, the change runs at once through audioModeCallBack and no
        // dialog is built.
        if (!isOnlyAudioMode){
            audioModeCallBack()
            return
        }
        val dialog = Dialog(activity)
        val inflate = activity.layoutInflater.inflate(R.layout.layout_dialog_mic_change, null)
        val tv_cancel = inflate.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = inflate.findViewById<TextView>(R.id.tv_confirm)
        tv_cancel.setOnClickListener {
            dialog.dismiss()
        }
        // Confirm dismisses first, then runs setRun; cancel only dismisses.
        tv_confirm.setOnClickListener {
            dialog.dismiss()
            setRun()
        }
        showCenterDialog(activity,dialog,inflate)
    }

    /**
     * 切换
     */
    fun showDoubleClick(activity:Activity){
        // Full-screen overlay that closes on a tap anywhere on it.
        val dialog = createDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.layout_dialog_double_onclick,null)
        view.setOnClickListener {
            dialog.dismiss()
        }
        showFullScreenDialog(activity,dialog,view)
        // Runs right after the show call, whether or not the helper's guard let the dialog appear.
        Sharedpfereutil.instance.markFirstLiveDone()
    }

    fun showFansInstructions(activity: Activity){
        val dialog = Dialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.fansinstructions_layout_dialog,null)

        if (view != null) {
            // In the layout, only the confirm button closes the dialog. Back and outside touches
            // follow the Dialog defaults.
            view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                dialog.dismiss()
            }
        }
        showCenterDialog(activity,dialog,view)
    }

    /**
     * 挂断询问
     */
    fun showHangup(activity:Activity,isVideo:Boolean,liveRoomFragment: LiveRoomFragment,videoRoomFragment:VideoRoomDetailFragment){
        // Asks RtcEngineManager whether the current video or audio state may be checked. When it
        // says no, no dialog appears and the call does nothing.
        if (isVideo){
            if (RtcEngineManager.get().isCanCheckVideo){
                HangupDialog.show(activity,isVideo,liveRoomFragment,videoRoomFragment);
            }
        }else{
            if (RtcEngineManager.get().isCanCheckAudio){
                HangupDialog.show(activity,isVideo,liveRoomFragment,videoRoomFragment);
            }
        }
    }

    /**
     * Notice with a single confirm button labelled R.string.sure. The message view, id
     * tvMedalDetailName in this layout, reads closevideo or closeaudio depending on isVideo.
     */
    fun showHangupMsg(activity:Activity,isVideo:Boolean){
        val dialog = Dialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.huangup_msg_layout_dialog,null)

        view.findViewById<BLTextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<BLTextView>(R.id.tv_confirm).text = activity.getString(R.string.sure)

        if (isVideo) view.findViewById<TextView>(R.id.tvMedalDetailName).text = activity.getString(R.string.closevideo)
        else view.findViewById<TextView>(R.id.tvMedalDetailName).text = activity.getString(R.string.closeaudio)


        showCenterDialog(activity,dialog,view)
    }

    fun showEnterInvitationCode(activity: Activity, onSet: (String) -> Unit) {
        val dialog = Dialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.layout_enter_code, null)
        val edit_code = view.findViewById<EditText>(R.id.edit_code)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        // Tapping the field opens the keyboard explicitly.
        edit_code.setOnClickListener {
            KeyboardUtils.showSoftInput(edit_code)
        }
        // Empty input only shows a toast and keeps the dialog open. Otherwise the code is sent
        // with the current uid, by GET, to getAssociatedUser.
        tv_confirm.setOnClickListener {
            if (edit_code.text.isEmpty()) {
                toast(activity.getString(R.string.plz_enter_error))
                return@setOnClickListener
            }
            val params = CommonParams.getDefaultParam()
            params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
            params["invitationCode"] = edit_code.text.toString()
            OkHttpManager.getInstance().getForCallback(ServerUrls.getAssociatedUser(), params, object : OkHttpManager.TypedCallback<ServiceResult<String>>() {
                override fun onError(e: Exception?) {
                    ToastUtils.showToast(getString(R.string.system_exception))
                }

                // Success toasts the returned data and closes the dialog. Failure toasts the
                // server message and leaves the dialog open for another try.
                override fun onResponse(response: ServiceResult<String>) {
                    if (response.isSuccess) {
                        ToastUtils.showToast(response.data)
                        dialog.dismiss()
                    } else {
                        ToastUtils.showToast(response.message)
                    }
                }
            })
        }
        showCenterDialog(activity, dialog, view)
    }

    /**
     * Bottom search sheet for users online in room roomid, searched with type "1". A search runs
     * on the search icon or the keyboard's search action. Results replace the adapter content and
     * switch between the list and the no-data text.
     */
    fun showOnlineSearchUser(activity: Activity,roomid:String){
        val dialog = Dialog(activity, R.style.BottomSheetDialog)
        val inflate = activity.layoutInflater.inflate(R.layout.layout_dialog_online_search, null)

        val iv_search = inflate.findViewById<ImageView>(R.id.iv_search)
        val et_input = inflate.findViewById<EditText>(R.id.et_input)
        val tv_cancel = inflate.findViewById<TextView>(R.id.tv_cancel)
        val tv_no_data = inflate.findViewById<TextView>(R.id.tv_no_data)
        val rv_result = inflate.findViewById<RecyclerView>(R.id.rv_result)
        val back = inflate.findViewById<RelativeLayout>(R.id.back)
        val conBack = inflate.findViewById<ConstraintLayout>(R.id.con_back)
        tv_no_data.visibility =View.GONE
        val searchOnlineUserAdapter = SearchOnlineUserAdapter(dialog)
        iv_search.setOnClickListener {
            val params = CommonParams.getDefaultParam()
            params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
            params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
            params["roomId"] = roomid
            // The key is sent as typed, so an empty field still sends a request.
            params["key"] = et_input.text.toString()
            params["type"] = "1"
            OkHttpManager.getInstance().getForCallback(ServerUrls.searchOnlineUserList(), params, object : OkHttpManager.TypedCallback<ServiceResult<SearchOnlineBean>>() {
                override fun onError(e: Exception?) {
                    e?.message?.let { it1 -> toast(it1) }
                }

                override fun onResponse(response: ServiceResult<SearchOnlineBean>?) {
                    // The keyboard is closed only after a successful reply. When the data body is
                    // null, the list and no-data views keep their previous state.
                    if (response!=null&&response.isSuccess){
                        val data = response.data
                        if (data!=null){
                            searchOnlineUserAdapter.updateData(data)
                            if (searchOnlineUserAdapter.itemCount>0){
                                rv_result.visibility =View.VISIBLE
                                tv_no_data.visibility =View.GONE
                            }else{
                                rv_result.visibility =View.GONE
                                tv_no_data.visibility =View.VISIBLE
                            }

                        }
                        KeyboardUtils.hideSoftInput(et_input)
                    }else{
                        response?.message?.let { it1 -> toast(it1) }
                    }

                }

            })
        }

        // The keyboard's search key reuses the icon's click handler, and returning true consumes
        // the action.
        et_input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                iv_search.performClick()
                true
            } else {
                false
            }
        }

        rv_result.layoutManager =LinearLayoutManager(activity)
        rv_result.adapter =searchOnlineUserAdapter


        tv_cancel.setOnClickListener {
            dialog.dismiss()
        }
        back.setOnClickListener {
            dialog.dismiss()
        }
        // Both listeners close the keyboard through the activity window, since et_input may still
        // hold it when the sheet goes away.
        dialog.setOnCancelListener {
            KeyboardUtils.hideSoftInput(activity.window)
        }
        dialog.setOnDismissListener {
            KeyboardUtils.hideSoftInput(activity.window)
        }
        showBottomSheetAnimated(activity,dialog,inflate)
        // Waits 166 ms after show() so the field is in a visible window when the keyboard is
        // requested.
        et_input.postDelayed({ KeyboardUtils.showSoftInput(et_input) },150+16)
    }




    /**
     * Loads one batch of members of the current room. page is the start value sent to
     * getRoomMembers: 0 for a refresh, or the number of items already loaded for load more, e.g.
     * 20 after a first batch of 20. A 0 replaces the adapter data and ends the refresh animation;
     * any other value appends and ends the load-more animation. With no current room, no request
     * is made and the refresh layout is left as it is.
     */
    private fun loadRoomMembers(
        page: Int,
        dialogRoomOnlineMemberAdapter: DialogRoomOnlineMemberAdapter,
        imRoomModel: IMRoomModel,
        refreshLayout: SmartRefreshLayout,
        tv_no_data: TextView,
        rv_result: RecyclerView,
    ) {
        if (RoomDataManager.get().currentRoomInfo != null) {
            imRoomModel.getRoomMembers(page, object : HttpManager.HttpCallback<ServiceResult<List<IMRoomMember>>>() {
                override fun onError(e: Exception?) {
                    // Errors end the matching animation and show the message, but leave the list
                    // and no-data views untouched.
                    if (page == 0) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
                    e?.message?.let { toast(it) }
                }

                override fun onResponse(response: ServiceResult<List<IMRoomMember>>?) {
                    if (page == 0) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
                    val members = response?.data
                    // Data changes only on a non-null successful reply that carries data. The
                    // empty-state check below runs after every reply, so a failed first load shows
                    // the no-data text.
                    if (response != null && response.isSuccess && members != null) {
                        if (page == 0) {
                            dialogRoomOnlineMemberAdapter.setNewData(members)
                        } else {
                            dialogRoomOnlineMemberAdapter.addData(members)
                        }
                    }
                    if (dialogRoomOnlineMemberAdapter.data.isEmpty()) {
                        rv_result.visibility = View.GONE
                        tv_no_data.visibility = View.VISIBLE
                    } else {
                        rv_result.visibility = View.VISIBLE
                        tv_no_data.visibility = View.GONE
                    }
                }
            })
        }

    }

    /**
     * Reloads from 0, replacing the list.
     */
    fun onRefreshOnlineMembers(
        dialogRoomOnlineMemberAdapter: DialogRoomOnlineMemberAdapter,
        imRoomModel: IMRoomModel,
        refreshLayout: SmartRefreshLayout,
        tv_no_data: TextView,
        rv_result: RecyclerView,
    ) {
        loadRoomMembers(0, dialogRoomOnlineMemberAdapter, imRoomModel, refreshLayout,tv_no_data,rv_result)
    }

    /**
     * Bottom sheet listing the room's online members with pull to refresh and load more. Tapping a
     * member closes the sheet and passes their uid to call. The search icon opens
     * showInviteSearchDialog on top, which reports picks to the same call, and uid is only passed
     * on to that dialog.
     */
    fun showInviteOnline(activity: Activity, uid:Int, call: (Long) -> Unit) {
        val dialog = Dialog(activity, R.style.BottomSheetDialog)
        val inflate = activity.layoutInflater.inflate(R.layout.layout_dialog_invitation_online, null)
        val iv_search = inflate.findViewById<ImageView>(R.id.iv_search)
        val rvResult = inflate.findViewById<RecyclerView>(R.id.rv_result)
        val tvNoData = inflate.findViewById<TextView>(R.id.tv_no_data)
        val refreshLayout = inflate.findViewById<SmartRefreshLayout>(R.id.smart)
        val back = inflate.findViewById<RelativeLayout>(R.id.back)
        val dialogRoomOnlineMemberAdapter = DialogRoomOnlineMemberAdapter()
        // Each sheet gets its own IMRoomModel, used for every batch it loads.
        val imRoomModel = IMRoomModel()
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnRefreshListener {
            onRefreshOnlineMembers(dialogRoomOnlineMemberAdapter,imRoomModel,refreshLayout,tvNoData,rvResult)
        }
        refreshLayout.setOnLoadMoreListener {
            // Runs refreshLayout.finishLoadMore() when nothing is loaded yet, and still issues the request from
            // offset 0.
            if(CollectionUtils.isEmpty(dialogRoomOnlineMemberAdapter.data))
                refreshLayout.finishLoadMore()
            // The current item count is the offset of the next batch.
            val originSize = dialogRoomOnlineMemberAdapter.data.size
            loadRoomMembers(originSize,dialogRoomOnlineMemberAdapter,imRoomModel,refreshLayout,tvNoData,rvResult)
        }
        // Dismisses before calling call, with the uid read from the adapter at the tapped
        // position.
        dialogRoomOnlineMemberAdapter.setOnItemClickListener { adapter, view, position ->
            dialog.dismiss()
            call(dialogRoomOnlineMemberAdapter.data[position].uid)
        }
        back.setOnClickListener {
            dialog.dismiss()
        }
        iv_search.setOnClickListener {
            showInviteSearchDialog(activity,uid,call)
        }
        rvResult.layoutManager =LinearLayoutManager(activity)
        rvResult.adapter =dialogRoomOnlineMemberAdapter
        // The first load starts before the sheet is shown, and its reply fills the adapter whether
        // or not the show goes ahead.
        onRefreshOnlineMembers(
            dialogRoomOnlineMemberAdapter,
            imRoomModel,
            refreshLayout,tvNoData,rvResult)
        showBottomSheet(activity,dialog,inflate)
    }

    /**
     * Search variant for invitations: same layout and flow as showOnlineSearchUser, but with type
     * "2", the room id taken from RoomDataManager's current room, and results fed to
     * DialogOnlineSearchInviAdapter. Tapping a result closes this sheet and passes the uid, as a
     * Long, to call. The member list sheet below stays open.
     */
    private fun showInviteSearchDialog(activity:Activity,uid: Int,call: (Long) -> Unit) {
        val dialog = Dialog(activity, R.style.BottomSheetDialog)
        val inflate = activity.layoutInflater.inflate(R.layout.layout_dialog_online_search, null)

        val iv_search = inflate.findViewById<ImageView>(R.id.iv_search)
        val et_input = inflate.findViewById<EditText>(R.id.et_input)
        val tv_cancel = inflate.findViewById<TextView>(R.id.tv_cancel)
        val tv_no_data = inflate.findViewById<TextView>(R.id.tv_no_data)
        val rv_result = inflate.findViewById<RecyclerView>(R.id.rv_result)
        val back = inflate.findViewById<RelativeLayout>(R.id.back)
        val dialogOnlineSearchInviAdapter = DialogOnlineSearchInviAdapter()
        tv_no_data.visibility =View.GONE
        iv_search.setOnClickListener {
            val params = CommonParams.getDefaultParam()
            params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
            params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
            // The room id is read from the current room at the moment of each search.
            params["roomId"] = RoomDataManager.get().currentRoomInfo.roomId.toString()
            params["key"] = et_input.text.toString()
            params["type"] = "2"
            OkHttpManager.getInstance().getForCallback(ServerUrls.searchOnlineUserList(), params, object : OkHttpManager.TypedCallback<ServiceResult<SearchOnlineBean>>() {
                override fun onError(e: Exception?) {
                    e?.message?.let { it1 -> toast(it1) }
                }

                override fun onResponse(response: ServiceResult<SearchOnlineBean>?) {
                    if (response!=null&&response.isSuccess){
                        val data = response.data
                        if (data!=null){
                            dialogOnlineSearchInviAdapter.refreshData(data)
                            if (dialogOnlineSearchInviAdapter.itemCount>0){
                                rv_result.visibility =View.VISIBLE
                                tv_no_data.visibility =View.GONE
                            }else{
                                rv_result.visibility =View.GONE
                                tv_no_data.visibility =View.VISIBLE
                            }

                        }
                        KeyboardUtils.hideSoftInput(et_input)
                    }else{
                        response?.message?.let { it1 -> toast(it1) }
                    }

                }

            })

        }
        et_input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                iv_search.performClick()
                true
            } else {
                false
            }
        }

        rv_result.layoutManager =LinearLayoutManager(activity)
        rv_result.adapter =dialogOnlineSearchInviAdapter


        tv_cancel.setOnClickListener {
            dialog.dismiss()
        }
        back.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnCancelListener {
            KeyboardUtils.hideSoftInput(activity.window)
        }
        dialog.setOnDismissListener {
            KeyboardUtils.hideSoftInput(activity.window)
        }
        dialogOnlineSearchInviAdapter.setOnItemClickListener { adapter, view, position ->
            dialog.dismiss()
            call(dialogOnlineSearchInviAdapter.data[position].uid.toLong())
        }
        showBottomSheet(activity,dialog,inflate)
        // Same 166 ms wait as in showOnlineSearchUser before asking for the keyboard.
        et_input.postDelayed({ KeyboardUtils.showSoftInput(et_input) },150+16)
    }

    /**
     * Centered chooser for going live on camera. tv_qian calls call with true and tv_hou with
     * false. tv_close, shown only while the current user is video live, calls call1. When
     * isInvitate is set, every close of the dialog posts RtcEngineManager's audio runnable.
     */
    fun showLiveDialog(activity: Activity,isInvitate:Boolean,call: (Boolean) -> Unit,call1: () -> Unit) {
        val dialog = createDialog(activity)
        val msg = activity.layoutInflater.inflate(R.layout.layout_dialog_live, null)
        val tv_close = msg.findViewById<TextView>(R.id.tv_close)
        val tv_qian = msg.findViewById<TextView>(R.id.tv_qian)
        val tv_hou = msg.findViewById<TextView>(R.id.tv_hou)
        val close = msg.findViewById<ImageView>(R.id.close)
        val tv_title = msg.findViewById<TextView>(R.id.tv_title)
        // Hidden unless the user is already video live.
        if (!RoomDataManager.get().isMeisVideoLiveing){
            tv_close.visibility =View.GONE
        }
        close.setOnClickListener {
            dialog.dismiss()
        }
        tv_close.setOnClickListener {
            dialog.dismiss()
            call1()
        }
        if (isInvitate){
            tv_title.text = activity.getString(R.string.you_invite_video)
        }else{
            tv_title.text = activity.getString(R.string.lens_mode)
        }
        tv_qian.setOnClickListener {
            dialog.dismiss()
            // With two or more current lives, a user who is not yet live gets a toast instead of
            // call. For example, liveCount 2 while not live is blocked, and liveCount 2 while
            // already live passes. The dialog is dismissed either way.
            if (RoomDataManager.get().liveCount>=2&&!RoomDataManager.get().isMeisVideoLiveing){
                toast(activity.getString(R.string.two_people_video))
            }else{
                call(true)
            }
        }

        tv_hou.setOnClickListener {
            dialog.dismiss()
            // Same limit as tv_qian, leading to call(false).
            if (RoomDataManager.get().liveCount>=2&&!RoomDataManager.get().isMeisVideoLiveing){
                toast(activity.getString(R.string.two_people_video))
            }else{
                call(false)
            }
        }

        // Every button dismisses the dialog, so with isInvitate the dismiss listener fires on each
        // path. A cancel reaches both listeners.
        dialog.setOnCancelListener {
            if (isInvitate){
                LogUtil.d("postAudioRunnable开启：isInvitate")
                RtcEngineManager.get().postAudioRunnable()
            }
        }
        dialog.setOnDismissListener {
            if (isInvitate){
                LogUtil.d("postAudioRunnable开启：isInvitate")
                RtcEngineManager.get().postAudioRunnable()
            }
        }
        showCenterDialog(activity,dialog,msg)
    }

    /**
     * Home advertisement, shown only when the init info carries an advertisement and the user is
     * logged in; otherwise it returns before building anything. The dialog cannot be cancelled
     * with back or outside taps, so it closes through the close icon or a tap on the image.
     */
    fun showAdvertisementDialog(activity: Activity,mainPresenter: MainPresenter){
        if (DemoCache.readInitInfo()==null||DemoCache.readInitInfo().advertisement==null){
            return
        }
        if (!CoreManager.getCore(
                IAuthCore::class.java
            ).isLogin
        ) {
            return
        }
        val dialog = createDialog(activity)
        dialog.setCancelable(false)

        val view = activity.layoutInflater.inflate(R.layout.layout_anter_dia, null)

        // Tracks the checkbox. The dismiss and cancel listeners read it to decide whether to
        // report the advertisement closed.
        var isChecked = false 
        GlideImageUtils.loadSlimImage(
            activity,
            DemoCache.readInitInfo().advertisement.pict,
            view.findViewById(R.id.iv1)
        )

        // The tap action depends on advertisement.type. Type 2 enters the room whose id is in link
        // (0 when link is not a number), 3 opens link in CommonWebViewActivity, and 4 runs the
        // create-room path below; other types only close the dialog. The init info is read again
        // at tap time rather than kept from when the dialog was built.
        view.findViewById<ImageView>(R.id.iv1).setOnClickListener {
            val advertisement = DemoCache.readInitInfo().advertisement
            val integer = advertisement?.type
            if (integer == 2) {
                RoomEntryScheduler.getInstance().enterRoom(
                    activity,
                    NumberUtils.parseLongOrZero(DemoCache.readInitInfo().advertisement.link),
                    3
                )
            } else if (integer == 3) {
                val intent = Intent(activity, CommonWebViewActivity::class.java)
                intent.putExtra("url", DemoCache.readInitInfo().advertisement.link)
                activity.startActivity(intent)
            } else if (integer == 4) {
                // Type 4: a current room owned by the login user is re-entered with its own type.
                // Otherwise, with exactly one power room its type goes to enterRoomWhileInRoom,
                // and with several the value 5 is passed. A null login user, the own-room case and
                // a null single entry all return early, skipping the dismiss below. An empty
                // power-room list does nothing before the dismiss.
                val roomInfo: RoomInfo? = BaseRoomServiceScheduler.getCurrentRoomInfo()

                val loginUser: UserInfo? =
                    CoreManager.getCore(IUserCore::class.java).getCacheLoginUserInfo()
                if (loginUser == null) {
                    return@setOnClickListener
                }
                LogUtil.d("onCreateRoomClicked roomInfo is null :" + (roomInfo == null))
                if (roomInfo != null && loginUser.getUid() == roomInfo.getUid()) {
                    RoomEntryScheduler.getInstance()
                        .enterRoom(activity, roomInfo.getUid(), roomInfo.getType())
                    return@setOnClickListener
                }
                if (!CollectionUtils.isEmpty(loginUser.getPowerRoom())) {
                    if (loginUser.getPowerRoom().size == 1) {
                        val room: CreateRoomBean = loginUser.getPowerRoom().get(0) ?: return@setOnClickListener
                        RoomEntryScheduler.getInstance().enterRoomWhileInRoom(
                            activity,
                            loginUser.getUid(),
                            room.getType()
                        )
                    } else {
                        RoomEntryScheduler.getInstance()
                            .enterRoomWhileInRoom(activity, loginUser.getUid(), 5)
                    }
                }
            }
            dialog.dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_select).setOnClickListener {
            if (isChecked) {
                view.findViewById<ImageView>(R.id.iv_select).setImageResource(R.drawable.no_s)
            } else {
                view.findViewById<ImageView>(R.id.iv_select).setImageResource(R.drawable.yes_s)

            }
            // Toggled after the icon swap, so the icon matches the new state: unchecked shows
            // no_s, checked shows yes_s.
            isChecked = !isChecked
        }

        dialog.setOnDismissListener {
            // Runs on every dismissal: the init data, which carries the sign-in award, is loaded
            // again. The advertisement is reported closed only when the checkbox was ticked.
            mainPresenter.init(false)
            if (isChecked){
                closeAdvertisement(DemoCache.readInitInfo().advertisement)
            }

        }
        // Because the dialog is not cancelable, this runs only on an explicit cancel(), which also
        // triggers the dismiss listener above.
        dialog.setOnCancelListener {
            if (isChecked){
                closeAdvertisement(DemoCache.readInitInfo().advertisement)
            }
        }
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            dialog.dismiss()
        }
        showCenterAlertDialog(activity,dialog,view)
    }

    /**
     * Reports the banner as closed for this user and device by GET. The reply and any error are
     * ignored.
     */
    fun closeAdvertisement(sp: SplashComponent){
        val params = CommonParams.getDefaultParam()

        params["uid"] = CoreManager.getCore(IAuthCore::class.java).currentUid.toString()
        params["ticket"] = CoreManager.getCore(IAuthCore::class.java).ticket
        params["bannerId"] = sp.bannerId.toString()
        params["deviceId"] = DeviceUtils.getDeviceId(BasicConfig.INSTANCE.appContext)
        OkHttpManager.getInstance().getForCallback(ServerUrls.closeHomeAdvertisement(), params, object : OkHttpManager.TypedCallback<ServiceResult<Any?>>() {
            override fun onError(e: Exception?) {
            }

            override fun onResponse(response: ServiceResult<Any?>?) {
            }
        })
    }

    /**
     * Full-screen medal detail: the medal animation or picture, its conditions, its validity line
     * and an upgrade progress bar, above a horizontal strip of the medal's levels from
     * titleManagerDOList. Tapping a level shows that level's data in the same views.
     */
    fun showMedalDetail(activity: Activity,medalEntity: MedalEntity){
        val dialog = createDialog(activity)
        val msg = activity.layoutInflater.inflate(R.layout.layout_new_medal_detail, null)
        val back = msg.findViewById<RelativeLayout>(R.id.rlMedalDetail)
        val svgMedal = msg.findViewById<SVGAImageView>(R.id.sv_medal)
        val tv_reward = msg.findViewById<TextView>(R.id.tvMedalDetailGetStyle)
        val medal_pro = msg.findViewById<ProgressBar>(R.id.medal_pro)
        val rv_bade = msg.findViewById<RecyclerView>(R.id.rv_bade)
        val tv_2 = msg.findViewById<TextView>(R.id.tv_2)
        val tv_3 = msg.findViewById<TextView>(R.id.tv_3)
        val tvMedalDetailName = msg.findViewById<TextView>(R.id.tvMedalDetailName)
        val tvMedalDetailValidateTime = msg.findViewById<TextView>(R.id.tvMedalDetailValidateTime)
        val cl_bottom = msg.findViewById<ConstraintLayout>(R.id.cl_bottom)
        // Index in titleManagerDOList of the entry whose level equals the medal's level. With
        // several matches the last one wins, and with none, or an empty list, it stays 0. E.g.
        // levels 1, 2, 3 with medal level 2 give index 1.
        var level = Ref.IntRef()
        if (medalEntity.titleManagerDOList!=null&&medalEntity.titleManagerDOList.size>0){
            medalEntity.titleManagerDOList.forEachIndexed { inde, item ->
                if (item.level==medalEntity.level){
                    level.element = inde
                }
            }
        }
        // The adapter gets the starting index before it has any data.
        val badgeOnClickListAdapter = BadgeOnClickListAdapter(level.element)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation =LinearLayoutManager.HORIZONTAL
        rv_bade.layoutManager =linearLayoutManager
        rv_bade.adapter =badgeOnClickListAdapter
        rv_bade.setHasFixedSize(true)
        // The bottom area is made invisible for medals that cannot be upgraded.
        if (!medalEntity.isUpgradeable){
            invisible(cl_bottom)
        }
        // Fills the views from the entity itself; only a tap on the level strip changes them
        // afterwards.
        bindMedalDetail(medalEntity, svgMedal, tvMedalDetailValidateTime, tvMedalDetailName, medal_pro, tv_2, tv_3, tv_reward,null)

        if (medalEntity.titleManagerDOList!=null&&medalEntity.titleManagerDOList.size>0){
            badgeOnClickListAdapter.setNewData(medalEntity.titleManagerDOList)
            // Scrolls to the medal's level 20 ms later rather than at once. The load listener
            // repeats the same scroll whenever the adapter reports it has loaded.
            rv_bade.postDelayed({
                rv_bade.layoutManager!!.scrollToPosition(level.element)
            }, 20)
            badgeOnClickListAdapter.setLoadListener {
                LogUtil.d("badgeOnClickListAdapter 加载完成")
                rv_bade.postDelayed({
                    rv_bade.layoutManager!!.scrollToPosition(level.element)
                }, 20)
            }
        }
        // Tap on a level: the load listener is cleared first so the scroll-to-level callback set
        // above does not run again. Then the tapped index becomes selected, the list is reloaded,
        // and 50 ms later the tapped badge is centered. The detail views are rebound from that
        // level's MedalItemBean, which also fills the progress section.
        badgeOnClickListAdapter.setOnItemClickListener { adapter, view, position ->
            badgeOnClickListAdapter.setLoadListener(null)
            badgeOnClickListAdapter.setSelectedPosition(position)
            badgeOnClickListAdapter.setNewData(medalEntity.titleManagerDOList)
            tv_3.postDelayed({
                scrollToBadge(position,rv_bade,linearLayoutManager) },50)
            bindMedalDetail(null, svgMedal, tvMedalDetailValidateTime, tvMedalDetailName, medal_pro, tv_2, tv_3, tv_reward,badgeOnClickListAdapter.getItem(position))
        }


        back.setOnClickListener {
            dialog.dismiss()
        }

        showFullScreenDialog(activity,dialog,msg)

    }

    /**
     * Scrolls horizontally so the badge at index lands near the middle. getChildAt takes a
     * position among attached children, hence the subtraction of the first visible position. The
     * distance is the child's right edge minus half the list width minus 37.5 dp. E.g. with a 1080
     * px list, a right edge at 900 px and 37.5 dp taken as 112 px, the list scrolls by 248 px. A
     * badge that is not attached gives null, and there is no scroll.
     */
    fun scrollToBadge(index: Int, recyclerView: RecyclerView, mLinearLayoutManager: LinearLayoutManager) {
        val childAt: View? = recyclerView.getChildAt(index - mLinearLayoutManager.findFirstVisibleItemPosition())
        if (childAt != null) {
            recyclerView.smoothScrollBy(childAt.right - recyclerView.width / 2-
                DensityUtils.dip2px(BasicConfig.INSTANCE.appContext, 37.5F),0) }
    }

    /**
     * Formats an epoch time with pattern and returns an empty string for 0.
     */
    private fun formatTime(timeInMillis: Long, pattern: String): String {
        if (timeInMillis == 0L) {
            return ""
        }
        //long转String
        val mString: String = DecimalFormat("0.0000000", DecimalFormatSymbols(Locale.US)).format(timeInMillis)
        // Locale.US symbols make the separator a dot, which the replace drops before the first 13
        // digits are kept. A 13-digit value comes back unchanged: 1234567890123 prints as
        // 1234567890123.0000000 and stays 1234567890123. A 10-digit value is scaled up: 1234567890
        // becomes 12345678900000000, cut to 1234567890000.
        var substring = mString.replace(".", "").substring(0, 13)
        var longValue = substring.toLong()
        // No locale is given, so the text uses the device's default locale and time zone.
        val simpleDateFormat = SimpleDateFormat(pattern)
        val d = Date(longValue)
        return simpleDateFormat.format(d)
    }

    /**
     * Fills the detail views from item when it is given, and otherwise from medal, which must then
     * be non-null. The validity line and the progress section depend on the data, as the branches
     * below show.
     */
    private fun bindMedalDetail(
        medal: MedalEntity?,
        svgMedal: SVGAImageView,
        tvMedalDetailValidateTime: TextView,
        tvMedalDetailName: TextView,
        medal_pro: ProgressBar,
        tv_2: TextView,
        tv_3: TextView,
        tvMedalDetailGetStyle: TextView,
        item: MedalItemBean?
    ) {
        // The entity is copied into a MedalItemBean so both sources go through the same code
        // below.
        val newMedal = item ?: MedalItemBean(medal!!.name,
            medal.picture, medal.conditions, medal.uid, medal.svgUrl, medal.endTime, medal.level, medal.gross, medal.upgradeCondition, medal.titleDimension)
        // A non-empty svgUrl plays the animation in svgMedal; otherwise the static picture is
        // loaded into the same view.
        if (!TextUtils.isEmpty(newMedal.svgUrl)) {
            playSvpFromUrl(newMedal.svgUrl, svgMedal)
        } else {
            GlideImageUtils.loadImageWithPlaceholder(svgMedal.context, newMedal.picture,svgMedal, 0);
        }

        tvMedalDetailValidateTime.text = newMedal.conditions
        tvMedalDetailName.text = newMedal.name
        // With uid above 0, the line shows endTime as yyyy-MM-dd when endTime is above 0 and is
        // hidden otherwise. With uid 0 or less, the line is shown with whatever text the layout or
        // an earlier bind left in it.
        if (newMedal.uid > 0) {
            if (newMedal.endTime > 0) {// 有效时间结束
                visible(tvMedalDetailGetStyle)
                tvMedalDetailGetStyle.setText(getString(R.string.valid_time, formatTime(newMedal.endTime, "yyyy-MM-dd")))
            } else {
                invisible(tvMedalDetailGetStyle)
            }
        }else{
            visible(tvMedalDetailGetStyle)
        }

        // The progress section is filled for upgradeable medals and for any tapped level. A
        // non-upgradeable medal with no item leaves it as it was. Example: upgradeCondition 1000
        // and gross 350 give max 1000 and progress 350, with 650 remaining shown in tv_2 and 1000
        // in tv_3. At a gross of 1000 or more, the remainder is 0 or less and tv_2 is hidden.
        if (medal?.isUpgradeable == true || item!=null) {
            medal_pro.max = newMedal.upgradeCondition.toInt()
            medal_pro.progress = newMedal.gross.toInt()
            // The subtraction is done first and the result truncated to an Int, so the fraction is
            // dropped: 1000.0 minus 349.5 gives 650.
            var i = (newMedal.upgradeCondition - newMedal.gross).toInt();
            if (i<=0){
                invisible(tv_2)
            }else{
                visible(tv_2)
            }
            // The bar is also animated for 1000 ms with ProgressAnimation, given 100f and gross.
            var progressAnim = ProgressAnimation(medal_pro, 100f, newMedal.gross.toFloat())
            progressAnim.duration = 1000
            medal_pro.startAnimation(progressAnim)
            LogUtil.d("progress gress ==" + newMedal.gross.toString())
            LogUtil.d("progress  max==" + newMedal.upgradeCondition.toString())
            // still_need is parsed as HTML, so any markup in the string resource is rendered.
            tv_2.setText(Html.fromHtml(tvMedalDetailValidateTime.context.getString(R.string.still_need, i.toString())))
            tv_3.text = newMedal.upgradeCondition.toInt().toString()
        }
    }

    fun preload(activity:Activity){
    }

    /**
     * Moves the seek bar to the bean's stored intensity using the key's standV and maxRange from
     * modelAttributeRange. The key must be present there, or the `!!` throws. getParamIntensity is
     * only logged.
     */
    internal fun applyBeautyValue(fac:FaceBeautyDataFactory,faceBeautyBean: FaceBeautyBean,seek_bar: SeekBar){
        val intensity = faceBeautyBean.intensity
        val double = fac.modelAttributeRange[faceBeautyBean.key]!!.standV
        val des =fac.modelAttributeRange[faceBeautyBean.key]!!.maxRange
        LogUtil.d("setBeautyData value=="+intensity)
        LogUtil.d("setBeautyData stand=="+double)
        LogUtil.d("setBeautyData maxRange=="+des)
        LogUtil.d("setBeautyData getParamIntensity=="+fac.getParamIntensity(faceBeautyBean.key))
        applyBeautyIntensity(intensity,double,des,seek_bar)

    }

    /**
     * Maps an intensity onto the bar. With stand 0.5 the bar spans 0..50 and holds
     * intensity*100/des - 50, e.g. 0.8 with des 1.0 gives 30. Otherwise it spans 0..100 and holds
     * intensity*100/des, e.g. 0.4 gives 40. The seek-bar listener in showSetBeauty reverses both
     * mappings: (30+50)*1.0/100 gives 0.8 back. max is set before progress, so the new progress is
     * held to the new range, and a stand-0.5 value such as 0.3 comes out negative and sits at 0.
     */
    private fun applyBeautyIntensity(intensity:Double,stand:Double,des:Double,seek_bar: SeekBar){
        if (stand==0.5){
            seek_bar.max =50
            seek_bar.progress = ((intensity * 100 / des - 50).toInt())
        }else{
            seek_bar.max =100
            seek_bar.progress = ((intensity * 100 / des).toInt())
        }
    }

    /**
     * Makes the adapter's selected filter current in the factory and applies it with its stored
     * intensity and desRes. It then moves the bar with stand 0.0 and range 1.0, so 0.65 becomes 65
     * of 100. A selected item is required.
     */
    internal fun applyFilterValue(faceBeautyDataFactory: FaceBeautyDataFactory,seek_bar: SeekBar,lvjing:LvjingSetAdapter){
        //加载滤镜数据
        faceBeautyDataFactory.setCurrentFilterIndex(lvjing.selectedPosition)
        faceBeautyDataFactory.onFilterSelected(lvjing.selectedItem!!.key,
            lvjing.selectedItem!!.intensity, lvjing.selectedItem!!.desRes)
        applyBeautyIntensity(lvjing.selectedItem!!.intensity,0.0,1.0,seek_bar)
    }
}
