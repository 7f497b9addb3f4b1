/*
 * Persists sign-in, configuration, upload, room, gift and follower data across app starts in one
 * private SharedPreferences file. Simple values are stored as primitives and objects as Gson JSON
 * strings. Every object write goes through putObject, where null deletes the key, and every object
 * read goes through getObject, which turns a missing or unreadable value into null. getList turns
 * that null into an empty list, so some readers below never return null and others do. Purchases
 * are the one type stored through a separate record form.
 */
package com.pelridor.xchat_core;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.TicketInfo;
import com.pelridor.xchat_core.bean.ClientConfigure;
import com.pelridor.xchat_core.bean.GameReportBean;
import com.pelridor.xchat_core.bean.GiftPurseBean;
import com.pelridor.xchat_core.bean.VideoRoomTagInfo;
import com.pelridor.xchat_core.faceu.repo.FaceUnityConfigure;
import com.pelridor.xchat_core.faceu.repo.StickerInfo;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.initial.InitInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.HomeTabModel;
import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.pelridor.xchat_core.user.bean.CountryInfo;

import org.json.JSONException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * What the app keeps on the device between starts: the signed-in account and its ticket, the init
 * and client configuration, upload token, list settings, room history, gift and sticker lists...
 * Each value is kept in one SharedPreferences file, objects as JSON.
 */
public class DemoCache {
    /**
     * Every key below lives in this one file, which is private to the app.
     */
    private static final String PREFS = "demo_cache";

    private static final String KEY_ACCOUNT = "current_account";
    private static final String KEY_TICKET = "ticket_info";
    private static final String KEY_CLIENT_CONFIGURE = "client_configure";
    private static final String KEY_FACE_UNITY_CONFIGURE = "face_unity_configure";
    private static final String KEY_INIT_INFO = "init_info";
    private static final String KEY_INIT_INFO_TIME = "init_info_saving_time";
    private static final String KEY_QINIU_TOKEN = "qiniu_token";
    private static final String KEY_QINIU_TOKEN_EXPIRE = "qiniu_token_expire";
    private static final String KEY_LIST_STYLE = "list_style_type";
    private static final String KEY_WALLET_ORDERS = "wallet_order_record";
    private static final String KEY_HOME_ROOM_TAGS = "home_room_tag_list";
    private static final String KEY_HISTORY_ACCOUNTS = "history_accounts";
    private static final String KEY_GAME_COLLECTION = "game_collection";
    private static final String KEY_COLLECT_GIFT_ID = "collect_gift_id";
    private static final String KEY_HISTORY_ROOM = "history_room";
    private static final String KEY_RECOMMEND_ROOM = "recommend_room";
    private static final String KEY_NEED_COMPLETE_INFO = "need_complete_info";
    private static final String KEY_ROOM_STICKERS = "room_sticker_list";
    private static final String KEY_CLEAR_SCREEN = "clear_screen_state";
    private static final String KEY_INIT_COUNTRY = "init_country_info";
    private static final String KEY_NEW_FOLLOWERS = "new_followers";
    private static final String KEY_LOGIN_SUCCESS = "login_success";
    private static final String KEY_CELEBRITY_GIFTS = "celebrity_gift_list";
    private static final String KEY_RELATION_GIFTS = "relation_gifts";

    private static final Gson GSON = new Gson();

    /**
     * Fetches the file from the app context on every call. The platform returns the same
     * SharedPreferences object for the same name, so repeated calls are cheap.
     */
    private static SharedPreferences prefs() {
        Context context = BasicConfig.INSTANCE.getAppContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void putObject(String key, Object value) {
        // A null value deletes the key instead of storing the text null, so a later getObject for
        // that key returns null, just as if nothing had ever been saved.
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after this call already sees the new value.
            prefs().edit().putString(key, GSON.toJson(value)).apply();
        }
    }

