/*
 * Parses the server's face configuration JSON and makes sure that version's frames are unzipped
 * under filesDir/face/<version>. It then points each FaceInfo at its own folder and swaps the
 * whole list in under the object's lock, the same lock that getFaceInfos and findFaceInfoById read
 * under. sendFace builds a FaceAttachment with randomly drawn result frames, sets showingUntil to
 * when the animation ends, and sends it over the reused room socket. On success the message goes
 * to onImSendRoomMessageSuccess, which hands its infos to IFaceCoreClient listeners. On error
 * showingUntil is reset so isShowingFace turns false at once.
 */
package com.pelridor.xchat_core.room.face;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.custom.bean.FaceAttachment;
import com.pelridor.xchat_core.liveroom.im.IMSendCallBack;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.ReUsedSocketManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.qualerix.library_utils.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps the face list of the server's configuration; its frames come as one zip (zipUrl), unpacked
 * once per version into the app's files. Sends faces to the room's other members over the room
 * socket and shows sent and received faces through IFaceCoreClient.onReceiveFace.
 */
public class FaceCoreImpl extends BaseCoreManager implements IFaceCore {
    private static final String TAG = "FaceCoreImpl";
    /**
     * FACE_FIRST and FACE_SECOND are the two type codes passed to FaceAttachment for every face
     * message built here.
     */
    private static final int FACE_FIRST = 9;
    private static final int FACE_SECOND = 91;

    /**
     * Posts onUnzipSuccess to the main thread, whatever thread onReceiveOnlineFaceJson and its
     * blocking download ran on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * Replaced as a whole and never changed in place, and read only under synchronized(this). It
     * starts empty, so lookups made before a config arrives find nothing.
     */
    private List<FaceInfo> faceInfos = new ArrayList<>();
    /**
     * Wall-clock millis until which the user's own last sent face is still playing; 0 means none.
     * Only sendFace and its error callback write it.
     */
    private long showingUntil;

    /** The face configuration of the server. */
    private static class FaceConfig {
        /**
         * version picks the folder, so a new version number leads to a fresh folder and a fresh
         * download.
         */
        int version;
        String zipUrl;
        List<FaceInfo> faces;
    }

