// Stand-in for NetEase NIM UIKit: the UIKit's entry. It keeps what the app sets up (the listeners, the common
// chat actions, the view holders of custom messages) and opens the one-to-one chat screen.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.os.Bundle;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeListener;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NimUIKit {
    /** Hears that a one-to-one chat was opened. */
    public interface OnP2PSessionOpenListener {
        void onP2PSessionOpened(String account);
    }

    private static final String P2P_ACTIVITY = "com.netease.nim.uikit.business.session.activity.P2PMessageActivity";

    private static Context context;
    private static String account;
    private static SessionEventListener sessionListener;
    private static IUserInfoProvider userInfoProvider = a -> NimUserInfoCache.getInstance().getUserInfo(a);
    private static boolean onlineStateEnabled;
    private static final List<OnlineStateChangeListener> ONLINE_LISTENERS = new ArrayList<>();

    /** The actions and settings of every one-to-one chat. */
    public static SessionCustomization commonP2PSessionCustomization = new SessionCustomization();
    /** Told each time a one-to-one chat comes to the front. */
    public static OnP2PSessionOpenListener onP2PSessionOpenListener;

    private NimUIKit() {
    }

    /**
     * The UIKit's own init also sets up its options, caches and observers, while this stub only
     * keeps the application context.
     */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account != null ? account : NIMClient.getCurrentAccount();
    }

    public static void setAccount(String a) {
        account = a;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setOnP2PSessionOpenListener(OnP2PSessionOpenListener listener) {
        onP2PSessionOpenListener = listener;
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.registerTipMsgViewHolder(viewHolder);
    }

    public static boolean enableOnlineState() {
        return onlineStateEnabled;
    }

    public static void setOnlineStateEnabled(boolean enabled) {
        onlineStateEnabled = enabled;
    }

    public static synchronized void addOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        if (!ONLINE_LISTENERS.contains(listener)) {
            ONLINE_LISTENERS.add(listener);
        }
    }

    public static synchronized void removeOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        ONLINE_LISTENERS.remove(listener);
    }

    public static void notifyOnlineStateChange(Set<String> accounts) {
        List<OnlineStateChangeListener> copy;
        synchronized (NimUIKit.class) {
            copy = new ArrayList<>(ONLINE_LISTENERS);
        }
        for (OnlineStateChangeListener l : copy) {
            l.onlineStateChange(new HashSet<>(accounts));
        }
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null, null);
    }

    public static void startP2PSession(Context context, String account, Bundle args) {
        startP2PSession(context, account, null, args);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        startP2PSession(context, account, anchor, null);
    }

    /** Opens the one-to-one chat screen of the app with the common actions. */
    public static void startP2PSession(Context context, String account, IMMessage anchor, Bundle args) {
        if (context == null) {
            return;
        }
        // The UIKit starts its chat activity directly, while this stub finds the activity's Kotlin
        // Companion by reflection and calls its start. It throws IllegalStateException when that
        // class or method is absent.
        try {
            Class<?> activity = Class.forName(P2P_ACTIVITY);
            Object companion = activity.getField("Companion").get(null);
            Method start = companion.getClass().getMethod("start", Context.class, String.class,
                    SessionCustomization.class, IMMessage.class, Bundle.class);
            start.invoke(companion, context, account, commonP2PSessionCustomization, anchor, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The chat screen " + P2P_ACTIVITY + " is not built", e);
        }
    }
}