    private static <T> T getObject(String key, Type type) {
        String json = prefs().getString(key, null);
        // A missing or empty string is treated as nothing stored.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Works like getObject but never returns null. A missing, empty or unreadable list comes back
     * as a new empty ArrayList that the caller may change and save back.
     */
    private static <T> List<T> getList(String key, Type type) {
        List<T> list = getObject(key, type);
        return list == null ? new ArrayList<T>() : list;
    }

    // ---- account and ticket

    public static void saveCurrentAccountInfo(AccountInfo accountInfo) {
        putObject(KEY_ACCOUNT, accountInfo);
    }

    public static AccountInfo readCurrentAccountInfo() {
        return getObject(KEY_ACCOUNT, AccountInfo.class);
    }

    public static void saveTicketInfo(TicketInfo ticketInfo) {
        putObject(KEY_TICKET, ticketInfo);
    }

    public static TicketInfo readTicketInfo() {
        return getObject(KEY_TICKET, TicketInfo.class);
    }

    public static List<AccountInfo> getListHistoryAccount() {
        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds AccountInfo objects instead of maps.
        return getList(KEY_HISTORY_ACCOUNTS, new TypeToken<ArrayList<AccountInfo>>() {
        }.getType());
    }

    public static void saveListHistoryAccount(List<AccountInfo> accounts) {
        putObject(KEY_HISTORY_ACCOUNTS, accounts);
    }

    /**
     * Stays false until saveLoginSuccess is called. AuthCoreImpl sets it true on each successful
     * account answer.
     */
    public static boolean isLoginSuccess() {
        return prefs().getBoolean(KEY_LOGIN_SUCCESS, false);
    }

    public static void saveLoginSuccess(boolean success) {
        prefs().edit().putBoolean(KEY_LOGIN_SUCCESS, success).apply();
    }

    public static void needCompleteInfo(boolean need) {
        prefs().edit().putBoolean(KEY_NEED_COMPLETE_INFO, need).apply();
    }

    public static boolean isNeedCompleteInfo() {
        return prefs().getBoolean(KEY_NEED_COMPLETE_INFO, false);
    }

    // ---- configuration

    public static void saveClientConfigure(ClientConfigure clientConfigure) {
        putObject(KEY_CLIENT_CONFIGURE, clientConfigure);
    }

    public static ClientConfigure readClientConfigure() {
        return getObject(KEY_CLIENT_CONFIGURE, ClientConfigure.class);
    }

    public static void saveInitInfo(InitInfo initInfo) {
        putObject(KEY_INIT_INFO, initInfo);
    }

    public static InitInfo readInitInfo() {
        return getObject(KEY_INIT_INFO, InitInfo.class);
    }

    public static void saveInitInfoSavingTime(long time) {
        // Stored under its own key, apart from the init info itself, so saving one does not update
        // the other.
        prefs().edit().putLong(KEY_INIT_INFO_TIME, time).apply();
    }

    public static long readInitInfoSavingTime() {
        // A value of 0 means no saving time was ever stored.
        return prefs().getLong(KEY_INIT_INFO_TIME, 0);
    }

    public static void saveFaceUnityConfigure(FaceUnityConfigure configure) {
        putObject(KEY_FACE_UNITY_CONFIGURE, configure);
    }

    public static FaceUnityConfigure readFaceUnityConfigure() {
        return getObject(KEY_FACE_UNITY_CONFIGURE, FaceUnityConfigure.class);
    }

    public static void putHomeRoomTagList(List<VideoRoomTagInfo> tags) {
        putObject(KEY_HOME_ROOM_TAGS, tags);
    }

    public static List<VideoRoomTagInfo> getHomeRoomTagList() {
        return getList(KEY_HOME_ROOM_TAGS, new TypeToken<ArrayList<VideoRoomTagInfo>>() {
        }.getType());
    }

    public static void saveInitCountryInfo(CountryInfo countryInfo) {
        putObject(KEY_INIT_COUNTRY, countryInfo);
    }

    public static CountryInfo readInitCountryInfo() {
        return getObject(KEY_INIT_COUNTRY, CountryInfo.class);
    }

    // ---- upload token

    public static void saveQiNiuToken(String token) {
        prefs().edit().putString(KEY_QINIU_TOKEN, token).apply();
    }

    public static String readQiNiuToken() {
        // Returns an empty string, not null, when no token was saved. The expiry reads 0 in the
        // same case.
        return prefs().getString(KEY_QINIU_TOKEN, "");
    }

    public static void saveQiNiuTokenExpire(long time) {
        prefs().edit().putLong(KEY_QINIU_TOKEN_EXPIRE, time).apply();
    }

    public static long readQiNiuTokenExpire() {
        return prefs().getLong(KEY_QINIU_TOKEN_EXPIRE, 0);
    }

    // ---- list and screen settings

    public static int getListStyleType() {
        // 0 is the style returned when none has been saved.
        return prefs().getInt(KEY_LIST_STYLE, 0);
    }

    public static void saveListStyleType(int type) {
        prefs().edit().putInt(KEY_LIST_STYLE, type).apply();
    }

    /** Remembers that the clear-screen hint was shown. */
    public static void putClearScreenState() {
        // Through this class the flag can only be set, never cleared.
        prefs().edit().putBoolean(KEY_CLEAR_SCREEN, true).apply();
    }

    public static boolean readClearScreenState() {
        return prefs().getBoolean(KEY_CLEAR_SCREEN, false);
    }

    // ---- purchases not yet confirmed by the server

    /** A purchase is kept as its original JSON and signature, from which it is rebuilt. */
    private static class PurchaseRecord {
        /**
         * A Purchase is not passed to Gson itself. Its original JSON and signature are stored, and
         * the Purchase constructor takes them back in readWalletOrderRecord.
         */
        String json;
        String signature;
    }

    public static void saveWalletOrderRecord(List<Purchase> purchases) {
        // Null deletes the stored list, while an empty list is stored as an empty JSON array.
        if (purchases == null) {
            putObject(KEY_WALLET_ORDERS, null);
            return;
        }
        List<PurchaseRecord> records = new ArrayList<>();
        for (Purchase purchase : purchases) {
            PurchaseRecord record = new PurchaseRecord();
            record.json = purchase.getOriginalJson();
            record.signature = purchase.getSignature();
            records.add(record);
        }
        putObject(KEY_WALLET_ORDERS, records);
    }

    public static List<Purchase> readWalletOrderRecord() {
        List<PurchaseRecord> records = getList(KEY_WALLET_ORDERS, new TypeToken<ArrayList<PurchaseRecord>>() {
        }.getType());
        List<Purchase> purchases = new ArrayList<>();
        for (PurchaseRecord record : records) {
            // A record whose JSON the Purchase constructor rejects is skipped without notice, so
            // the result can be shorter than what was saved. For example, three records with one
            // bad one give two purchases.
            try {
                purchases.add(new Purchase(record.json, record.signature));
            } catch (JSONException ignored) {
            }
        }
        return purchases;
    }

    // ---- rooms

    public static void saveHistoryRoom(List<HomeTabModel> rooms) {
        putObject(KEY_HISTORY_ROOM, rooms);
    }

    public static List<HomeTabModel> readHistoryRoom() {
        // Unlike the readers built on getList, this reader and the other getObject list readers
        // return null when nothing is stored.
        return getObject(KEY_HISTORY_ROOM, new TypeToken<ArrayList<HomeTabModel>>() {
        }.getType());
    }

    public static void saveRecommendRoom(List<HomeTabModel> rooms) {
        putObject(KEY_RECOMMEND_ROOM, rooms);
    }

    public static List<HomeTabModel> readRecommendRoom() {
        return getObject(KEY_RECOMMEND_ROOM, new TypeToken<ArrayList<HomeTabModel>>() {
        }.getType());
    }

    public static void saveRoomStickerList(List<StickerInfo> stickers) {
        putObject(KEY_ROOM_STICKERS, stickers);
    }

    public static List<StickerInfo> readRoomStickerList() {
        return getObject(KEY_ROOM_STICKERS, new TypeToken<ArrayList<StickerInfo>>() {
        }.getType());
    }

    // ---- gifts, games, followers

    public static List<String> getCollectGiftId() {
        // Gift ids are kept as strings, and the list is empty rather than null when none were
        // saved.
        return getList(KEY_COLLECT_GIFT_ID, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public static void saveCollectGiftId(List<String> giftIds) {
        putObject(KEY_COLLECT_GIFT_ID, giftIds);
    }

    public static void saveCelebrityGiftList(List<GiftInfo> gifts) {
        putObject(KEY_CELEBRITY_GIFTS, gifts);
    }

    public static List<GiftInfo> readCelebrityGiftList() {
        return getObject(KEY_CELEBRITY_GIFTS, new TypeToken<ArrayList<GiftInfo>>() {
        }.getType());
    }

    public static void saveRelationGifts(List<GiftPurseBean> gifts) {
        putObject(KEY_RELATION_GIFTS, gifts);
    }

    public static List<GiftPurseBean> getRelationGifts() {
        return getObject(KEY_RELATION_GIFTS, new TypeToken<ArrayList<GiftPurseBean>>() {
        }.getType());
    }

    public static void saveGameCollection(List<GameReportBean> list) {
        putObject(KEY_GAME_COLLECTION, list);
    }

    public static List<GameReportBean> readGameCollection() {
        return getList(KEY_GAME_COLLECTION, new TypeToken<ArrayList<GameReportBean>>() {
        }.getType());
    }

    public static List<AttentionInfo> getListNewFollowers() {
        return getList(KEY_NEW_FOLLOWERS, new TypeToken<ArrayList<AttentionInfo>>() {
        }.getType());
    }

    public static void saveListNewFollowers(List<AttentionInfo> followers) {
        putObject(KEY_NEW_FOLLOWERS, followers);
    }
}