    @Override
    public void onReceiveOnlineFaceJson(String json) {
        // Empty or null input leaves the current face list untouched.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        FaceConfig config;
        try {
            // Gson throws a RuntimeException on malformed JSON; it is logged and the old list
            // kept.
            config = new Gson().fromJson(json, FaceConfig.class);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "bad face json: " + e.getMessage());
            return;
        }
        // A config without faces is ignored rather than clearing the list.
        if (config == null || config.faces == null) {
            return;
        }
        // Each version gets its own folder, e.g. version 3 gives <filesDir>/face/3, so frames of
        // different versions never mix.
        File dir = new File(getContext().getFilesDir(), "face" + File.separator + config.version);
        // The .complete marker is written only after a full unzip, so an earlier half-finished
        // attempt has no marker and is downloaded again.
        boolean ready = new File(dir, ".complete").isFile();
        // With no marker and no zipUrl, the faces are still published below, but onUnzipSuccess is
        // not sent.
        if (!ready && !TextUtils.isEmpty(config.zipUrl)) {
            ready = downloadAndUnzip(config.zipUrl, dir);
        }
        for (FaceInfo face : config.faces) {
            // Each face's frames sit in a subfolder named by its id, e.g. id 12 gives
            // .../face/3/12. Paths are set even when ready is false, in which case the files may
            // be absent.
            face.setFacePath(new File(dir, String.valueOf(face.getId())).getPath());
        }
        synchronized (this) {
            faceInfos = config.faces;
        }
        // onUnzipSuccess is sent only when the version's marker exists, either from before or just
        // written.
        if (ready) {
            mainHandler.post(() -> notifyClients(IFaceCoreClient.class, "onUnzipSuccess"));
        }
    }

    /**
     * Returns true only if every entry was read without an exception and the marker then exists;
     * any failure returns false and leaves no marker.
     */
    private boolean downloadAndUnzip(String zipUrl, File dir) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(zipUrl).openConnection();
            // Allows 15 s to connect and 30 s per read; a timeout throws and lands in the catch as
            // false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // The version folder must exist before any entry is written; if it can neither be
            // found nor made, nothing is downloaded.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            // The trailing separator makes the prefix check exact, so with dir face/3 a path under
            // face/30 does not match.
            String root = dir.getCanonicalPath() + File.separator;
            try (ZipInputStream zip = new ZipInputStream(connection.getInputStream())) {
                byte[] buffer = new byte[8192];
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    File out = new File(dir, entry.getName());
                    // Entries whose resolved path falls outside the version folder, e.g. names
                    // with "../", are skipped and not written.
                    if (!out.getCanonicalPath().startsWith(root)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    // Creates the parent for files whose directory entry is missing or comes later
                    // in the zip.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        int len;
                        // ZipInputStream.read returns only the current entry's bytes and -1 at its
                        // end, so each file gets exactly its own data.
                        while ((len = zip.read(buffer)) > 0) {
                            os.write(buffer, 0, len);
                        }
                    }
                }
            }
            // Reached only after the whole stream was read; an existing marker also counts as
            // success.
            File done = new File(dir, ".complete");
            return done.isFile() || done.createNewFile();
        } catch (Exception e) {
            LogUtil.e(TAG, "face zip failed: " + e.getMessage());
            return false;
        } finally {
            // Runs on every exit, including the early return and the catch.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Type 2: the noble faces; otherwise the faces of that tab. */
    @Override
    public synchronized List<FaceInfo> getFaceInfos(int type) {
        List<FaceInfo> list = new ArrayList<>();
        for (FaceInfo face : faceInfos) {
            // Type 2 selects by the nobleFace flag whatever the face's type; any other type
            // excludes noble faces and matches type exactly. Each call returns a new list.
            if (type == 2 ? face.isNobleFace() : !face.isNobleFace() && face.getType() == type) {
                list.add(face);
            }
        }
        return list;
    }

    @Override
    public synchronized FaceInfo findFaceInfoById(int faceId) {
        // Linear search: with duplicate ids the first match wins, and null is returned when
        // nothing matches or no config has arrived yet.
        for (FaceInfo face : faceInfos) {
            if (face.getId() == faceId) {
                return face;
            }
        }
        return null;
    }

    @Override
    public boolean isShowingFace() {
        // Only the user's own sendFace sets showingUntil; received faces handled in
        // onImSendRoomMessageSuccess leave it alone.
        return System.currentTimeMillis() < showingUntil;
    }

    @Override
    public void sendFace(FaceInfo faceInfo) {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        // Without a face, a current room or the auth core, nothing is sent and showingUntil stays
        // as it was.
        if (faceInfo == null || roomInfo == null || authCore == null) {
            return;
        }
        FaceReceiveInfo receiveInfo = new FaceReceiveInfo();
        receiveInfo.setUid(authCore.getCurrentUid());
        IUserCore userCore = CoreNotifier.getCore(IUserCore.class);
        // nick stays null when no logged-in user info is cached.
        UserInfo me = userCore == null ? null : userCore.getCacheLoginUserInfo();
        if (me != null) {
            receiveInfo.setNick(me.getNick());
        }
        receiveInfo.setFaceId(faceInfo.getId());
        // Results are drawn only if resultCount > 0 and the range is not reversed; otherwise
        // resultIndexes stays null.
        if (faceInfo.getResultCount() > 0 && faceInfo.getResultIndexEnd() >= faceInfo.getResultIndexStart()) {
            List<Integer> results = new ArrayList<>();
            // Inclusive range: start 1 and end 6 give range 6, so each draw is 1 + nextInt(6),
            // from 1 to 6. The draws are independent and may repeat.
            int range = faceInfo.getResultIndexEnd() - faceInfo.getResultIndexStart() + 1;
            for (int i = 0; i < faceInfo.getResultCount(); i++) {
                results.add(faceInfo.getResultIndexStart() + random.nextInt(range));
            }
            receiveInfo.setResultIndexes(results);
        }
        FaceAttachment attachment = new FaceAttachment(FACE_FIRST, FACE_SECOND);
        // Each message built here carries exactly one receive info, the sender's own.
        attachment.setFaceReceiveInfos(Collections.singletonList(receiveInfo));
        IMRoomMessage message = new IMRoomMessage();
        message.setRoute("sendMessageReport");
        message.setRoomId(String.valueOf(roomInfo.getRoomId()));
        message.setAttachment(attachment);
        IMRoomMember member = IMRoomMessageManager.get().getCurrentIMRoomMember();
        message.setImRoomMember(member);
        // Set before sending, so isShowingFace is true while the message is in flight. The long
        // cast keeps the product from overflowing int; e.g. duration 1000, repeatCount 0 (treated
        // as 1) and result 500 give now + 1500 ms.
        showingUntil = System.currentTimeMillis()
                + (long) faceInfo.getAnimationDuration() * Math.max(1, faceInfo.getRepeatCount())
                + faceInfo.getResultDuration();
        ReUsedSocketManager.get().sendCustomMessage(String.valueOf(roomInfo.getRoomId()), message, new IMSendCallBack() {
            @Override
            public void onSuccess(String data) {
                // The sent message itself is handed on, so the sender's listeners get
                // onReceiveFace only after the send succeeds.
                onImSendRoomMessageSuccess(message);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Clears the window so isShowingFace is false at once after a failed send.
                showingUntil = 0;
                LogUtil.e(TAG, "sendFace failed " + errorCode + " " + errorMsg);
            }
        });
    }

    @Override
    public void onImSendRoomMessageSuccess(IMRoomMessage message) {
        // Any room message may be passed; those without a FaceAttachment are ignored.
        if (message == null || !(message.getAttachment() instanceof FaceAttachment)) {
            return;
        }
        List<FaceReceiveInfo> infos = ((FaceAttachment) message.getAttachment()).getFaceReceiveInfos();
        if (infos != null && !infos.isEmpty()) {
            // Called directly rather than through mainHandler, so listeners run on the caller's
            // thread.
            notifyClients(IFaceCoreClient.class, "onReceiveFace", infos);
        }
    }
}
