// Stand-in for NetEase NIM SDK: entry of the in-process IM; getService hands out the services acting for this app's client.
package com.netease.nimlib.sdk;

import android.content.Context;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.impl.ImHub;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.util.api.RequestResult;
import java.util.HashMap;
import java.util.Map;

public final class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static Context context;
    private static SDKOptions options = SDKOptions.DEFAULT;

    static {
        SERVICES.put(AuthService.class, new AuthService());
        SERVICES.put(AuthServiceObserver.class, new AuthServiceObserver());
        SERVICES.put(MsgService.class, new MsgService());
        SERVICES.put(MsgServiceObserve.class, new MsgServiceObserve());
        SERVICES.put(FriendService.class, new FriendService());
        SERVICES.put(com.netease.nimlib.sdk.friend.FriendServiceObserve.class, new com.netease.nimlib.sdk.friend.FriendServiceObserve());
        SERVICES.put(UserService.class, new UserService());
        SERVICES.put(UserServiceObserve.class, new UserServiceObserve());
        SERVICES.put(ChatRoomService.class, new ChatRoomService());
        SERVICES.put(ChatRoomServiceObserver.class, new ChatRoomServiceObserver());
    }

    private NIMClient() {
    }

    public static void init(Context c, LoginInfo info, SDKOptions o) {
        config(c, info, o);
        initSDK();
    }

    public static void config(Context c, LoginInfo info, SDKOptions o) {
        context = c == null ? null : c.getApplicationContext();
        options = o == null ? SDKOptions.DEFAULT : o;
        if (info != null) {
            ((AuthService) SERVICES.get(AuthService.class)).login(info);
        }
    }

    /**
     * Empty in this stub; in the NIM SDK this call completes the start that config prepares.
     */
    public static void initSDK() {
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static StatusCode getStatus() {
        return ImHub.get().app().status();
    }

    public static String getCurrentAccount() {
        return ImHub.get().app().account();
    }

    /**
     * Empty here, unlike the NIM SDK, where it turns the IM's notifications on or off.
     */
    public static void toggleNotification(boolean on) {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) SERVICES.get(clazz);
    }

    public static <T> RequestResult<T> syncRequest(InvocationFuture<T> future) {
        return new RequestResult<>(future.code, future.result, future.exception);
    }

    /**
     * Timeout ignored: the stub returns at once, where the NIM SDK waits at most that long.
     */
    public static <T> RequestResult<T> syncRequest(InvocationFuture<T> future, long timeout) {
        return syncRequest(future);
    }
}
