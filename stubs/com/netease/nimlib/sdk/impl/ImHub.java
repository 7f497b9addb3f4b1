// Stand-in for NetEase NIM SDK: the in-process IM server. It keeps users, friends, black lists, message history,
// recent contacts and chat rooms per account, and delivers what one client sends to the observers of the clients
// logged in as the receiver (the app's own client, and any further client a test connects with connect(account)).
package com.netease.nimlib.sdk.impl;

import android.os.Handler;
import android.os.Looper;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImHub {
    private static final ImHub INSTANCE = new ImHub();

    public static ImHub get() {
        return INSTANCE;
    }

    /** One logged-in IM client: an account and the observers registered on it. */
    public static final class Client {
        String account;
        String token;
        StatusCode status = StatusCode.UNLOGIN;
        public String chattingAccount;
        public int kickedClientType;
        public final Set<String> rooms = new LinkedHashSet<>();
        public final List<Observer<List<IMMessage>>> receive = new CopyOnWriteArrayList<>();
        public final List<Observer<List<RecentContact>>> recent = new CopyOnWriteArrayList<>();
        public final List<Observer<RecentContact>> recentDeleted = new CopyOnWriteArrayList<>();
        public final List<Observer<IMMessage>> msgStatus = new CopyOnWriteArrayList<>();
        public final List<Observer<CustomNotification>> notifications = new CopyOnWriteArrayList<>();
        public final List<Observer<StatusCode>> online = new CopyOnWriteArrayList<>();
        public final List<Observer<List<NimUserInfo>>> userUpdate = new CopyOnWriteArrayList<>();
        public final List<Observer<com.netease.nimlib.sdk.friend.model.BlackListChangedNotify>> blackListChanged = new CopyOnWriteArrayList<>();
        public final List<Observer<com.netease.nimlib.sdk.friend.model.FriendChangedNotify>> friendChanged = new CopyOnWriteArrayList<>();
        public final List<Observer<List<ChatRoomMessage>>> roomReceive = new CopyOnWriteArrayList<>();
        public final List<Observer<ChatRoomKickOutEvent>> roomKick = new CopyOnWriteArrayList<>();

        public String account() {
            return status == StatusCode.LOGINED ? account : null;
        }

        public StatusCode status() {
            return status;
        }

        /** Sends a message as this client's account (what MsgService.sendMessage does for the app). */
        public int send(IMMessage message) {
            return INSTANCE.send(this, (MessageImpl) message);
        }

        /** Sends a chat-room message as this client's account. */
        public int sendToRoom(ChatRoomMessage message) {
            return INSTANCE.sendToRoom(this, (ChatRoomMessageImpl) message);
        }

        public List<IMMessage> history(String sessionId) {
            return new ArrayList<>(INSTANCE.box(account).history(sessionId));
        }

        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            toggle(receive, observer, register);
        }

        public void observeRoomMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            toggle(roomReceive, observer, register);
        }
    }

    /** What the IM keeps for one account. */
    static final class Box {
        final Map<String, List<MessageImpl>> sessions = new HashMap<>();
        final Map<String, RecentContactImpl> recents = new LinkedHashMap<>();
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> blackList = new LinkedHashSet<>();
        final List<CustomNotification> pendingNotifications = new ArrayList<>();

        List<MessageImpl> history(String sessionId) {
            List<MessageImpl> list = sessions.get(sessionId);
            if (list == null) {
                list = new ArrayList<>();
                sessions.put(sessionId, list);
            }
            return list;
        }
    }

    static final class Room {
        final String id;
        String creator;
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final LinkedHashMap<String, String> queue = new LinkedHashMap<>();
        final List<ChatRoomMessageImpl> history = new ArrayList<>();

        Room(String id) {
            this.id = id;
        }
    }

    private final Client app = new Client();
    private final List<Client> clients = new CopyOnWriteArrayList<>(Collections.singletonList(app));
    private final Map<String, UserImpl> users = new HashMap<>();
    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final List<MsgAttachmentParser> parsers = new CopyOnWriteArrayList<>();

    private ImHub() {
    }

    /** The client of this app (the one NIMClient's services act for). */
    public Client app() {
        return app;
    }

    /** Logs a further client in, as another account would from its own device. */
    public synchronized Client connect(String account) {
        Client c = new Client();
        login(c, account, "");
        clients.add(c);
        return c;
    }

    public synchronized void disconnect(Client c) {
        logout(c);
        if (c != app) {
            clients.remove(c);
        }
    }

    public static <T> void toggle(List<T> list, T item, boolean register) {
        if (item == null) {
            return;
        }
        if (register) {
            if (!list.contains(item)) {
                list.add(item);
            }
        } else {
            list.remove(item);
        }
    }

    public static <T> void post(List<Observer<T>> observers, T event) {
        for (Observer<T> o : observers) {
            new Handler(Looper.getMainLooper()).post(() -> o.onEvent(event));
        }
    }

    public synchronized Box box(String account) {
        Box b = boxes.get(account);
        if (b == null) {
            b = new Box();
            boxes.put(account, b);
        }
        return b;
    }

    // ---- accounts

    public synchronized int login(Client c, String account, String token) {
        // Any non-empty account logs in here with any token, and its user is created on the spot,
        // whereas the NIM server rejects an account or token it does not know.
        if (account == null || account.isEmpty()) {
            return ResponseCode.RES_EUIDPASS;
        }
        c.account = account;
        c.token = token;
        user(account, true);
        setStatus(c, StatusCode.LOGINED);
        Box box = box(account);
        if (!box.pendingNotifications.isEmpty()) {
            for (CustomNotification n : box.pendingNotifications) {
                post(c.notifications, n);
            }
            box.pendingNotifications.clear();
        }
        return ResponseCode.RES_SUCCESS;
    }

    public synchronized void logout(Client c) {
        for (String roomId : new ArrayList<>(c.rooms)) {
            exitRoom(c, roomId);
        }
        c.chattingAccount = null;
        setStatus(c, StatusCode.UNLOGIN);
    }

    public void setStatus(Client c, StatusCode status) {
        c.status = status;
        post(c.online, status);
    }

    // ---- users

    public synchronized UserImpl user(String account) {
        return users.get(account);
    }

    public synchronized UserImpl user(String account, boolean create) {
        UserImpl u = users.get(account);
        if (u == null && create) {
            u = new UserImpl(account);
            users.put(account, u);
        }
        return u;
    }

    /** Sets a profile in the directory (what the app's server does when an account is made or edited). */
    public synchronized NimUserInfo putUser(String account, String name, String avatar) {
        UserImpl u = user(account, true);
        u.name = name;
        u.avatar = avatar;
        List<NimUserInfo> changed = Collections.singletonList(u);
        for (Client c : clients) {
            post(c.userUpdate, changed);
        }
        return u;
    }

    public synchronized void updateUser(Client c, Map<com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum, Object> fields) {
        UserImpl u = user(c.account, true);
        for (Map.Entry<com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum, Object> e : fields.entrySet()) {
            Object v = e.getValue();
            String s = v == null ? null : String.valueOf(v);
            switch (e.getKey()) {
                case Name: u.name = s; break;
                case AVATAR: u.avatar = s; break;
                case SIGNATURE: u.signature = s; break;
                case EMAIL: u.email = s; break;
                case BIRTHDAY: u.birthday = s; break;
                case MOBILE: u.mobile = s; break;
                case EXTEND: u.extension = s; break;
                case GENDER:
                    int g = v instanceof Number ? ((Number) v).intValue() : 0;
                    u.gender = g == 1 ? com.netease.nimlib.sdk.uinfo.constant.GenderEnum.MALE
                            : g == 2 ? com.netease.nimlib.sdk.uinfo.constant.GenderEnum.FEMALE
                            : com.netease.nimlib.sdk.uinfo.constant.GenderEnum.UNKNOWN;
                    break;
            }
        }
        List<NimUserInfo> changed = Collections.singletonList(u);
        for (Client other : clients) {
            post(other.userUpdate, changed);
        }
    }

    public synchronized List<NimUserInfo> allUsers() {
        return new ArrayList<>(users.values());
    }

    // ---- friends and black list

    /** Makes two accounts friends of each other (what a friend request accepted on the server does). */
    public synchronized void makeFriends(String a, String b) {
        box(a).friends.add(b);
        box(b).friends.add(a);
        friendsChanged(a, b, true);
        friendsChanged(b, a, true);
    }

    public synchronized void unfriend(String a, String b) {
        box(a).friends.remove(b);
        box(b).friends.remove(a);
        friendsChanged(a, b, false);
        friendsChanged(b, a, false);
    }

    private void friendsChanged(String of, String account, boolean added) {
        List<String> one = Collections.singletonList(account);
        List<String> none = Collections.emptyList();
        for (Client c : clients) {
            if (of.equals(c.account())) {
                post(c.friendChanged, new com.netease.nimlib.sdk.friend.model.FriendChangedNotify(added ? one : none, added ? none : one));
            }
        }
    }

    public synchronized boolean isFriend(String of, String account) {
        return of != null && box(of).friends.contains(account);
    }

    public synchronized List<String> friends(String of) {
        return of == null ? new ArrayList<>() : new ArrayList<>(box(of).friends);
    }

    public synchronized boolean isBlocked(String of, String account) {
        return of != null && box(of).blackList.contains(account);
    }

    public synchronized List<String> blackList(String of) {
        return of == null ? new ArrayList<>() : new ArrayList<>(box(of).blackList);
    }

    public synchronized void block(String of, String account, boolean add) {
        boolean changed = add ? box(of).blackList.add(account) : box(of).blackList.remove(account);
        if (changed) {
            List<String> one = Collections.singletonList(account);
            List<String> none = Collections.emptyList();
            for (Client c : clients) {
                if (of.equals(c.account())) {
                    post(c.blackListChanged, new com.netease.nimlib.sdk.friend.model.BlackListChangedNotify(add ? one : none, add ? none : one));
                }
            }
        }
    }

    // ---- messages

    public synchronized void registerParser(MsgAttachmentParser parser) {
        if (!parsers.contains(parser)) {
            parsers.add(parser);
        }
    }

    /** The receiver's attachment: custom ones go through their JSON and the registered parsers, as over a wire. */
    public MsgAttachment receivedAttachment(MessageImpl m) {
        MsgAttachment a = m.attachment;
        if (a == null) {
            return null;
        }
        if (m.msgType == MsgTypeEnum.custom) {
            String json = a.toJson(true);
            for (MsgAttachmentParser p : parsers) {
                MsgAttachment parsed = p.parse(json);
                if (parsed != null) {
                    return parsed;
                }
            }
            return a;
        }
        if (a instanceof FileAttachment) {
            try {
                FileAttachment copy = (FileAttachment) a.getClass().getDeclaredConstructor().newInstance();
                copy.fromJson(a.toJson(true));
                return copy;
            } catch (ReflectiveOperationException e) {
                return a;
            }
        }
        return a;
    }

    public synchronized int send(Client from, MessageImpl m) {
        String me = from.account();
        if (me == null) {
            m.status = MsgStatusEnum.fail;
            post(from.msgStatus, m);
            return ResponseCode.RES_FORBIDDEN;
        }
        m.fromAccount = me;
        m.direct = MsgDirectionEnum.Out;
        // Only P2P sessions are delivered: a team message fails here with RES_EPARAM, whereas NIM
        // also sends messages to teams.
        if (m.sessionType != SessionTypeEnum.P2P || m.sessionId == null) {
            m.status = MsgStatusEnum.fail;
            post(from.msgStatus, m);
            return ResponseCode.RES_EPARAM;
        }
        String to = m.sessionId;
        boolean keep = m.config == null || m.config.enableHistory;
        if (isBlocked(to, me)) {
            m.status = MsgStatusEnum.fail;
            saveOwn(me, m, keep);
            post(from.msgStatus, m);
            notifyRecents(me);
            return ResponseCode.RES_IN_BLACK_LIST;
        }
        m.assignServerId();
        m.status = MsgStatusEnum.success;
        saveOwn(me, m, keep);
        post(from.msgStatus, m);
        notifyRecents(me);
        if (to.equals(me)) {
            return ResponseCode.RES_SUCCESS;
        }
        MessageImpl in = m.copyFor(new MessageImpl(), me, MsgDirectionEnum.In, receivedAttachment(m));
        Box box = box(to);
        if (keep) {
            box.history(me).add(in);
        }
        RecentContactImpl rc = recent(box, me, SessionTypeEnum.P2P);
        rc.last = in;
        boolean chatting = false;
        for (Client c : clients) {
            if (to.equals(c.account()) && me.equals(c.chattingAccount)) {
                chatting = true;
            }
        }
        if (!chatting && (m.config == null || m.config.enableUnreadCount)) {
            rc.unread++;
        }
        if (chatting) {
            in.status = MsgStatusEnum.read;
        }
        List<IMMessage> batch = Collections.singletonList(in);
        for (Client c : clients) {
            if (to.equals(c.account())) {
                post(c.receive, batch);
            }
        }
        notifyRecents(to);
        return ResponseCode.RES_SUCCESS;
    }

    private void saveOwn(String me, MessageImpl m, boolean keep) {
        Box box = box(me);
        List<MessageImpl> list = box.history(m.sessionId);
        if (keep && !list.contains(m)) {
            list.add(m);
        }
        recent(box, m.sessionId, m.sessionType).last = m;
    }

    /** Stores a message in this client's history only (a local tip, a draft, ...). */
    public synchronized void saveLocal(Client c, MessageImpl m, boolean notify) {
        if (c.account == null || m.sessionId == null) {
            return;
        }
        Box box = box(c.account);
        List<MessageImpl> list = box.history(m.sessionId);
        if (!list.contains(m)) {
            list.add(m);
            Collections.sort(list, (x, y) -> Long.compare(x.time, y.time));
        }
        RecentContactImpl rc = recent(box, m.sessionId, m.sessionType);
        if (rc.last == null || rc.last.getTime() <= m.time) {
            rc.last = m;
        }
        if (notify) {
            post(c.receive, Collections.singletonList(m));
        }
        notifyRecents(c.account);
    }

    public synchronized RecentContactImpl recent(Box box, String contactId, SessionTypeEnum type) {
        RecentContactImpl rc = box.recents.get(contactId);
        if (rc == null) {
            rc = new RecentContactImpl(contactId, type);
            box.recents.put(contactId, rc);
        }
        return rc;
    }

    public void notifyRecents(String account) {
        List<RecentContact> list = recents(account);
        for (Client c : clients) {
            if (account.equals(c.account())) {
                post(c.recent, list);
            }
        }
    }

    public synchronized List<RecentContact> recents(String account) {
        List<RecentContact> list = new ArrayList<>();
        if (account == null) {
            return list;
        }
        for (RecentContactImpl rc : box(account).recents.values()) {
            if (rc.last != null) {
                list.add(rc);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public synchronized List<IMMessage> history(String account, String sessionId) {
        return account == null ? new ArrayList<>() : new ArrayList<>(box(account).history(sessionId));
    }

    public synchronized void clearUnread(Client c, String contactId) {
        if (c.account == null) {
            return;
        }
        RecentContactImpl rc = box(c.account).recents.get(contactId);
        for (MessageImpl m : box(c.account).history(contactId)) {
            if (m.direct == MsgDirectionEnum.In && m.status == MsgStatusEnum.unread) {
                m.status = MsgStatusEnum.read;
            }
        }
        if (rc != null && rc.unread != 0) {
            rc.unread = 0;
            notifyRecents(c.account);
        }
    }

    public synchronized void clearAllUnread(Client c) {
        if (c.account == null) {
            return;
        }
        for (String id : new ArrayList<>(box(c.account).recents.keySet())) {
            clearUnread(c, id);
        }
    }

    public synchronized int totalUnread(Client c) {
        int n = 0;
        if (c.account != null) {
            for (RecentContactImpl rc : box(c.account).recents.values()) {
                n += rc.unread;
            }
        }
        return n;
    }

    public synchronized void deleteRecent(Client c, String contactId) {
        if (c.account == null) {
            return;
        }
        RecentContactImpl rc = box(c.account).recents.remove(contactId);
        if (rc != null) {
            post(c.recentDeleted, rc);
        }
    }

    public synchronized void clearHistory(Client c, String contactId) {
        if (c.account != null) {
            box(c.account).history(contactId).clear();
            RecentContactImpl rc = box(c.account).recents.get(contactId);
            if (rc != null) {
                rc.unread = 0;
            }
        }
    }

    public synchronized void deleteMessage(Client c, IMMessage m) {
        if (c.account != null && m != null) {
            List<MessageImpl> list = box(c.account).history(m.getSessionId());
            list.removeIf(x -> x.isTheSame(m));
            RecentContactImpl rc = box(c.account).recents.get(m.getSessionId());
            if (rc != null && rc.last != null && rc.last.isTheSame(m)) {
                rc.last = list.isEmpty() ? null : list.get(list.size() - 1);
                notifyRecents(c.account);
            }
        }
    }

    public synchronized int sendNotification(Client from, CustomNotification n) {
        String me = from.account();
        if (me == null) {
            return ResponseCode.RES_FORBIDDEN;
        }
        n.setFromAccount(me);
        n.setTime(System.currentTimeMillis());
        String to = n.getSessionId();
        if (isBlocked(to, me)) {
            return ResponseCode.RES_IN_BLACK_LIST;
        }
        boolean delivered = false;
        for (Client c : clients) {
            if (to != null && to.equals(c.account())) {
                post(c.notifications, n);
                delivered = true;
            }
        }
        if (!delivered && !n.isSendToOnlineUserOnly()) {
            box(to).pendingNotifications.add(n);
        }
        return ResponseCode.RES_SUCCESS;
    }

    // ---- chat rooms

    public synchronized Room room(String roomId) {
        Room r = rooms.get(roomId);
        if (r == null) {
            r = new Room(roomId);
            rooms.put(roomId, r);
        }
        return r;
    }

    public synchronized ChatRoomMember enterRoom(Client c, com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData data) {
        String me = c.account();
        Room r = room(data.getRoomId());
        // The first account to enter an unknown room id makes the room here and becomes its
        // creator, whereas NIM fails to enter a room that was not created on its server.
        if (r.creator == null) {
            r.creator = me;
        }
        ChatRoomMember m = r.members.get(me);
        if (m == null) {
            m = new ChatRoomMember();
            m.setRoomId(r.id);
            m.setAccount(me);
            m.setMemberType(me.equals(r.creator) ? MemberType.CREATOR : MemberType.GUEST);
            r.members.put(me, m);
        }
        UserImpl u = user(me, true);
        m.setNick(data.getNick() != null ? data.getNick() : u.name);
        m.setAvatar(data.getAvatar() != null ? data.getAvatar() : u.avatar);
        m.setExtension(data.getExtension());
        m.setOnline(true);
        m.setEnterTime(System.currentTimeMillis());
        m.setUpdateTime(m.getEnterTime());
        c.rooms.add(r.id);
        return m;
    }

    public synchronized ChatRoomInfo roomInfo(String roomId) {
        Room r = room(roomId);
        ChatRoomInfo info = new ChatRoomInfo();
        info.setRoomId(roomId);
        info.setCreator(r.creator);
        int n = 0;
        for (ChatRoomMember m : r.members.values()) {
            if (m.isOnline()) {
                n++;
            }
        }
        info.setOnlineUserCount(n);
        return info;
    }

    public synchronized void exitRoom(Client c, String roomId) {
        Room r = rooms.get(roomId);
        c.rooms.remove(roomId);
        if (r != null && c.account != null) {
            ChatRoomMember m = r.members.get(c.account);
            if (m != null) {
                m.setOnline(false);
                if (m.getMemberType() == MemberType.GUEST) {
                    r.members.remove(c.account);
                }
            }
        }
    }

    /** Puts an account out of a room (what a manager's kick on the server does); its clients hear of it. */
    public synchronized void kick(String roomId, String account, ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        for (Client c : clients) {
            if (account.equals(c.account()) && c.rooms.contains(roomId)) {
                exitRoom(c, roomId);
                post(c.roomKick, new ChatRoomKickOutEvent(roomId, reason, null));
            }
        }
    }

    /** Sets the role of a room member (creator, admin, normal...), as the app's server does. */
    public synchronized void setMemberType(String roomId, String account, MemberType type) {
        ChatRoomMember m = room(roomId).members.get(account);
        if (m == null) {
            m = new ChatRoomMember();
            m.setRoomId(roomId);
            m.setAccount(account);
            room(roomId).members.put(account, m);
        }
        m.setMemberType(type);
    }

    public synchronized List<ChatRoomMember> members(String roomId, com.netease.nimlib.sdk.chatroom.constant.MemberQueryType type, long time, int limit) {
        List<ChatRoomMember> all = new ArrayList<>();
        for (ChatRoomMember m : room(roomId).members.values()) {
            boolean guest = m.getMemberType() == MemberType.GUEST;
            switch (type) {
                case NORMAL:
                    if (!guest) all.add(m);
                    break;
                case ONLINE_NORMAL:
                    if (!guest && m.isOnline()) all.add(m);
                    break;
                default:
                    if (guest && m.isOnline()) all.add(m);
            }
        }
        boolean asc = type == com.netease.nimlib.sdk.chatroom.constant.MemberQueryType.GUEST_ASC;
        Collections.sort(all, (a, b) -> asc ? Long.compare(a.getEnterTime(), b.getEnterTime()) : Long.compare(b.getEnterTime(), a.getEnterTime()));
        List<ChatRoomMember> page = new ArrayList<>();
        for (ChatRoomMember m : all) {
            if (time > 0 && (asc ? m.getEnterTime() <= time : m.getEnterTime() >= time)) {
                continue;
            }
            if (limit > 0 && page.size() >= limit) {
                break;
            }
            page.add(m);
        }
        return page;
    }

    public synchronized List<ChatRoomMember> membersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> list = new ArrayList<>();
        Room r = room(roomId);
        for (String a : accounts) {
            ChatRoomMember m = r.members.get(a);
            if (m != null) {
                list.add(m);
            }
        }
        return list;
    }

    public synchronized List<com.netease.nimlib.sdk.util.Entry<String, String>> queue(String roomId) {
        List<com.netease.nimlib.sdk.util.Entry<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : room(roomId).queue.entrySet()) {
            list.add(new com.netease.nimlib.sdk.util.Entry<>(e.getKey(), e.getValue()));
        }
        return list;
    }

    public synchronized void offer(String roomId, String key, String value) {
        room(roomId).queue.put(key, value);
    }

    public synchronized com.netease.nimlib.sdk.util.Entry<String, String> poll(String roomId, String key) {
        LinkedHashMap<String, String> q = room(roomId).queue;
        if (q.isEmpty()) {
            return null;
        }
        String k = key == null || key.isEmpty() ? q.keySet().iterator().next() : key;
        if (!q.containsKey(k)) {
            return null;
        }
        return new com.netease.nimlib.sdk.util.Entry<>(k, q.remove(k));
    }

    public synchronized int sendToRoom(Client from, ChatRoomMessageImpl m) {
        String me = from.account();
        Room r = rooms.get(m.sessionId);
        if (me == null || r == null || !from.rooms.contains(m.sessionId)) {
            m.status = MsgStatusEnum.fail;
            return ResponseCode.RES_FORBIDDEN;
        }
        ChatRoomMember sender = r.members.get(me);
        if (sender != null && (sender.isMuted() || sender.isTempMuted())) {
            m.status = MsgStatusEnum.fail;
            return ResponseCode.RES_FORBIDDEN;
        }
        m.fromAccount = me;
        m.assignServerId();
        m.status = MsgStatusEnum.success;
        if (m.extension == null && sender != null) {
            com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension ext = new com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension();
            ext.setSenderNick(sender.getNick());
            ext.setSenderAvatar(sender.getAvatar());
            ext.setSenderExtension(sender.getExtension());
            m.extension = ext;
        }
        r.history.add(m);
        for (Client c : clients) {
            String a = c.account();
            if (c != from && a != null && !a.equals(me) && c.rooms.contains(r.id)) {
                ChatRoomMessageImpl in = (ChatRoomMessageImpl) m.copyFor(new ChatRoomMessageImpl(), r.id, MsgDirectionEnum.In, receivedAttachment(m));
                in.status = MsgStatusEnum.success;
                in.extension = m.extension;
                post(c.roomReceive, Collections.singletonList(in));
            }
        }
        return ResponseCode.RES_SUCCESS;
    }

    public synchronized List<ChatRoomMessage> roomHistory(String roomId, long before, int limit) {
        List<ChatRoomMessage> list = new ArrayList<>();
        List<ChatRoomMessageImpl> h = room(roomId).history;
        for (int i = h.size() - 1; i >= 0 && (limit <= 0 || list.size() < limit); i--) {
            if (before <= 0 || h.get(i).time < before) {
                list.add(h.get(i));
            }
        }
        return list;
    }
}
