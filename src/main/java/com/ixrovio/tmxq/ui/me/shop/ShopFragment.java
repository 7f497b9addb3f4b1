/*
 * Shows a shop of goods in a two-column grid, fetched from JAVA_WEB_URL plus the shop type plus a
 * list path, and lets the user preview, buy, give and equip items. The host sets the fields
 * through the setters, and initiate copies shopType, purseMode, goodsType and preview into a new
 * CarAdapter before the first loadList. Adapter callbacks drive everything else: MP4 effects are
 * downloaded and played in the AnimView, SVGA effects are decoded into the SVGAImageView, and
 * preview dialogs open. The purchase callback leads to the buy flow or the give flow. The
 * svgaPlaying flag is shared by the SVGA and video listeners, and onDestroy sends the adapter's
 * selected id to the "/use" endpoint.
 */
package com.ixrovio.tmxq.ui.me.shop;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.library_utils.log.LogUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ThreadManager;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl;
import com.pelridor.xchat_core.liveroom.im.control.OnDownloadListener;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.fragment.BaseFragment;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomMemberMenus;
import com.ixrovio.tmxq.ui.me.dialog.BubblePreviewDialog;
import com.ixrovio.tmxq.ui.me.dialog.HeadPreviewDialog;
import com.ixrovio.tmxq.utils.ext.AnyExtKt;
import com.ixrovio.tmxq.widget.stateview.StatusView;
import app.svga.AvatarEntityBuilder;
import crypto.CryptoUtils;
import json.JsonResponse;
import media.FilePlayHelper;
import params.CommonParams;
import app.ui.popup.DialogButton;
import com.opensource.svgaplayer.utils.log.SVGALogger;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class ShopFragment extends BaseFragment implements IAnimListener {
    /**
     * Log tag used by the SVGA and download logging below.
     */
    private final String tag = ShopFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private CarAdapter carAdapter;
    private SVGAImageView svgaImageView;
    private AnimView mp4View;
    private StatusView statusView;
    /**
     * Set true in drawSvgaEffect before decoding starts, and cleared on SVGA finish, decode error,
     * video completion or video failure. While it is true, further drawSvgaEffect calls return at
     * once, so only one effect is decoded at a time.
     */
    private boolean svgaPlaying = false;
    /**
     * Used as the prefix of the item id request key: "car" gives "carId". isCar also compares it
     * with "car".
     */
    private String goodsType = "";
    private boolean purseMode;
    private String shopType;
    /**
     * Appended after the shop type to build the list URL in loadList, for example shopType
     * "/headwear" gives ".../headwear/list".
     */
    private String listPath = "/list";
    private String targetName;
    private boolean preview;
    /**
     * Zero means no receiver. hasTargetUid counts only positive values, and a receiver turns the
     * purchase tap into the give flow.
     */
    private long targetUid = 0;
    /**
     * Filled lazily from the cached login user the first time a noble SVGA effect is shown, then
     * reused for later effects.
     */
    private UserInfo userInfo;
    private String targetNick = "";
    /**
     * Created on the first SVGA play callback, shared by later ones, and released and nulled in
     * onDestroyView.
     */
    private FilePlayHelper mp4Helper;


    public String getTargetName() {
        return targetName;
    }


    public String getGoodsType() {
        return goodsType;
    }

    public String getShopType() {
        // A null shop type is replaced by "" and stored, so later contains, startsWith and concat
        // calls on it get a non-null string.
        if (shopType == null) shopType = "";
        return shopType;
    }

    public boolean isPreview() {
        return this.preview;
    }

    /**
     * Posts the chosen item to shopType + "/use" and returns without a request for a null or empty
     * id. A code of 200 refreshes the current user's info, and any other code is ignored without a
     * message.
     */
    public void useGoods(String selectedId) {
        if (TextUtils.isEmpty(selectedId))
            return;
        Map<String, String> param = CommonParams.create();
        param.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // Shop types containing "pointNineGraph" use the fixed key "pointNineGraphId". All others
        // use goodsType + "Id", for example "headwearId" for goodsType "headwear".
        if (getShopType().contains("pointNineGraph")) {
            param.put("pointNineGraphId", TextUtils.isEmpty(selectedId) ? "-1" : selectedId);
        } else {
            param.put(getGoodsType() + "Id", TextUtils.isEmpty(selectedId) ? "-1" : selectedId);
        }

        HttpManager.getInstance().postCall(UrlConstants.JAVA_WEB_URL.concat(getShopType()).concat("/use"), param, new HttpManager.DefaultHttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                toast(R.string.network_error);
            }

            @Override
            public void onResponse(JsonResponse response) {
                if (response.getInt("code") == 200) {
                    CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                }
            }
        });

    }

    /**
     * initiate reads purseMode, shopType, goodsType and preview once to build the adapter, so
     * changing them afterwards does not reach an adapter already created.
     */
    public void setPurseMode(boolean purseMode) {
        this.purseMode = purseMode;
    }

    /**
     * Read only by loadList when it builds the request URL.
     */
    public void setListPath(String listPath) {
        this.listPath = listPath;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }


    public void setTargetNick(String targetNick) {
        this.targetNick = targetNick;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.shop_fragment;
    }

    /**
     * mp4_imageview scales effects with center-crop. The status view's retry block reloads the
     * list, so an error state can be retried from the UI.
     */
    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.rv_shop);
        svgaImageView = mView.findViewById(R.id.svga_imageview);

        mp4View = mView.findViewById(R.id.mp4_imageview);


        mp4View.setScaleType(ScaleType.CENTER_CROP);
        mp4View.enableVersion1(true);

        statusView = mView.findViewById(R.id.statusView);
        statusView.setStatusOffsetEnabled(false);
        statusView.setBlock(this::reloadList);
    }

    /**
     * Wraps loadList as the Unit-returning block that StatusView.setBlock takes.
     */
    private Unit reloadList() {
        loadList();
        return null;
    }

    @Override
    public void onSetListener() {
    }

    @Override
    public void initiate() {
        svgaImageView.setVisibility(View.GONE);
        // Clearing after stop stops the last frame of an effect from staying on screen once it is
        // hidden.
        svgaImageView.setClearsAfterStop(true);

        // With a single loop, onFinished fires after one pass. That callback resets svgaPlaying,
        // hides the view and allows the next effect.
        svgaImageView.setLoops(1);

        svgaImageView.setCallback(new SVGACallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onFinished() {
                svgaPlaying = false;
                svgaImageView.setVisibility(View.GONE);
                svgaImageView.stopAnimation();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onStep(int i, double v) {
            }
        });

        // The fragment's own IAnimListener methods below show and hide the video view and reset
        // svgaPlaying when a video ends or fails.
        mp4View.setAnimListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The second argument is true for every shop type except those starting with "/giftCar".
        // purseMode and the shop type are passed through unchanged.
        carAdapter = new CarAdapter(getContext(), !getShopType().startsWith("/giftCar"), purseMode, getShopType());


        carAdapter.setCarListener(new CarAdapter.CarActionListener() {

            @Override
            public void onCarSelected(String effectUrl, String carName) {
                // Empty or null effect URLs do nothing. Otherwise the text after the last "/"
                // becomes the file name, so ".../a/run.mp4" gives "run.mp4", and a URL without "/"
                // is used whole because lastIndexOf returns -1. Any exception is only logged.
                if (effectUrl != null && !effectUrl.isEmpty()) {
                    try {
                        // the file name of the url is used as the local file name
                        downloadAndPlayMp4(effectUrl, effectUrl.substring(effectUrl.lastIndexOf("/") + 1));
                    } catch (Exception e) {
                        LogUtil.d("ShopFragment::Mp4Url fail", e.getMessage());
                    }
                }
            }


            @Override
            public void onCarDefault(String url, boolean mHasNoble) {
                // The URL is passed through CryptoUtils.decodeUrl before SVGA playback, and
                // mHasNoble decides whether the user's avatar and nick are drawn into the effect.
                // An empty URL shows a toast instead.
                if (url != null && !url.isEmpty()) {
                    try {
                        String realUrl = CryptoUtils.decodeUrl(url, CryptoUtils.UrlSuffix);
                        drawSvgaEffect(realUrl, mHasNoble);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AnyExtKt.toast("url is null");
                }
            }

            @Override
            public void onCarFullSelected(String ossUrl, String fullOssUrl, String carName, boolean mHasNoble, String userNick) {
                try {
                    // Headwear shop types open HeadPreviewDialog with the decoded full URL, noble
                    // flag and nick. Every other type opens BubblePreviewDialog with only the name
                    // and ossUrl.
                    if (getShopType().contains("headwear")) {
                        HeadPreviewDialog.createDialog(requireContext())
                                .showPreview(ossUrl,CryptoUtils.decodeUrl(fullOssUrl, CryptoUtils.UrlSuffix),mHasNoble,userNick);
                    } else {
                        BubblePreviewDialog.createDialog(requireContext())
                                .showPreview(carName,ossUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        carAdapter.setPurchaseListener(new CarAdapter.CarPurchaseListener() {
            @Override
            public void onPurchase(int type, String goodsId, String goodsName, int deadline) {
                // with a target user set, the goods are given to that user
                if (hasTargetUid()) {
                    showGiveConfirm("" + targetUid, targetNick, goodsName, type, goodsId);
                    return;
                }
                showBuyOptions(type, goodsId, goodsName, deadline);
            }
        });

        // These adapter fields are set after construction but before setAdapter and the first
        // load, so the first bind already sees them.
        carAdapter.keyPrefix = getGoodsType();
        carAdapter.showTry = isPreview();

        recyclerView.setAdapter(carAdapter);
        loadList();
    }

    private boolean isPointNineGraph() {
        return getShopType().contains("pointNineGraph");
    }

    private boolean isCar() {
        // Only an exact, case-sensitive "car" goods type counts. Shop types are not consulted
        // here.
        return "car".equals(goodsType);
    }

    private boolean hasTargetUid() {
        return targetUid > 0;
    }

    /**
     * Builds a two-item menu with a cancel entry: buying for oneself goes through buyGoods and its
     * confirm dialog, and buying for someone else opens GiveGoodsActivity.
     */
    private void showBuyOptions(int type,
                                String goodsId,
                                String goodsName,
                                int deadline) {
        List<DialogButton> buttons = new ArrayList<>();
        buttons.add(RoomMemberMenus.createActionItem(getActivity().getString(R.string.buy_to_self), new RoomMemberMenus.MenuAction() {
            @Override
            public void execute() {
                buyGoods(goodsName, type, goodsId);
            }
        }));
        buttons.add(RoomMemberMenus.createActionItem(getActivity().getString(R.string.buy_to_ta), new RoomMemberMenus.MenuAction() {
            @Override
            public void execute() {
                // A positive deadline blocks giving. The refusal text is the ride message when
                // goodsType is "car" and the headwear message in every other case.
                if (deadline > 0) {
                    if (isCar()) {
                        toast(getString(R.string.noble_ride_cannot_send));
                    } else {
                        toast(getString(R.string.noble_headwear_cannot_send));
                    }
                } else {
                    Intent intent = new Intent(mContext, GiveGoodsActivity.class);
                    intent.putExtra("carName", goodsName);
                    intent.putExtra("goodsId", goodsId);
                    // Type code passed on: 0 for car goods, -1 for a "pointNineGraph" shop type,
                    // and 1 otherwise, with the car check taking priority.
                    intent.putExtra("type", isCar() ? 0 : isPointNineGraph() ? -1 : 1);
                    mContext.startActivity(intent);
                }
            }
        }));

        getDialogManager().showListWithTitle(buttons, getString(R.string.cancel));
    }

    @Override
    public boolean onVideoConfigReady(@NonNull AnimConfig config) {
        // Returning true accepts the parsed config so playback goes ahead.
        return true;
    }

    @Override
    public void onVideoStart() {
        // Visibility changes from the video listener go through ThreadManager.post instead of
        // touching the view directly in the callback.
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                mp4View.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onVideoRender(int frameIndex, AnimConfig config) {

    }

    @Override
    public void onVideoComplete() {
        // Completion of a video also clears svgaPlaying, so either kind of effect ending lets
        // drawSvgaEffect run again.
        svgaPlaying = false;
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                if (mp4View != null)
                    mp4View.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onVideoDestroy() {

    }

    @Override
    public void onFailed(int errorType, String errorMsg) {
        // Same reset as on completion: failure clears the flag and hides the view, so a broken
        // effect does not block later ones.
        svgaPlaying = false;
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                if (mp4View != null)
                    mp4View.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shows loading first. A detached fragment goes straight to the error state with no request.
     */
    private void loadList() {
        statusView.showLoading();

        if (!isAdded() || getShopType() == null) {
            statusView.showError();
            return;
        }
        final Map<String, String> param = CommonParams.create();

        // Without an auth core, uid and ticket come from DemoCache. The ticket is the first stored
        // one and is left out when none exist, so the request is still sent.
        if (CoreManager.getCore(IAuthCore.class) == null) {
            param.put("uid", "" + DemoCache.readCurrentAccountInfo().getUid());
            TicketInfo ticketInfo = DemoCache.readTicketInfo();
            if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
                param.put("ticket", ticketInfo.getTickets().get(0).getTicket());
            }
        } else {
            param.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
            param.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        }

        // A single fixed page of up to 500 items is requested, and no further pages are loaded.
        param.put("pageNum", "1");
        param.put("pageSize", "500");

        // Purse mode adds sort=1 and, below, switches the request from POST to GET on the same
        // URL.
        if (purseMode) {
            param.put("sort", "1");
        }

        HttpManager.HttpCallback callBack = new HttpManager.HttpCallback<JsonResponse>() {

            @Override
            public void onError(Exception e) {
                statusView.showError();
                e.printStackTrace();

                // Closes any progress dialog left by an earlier action before reporting the
                // failure.
                if (getActivity() != null && getDialogManager() != null) {
                    getDialogManager().dismissIfActive();
                }
                if (isAdded()) {
                    toast(getResources().getString(R.string.network_error));
                }
            }

            @Override
            public void onResponse(JsonResponse response) {
                if ((getActivity() != null) && (getDialogManager() != null)) {
                    getDialogManager().dismissIfActive();
                }
                if (response.getInt("code") == 200) {
                    List<JsonResponse> goodsList = response.getList("data");
                    // In non-purse mode every returned item is marked isPurse 0 before it reaches
                    // the adapter.
                    if (!purseMode && goodsList != null && !goodsList.isEmpty()) {
                        for (JsonResponse o : goodsList) {
                            o.put("isPurse", 0);
                        }
                    }
                    // Only a non-null empty list shows the empty state. A null list shows content
                    // and is still passed to setNewData.
                    if (goodsList != null && goodsList.isEmpty()) {
                        statusView.showEmpty();
                    } else {
                        statusView.showContent();
                    }
                    if (carAdapter != null) {
                        carAdapter.setNewData(goodsList);
                    }
                } else if (isAdded()) {
                    toast(getResources().getString(R.string.network_error));
                    toast(response.getString("message", getResources().getString(R.string.network_error)));
                }
            }
        };
        if (purseMode) {
            HttpManager.getInstance().get(UrlConstants.JAVA_WEB_URL.concat(getShopType()).concat(listPath), param, callBack);
        } else {
            HttpManager.getInstance().postCall(UrlConstants.JAVA_WEB_URL.concat(getShopType()).concat(listPath), param, callBack);
        }
    }


    /**
     * Downloads the effect under the given file name. Success and failure are both moved onto
     * runMainBlock, which takes Unit-returning blocks, hence the helpers returning null. Progress
     * callbacks are ignored.
     */
    private void downloadAndPlayMp4(String url, String s) {
        DealMesgControl.Companion.getINSTANCE()
                .download(url, s, new OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(String path) {
                        LogUtil.d(tag, "onDownload Mp4path:" + path);
                        DealMesgControl.Companion.getINSTANCE().runMainBlock(() -> showView(path));
                    }

                    @Override
                    public void onDownloadFailed(String errorMessage) {
                        DealMesgControl.Companion.getINSTANCE().runMainBlock(() -> hideView());
                    }

                    @Override
                    public void onDownloading(Long total) {

                    }

                    private Unit showView(String path) {
                        if (null != mp4View) {
                            mp4View.setVisibility(View.VISIBLE);
                            // The video view is shown before startPlay. onVideoStart,
                            // onVideoComplete and onFailed then manage its visibility.
                            mp4View.startPlay(new File(path));
                        }
                        return null;
                    }

                    private Unit hideView() {
                        if (null != mp4View) {
                            mp4View.setVisibility(View.GONE);
                        }
                        return null;
                    }


                });
    }

    private void drawSvgaEffect(String svgaUrl, boolean hasNoble) throws MalformedURLException {
        try {
            // Returns without any work while another effect is marked as playing.
            if (svgaPlaying) return;
            LogUtil.d(tag, "drawSvgaEffect-url:" + svgaUrl);

            // The flag is set before the asynchronous decode, and every failure path below resets
            // it so the guard does not stay stuck.
            svgaPlaying = true;
            SVGAParser parser = SVGAParser.shareParser();

            SVGALogger.INSTANCE.setLogEnabled(true);

            // When no shared parser is returned, the flag is reset and nothing is shown.
            if (null != parser) {
                parser.decodeFromURL(new URL(svgaUrl), new SVGAParser.ParseCompletion() {

                                    @Override
                                    public void onComplete(@NonNull SVGAVideoEntity videoEntity) {
                                        SVGADrawable drawable;
                                        // Noble effects get an avatar entity built from the user's
                                        // avatar and nick. Other effects are drawn from the video
                                        // entity alone.
                                        if (hasNoble) {
                                            if (userInfo == null) {
                                                userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
                                            }

                                            drawable = new SVGADrawable(videoEntity, AvatarEntityBuilder.INSTANCE.createEntity(getResources(), userInfo.getAvatar(), userInfo.getNick()));
                                        } else {
                                            drawable = new SVGADrawable(videoEntity);
                                        }
                                        svgaImageView.setImageDrawable(drawable);
                                        svgaImageView.startAnimation();
                                        svgaImageView.setVisibility(View.VISIBLE);
                                        // Fades the effect in from alpha 0 to 1 over 800 ms with
                                        // ease-in-out, after it is made visible.
                                        ObjectAnimator objectAnimator = ObjectAnimator
                                                .ofFloat(svgaImageView, "alpha", 0.0f, 1.0f)
                                                .setDuration(800);
                                        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                        objectAnimator.start();
                                    }

                                    @Override
                                    public void onError() {
                                        svgaPlaying = false;
                                    }
                                }
                        , new SVGAParser.PlayCallback() {
                            @Override
                            public void onPlay(@NotNull List<? extends File> list) {
                                // Each file in the list is played through the one shared
                                // FilePlayHelper, which is created here on first use.
                                if (mp4Helper == null) {
                                    mp4Helper = new FilePlayHelper();
                                }
                                for (File file : list) {
                                    LogUtil.e("SvgHelper", "  " + file.getAbsolutePath() + "  " + file.getName());
                                    mp4Helper.play(requireContext(), file);
                                }
                            }
                        });
            } else {
                svgaPlaying = false;
            }

        } catch (Exception ex) {
            // Any exception in setup, including a malformed URL, resets the flag and is logged
            // rather than thrown.
            svgaPlaying = false;
            LogUtil.d(tag, "drawSvgaEffect-error:" + ex.getMessage());
        }
    }


    private void showGiveConfirm(String toUid, String nick, String goodsName, int type, String goodsId) {
        // The confirm text formats give_sure_tips with the shop name, goods name and the
        // targetNick field. Confirming sends the gift.
        getDialogManager().showConfirmDialog(Html.fromHtml(getResources().getString(R.string.give_sure_tips, getTargetName(), goodsName, this.targetNick)), true, new CommonDialog.DialogActionAdapter() {
            @Override
            public void onConfirm() {
                giveGoods(toUid, type, goodsId);
            }
        });
    }

    /**
     * Empty receiver or goods id stops with a params_error toast before any request. The
     * parameters come from HttpManager.commonParams rather than CommonParams.
     */
    private void giveGoods(String toUid, int type, String goodsId) {
        if (TextUtils.isEmpty(toUid) || TextUtils.isEmpty(goodsId)) {
            toast(getResources().getString(R.string.params_error));
            return;
        }
        Map<String, String> paramMap = HttpManager.commonParams();
        paramMap.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        paramMap.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        paramMap.put("targetUid", toUid);
        paramMap.put("type", "" + type);

        if (getShopType().contains("pointNineGraph")) {
            paramMap.put("pointNineGraphId", goodsId);
        } else {
            paramMap.put(getGoodsType() + "Id", goodsId);
        }
        // The gift URL is chosen as follows: car goods use the car give URL, shop types containing
        // "pointNineGraph" use the bubble give URL, and everything else uses the headwear give
        // URL.
        String url = isCar() ?
                UrlConstants.getCarGiveUrl() :
                getShopType().contains("pointNineGraph") ?
                        UrlConstants.getBubbleGiveUrl() :
                        UrlConstants.getHeadWearGiveUrl();

        // Sent as GET. Both success and failure show the server message, and failure falls back to
        // the generic network error text.
        HttpManager.getInstance().get(url, paramMap, new HttpManager.HttpCallback<JsonResponse>() {


            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                toast(R.string.network_error);
            }

            @Override
            public void onResponse(JsonResponse response) {
                if (response.getInt("code") == 200) {
                    toast(response.getString("message"));
                } else {
                    toast(response.getString("message", getResources().getString(R.string.network_error)));
                }
            }
        });
    }

    /**
     * Asks for confirmation, then shows a progress dialog and posts to shopType + "/purse". Both
     * callbacks dismiss that dialog when an activity is attached.
     */
    private void buyGoods(String goodsName, int type, String goodsId) {
        String sureTip = getResources().getString(R.string.buy_shop_sure_tips, getTargetName(), goodsName);
        getDialogManager().showConfirmDialog(Html.fromHtml(sureTip), true, new CommonDialog.DialogActionAdapter() {
            @Override
            public void onConfirm() {
                getDialogManager().showProgressDialog(getContext(), getResources().getString(R.string.network_loading));
                Map<String, String> paramMap = CommonParams.create();
                String myUid = "" + CoreManager.getCore(IAuthCore.class).getCurrentUid();
                // The uid sent is the target when one is positive, and otherwise the current user.
                paramMap.put("uid", hasTargetUid() ? "" + targetUid : myUid);
                paramMap.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
                paramMap.put("type", type + "");
                if (getShopType().contains("pointNineGraph")) {
                    paramMap.put("pointNineGraphId", goodsId);
                } else {
                    paramMap.put(getGoodsType() + "Id", goodsId);
                }
                HttpManager.getInstance()
                        .postCall(UrlConstants.JAVA_WEB_URL
                                .concat(getShopType())
                                .concat("/purse"), paramMap, new HttpManager.HttpCallback<JsonResponse>() {
                            @Override
                            public void onError(Exception e) {
                                e.printStackTrace();

                                if (getActivity() != null && getDialogManager() != null) {
                                    getDialogManager().dismissIfActive();
                                }
                                toast(getResources().getString(R.string.network_error));
                            }

                            @Override
                            public void onResponse(JsonResponse response) {
                                if ((getActivity() != null) && (getDialogManager() != null)) {
                                    getDialogManager().dismissIfActive();
                                }
                                // On success the server message is shown, defaulting to
                                // buy_success, and the current user's info is requested again so
                                // owned goods refresh.
                                if (response.getInt("code") == 200) {
                                    toast(response.getString("message", getResources().getString(R.string.buy_success)));
                                    CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                                } else {
                                    toast(response.getString("message", getResources().getString(R.string.network_error)));
                                }
                            }
                        });
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mp4Helper != null) {
            mp4Helper.release();
            mp4Helper = null;
        }
    }

    @Override
    public void onDestroy() {
        // The request is sent after the fragment is destroyed, and useGoods skips it when nothing
        // is selected.
        super.onDestroy();
        // applies the item left selected in the adapter
        if (carAdapter != null) useGoods(carAdapter.selectedId);
    }
}
