/*
 * Builds the AnimationDrawable that plays a received face. The FaceInfo found by the receive
 * info's face id supplies frame files, timing and repeat count, and the receive info says which
 * result frames to show. Frames play in this order: the animation cycle repeated repeatCount
 * times, then for faces with results at most one result frame drawn by SingleImageDrawable,
 * MultiImageDrawable or OverlapImageDrawable depending on displayType, then a 10 ms transparent
 * frame. Frame files that cannot be read are skipped rather than failing the build. showFace only
 * forwards to an asynchronous loader in Sharedpfereutil.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.qualerix.library_utils.log.LogUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.utils.StringUtils2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.ixrovio.tmxq.utils.Sharedpfereutil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnimFaceFactory {

    /**
     * Passes every argument unchanged to the Sharedpfereutil singleton's loadAnimAsync; no
     * drawable is built here.
     */
    public static void showFace(final FaceReceiveInfo info,final ImageView imageView,final Context context,final int faceWidth, final int faceHeight) {
        Sharedpfereutil.Companion.getInstance().loadAnimAsync(info, imageView, context, faceWidth, faceHeight);
    }

    /**
     * Returns null when the face id is unknown, or when displayType is neither 0, 1 nor 2 and the
     * number of results is not exactly one; callers must handle null.
     */
    public static AnimationDrawable buildDrawable(FaceReceiveInfo faceReceiveInfo, Context context, int faceWidth, int faceHeight) {
        long startTime = System.currentTimeMillis();
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // 获取表情信息
        FaceInfo faceInfo = CoreEventBus.getCore(IFaceCore.class).findFaceInfoById(faceReceiveInfo.getFaceId());
        if (faceInfo == null) {
            return null;
        }
        BuglyLog.d("AnimFaceFactory", "get-->faceId:" + faceInfo.getId());
        // 播放表情动画帧
        int animationIndexStart = faceInfo.getAnimationIndexStart();
        int animationIndexEnd = faceInfo.getAnimationIndexEnd();
        // For example, with a duration of 1000 and indexes 0..4 this gives 200 ms for each of the
        // five frames added, so one cycle lasts 1000 ms. If start equals end, the single frame
        // lasts the whole duration.
        int duration = (int)((faceInfo.getAnimationDuration() + 0f) / (animationIndexEnd - animationIndexStart + 1));
        int repeatCount = faceInfo.getRepeatCount();
        // With indexes 0..4 and repeatCount 2, the loop adds 10 frames. A repeatCount of zero or
        // less adds no animation frames.
        while (repeatCount > 0) {
            for (int i = animationIndexStart; i <= animationIndexEnd; i++) {
                // Frames whose path is empty, missing, undecodable or zero-sized are skipped, so
                // one cycle can end up shorter than the configured duration.
                if (StringUtils3.isNotEmpty(faceInfo.getFacePath(i))) {
                    File imagePath = new File(faceInfo.getFacePath(i));
                    if (imagePath.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(faceInfo.getFacePath(i));
                        if (bitmap != null) {
                            // Keeps an immutable ARGB_4444 copy, which uses 2 bytes per pixel
                            // instead of the 4 of the default ARGB_8888 decode.
                            bitmap = bitmap.copy(Bitmap.Config.ARGB_4444, false);
                        }
                        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                            try {
                                animationDrawable.addFrame(new SingleImageDrawable(context, bitmap, faceWidth, faceHeight), duration);
                            } catch (Exception e) {
                                // A frame that fails to build is dropped and the loop moves on to
                                // the next index.
                                continue;
                            }
                        }
                    }
                }
            }
            repeatCount--;
        }

        // 播放表情结果帧
        if (faceInfo.getResultCount() <= 0) {
            animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
            return animationDrawable;
        }

        // Each result index from the received info selects one frame file of this face.
        List<Integer> indexList = faceReceiveInfo.getResultIndexes();
        int resultTime = faceInfo.getResultDuration();
        List<String> facePaths = new ArrayList<>();
        for (int j = 0; j < indexList.size(); j++) {
            // 保存每次返回的数量的path
            LogUtil.d("get i:" + j + " facePath:" + faceInfo.getFacePath(indexList.get(j)));
            facePaths.add(faceInfo.getFacePath(indexList.get(j)));
        }

        int displayType = faceInfo.getDisplayType();
        // Uses the first result's path, or frame 0 when the received info lists no indexes.
        String singlePath = facePaths.isEmpty() ? faceInfo.getFacePath(0) : facePaths.get(0);
        // Type 0, or exactly one result, shows a single image. Type 1 passes all result paths to
        // MultiImageDrawable and type 2 to OverlapImageDrawable; each is shown for resultDuration.
        if (displayType != 0 && facePaths.size() != 1) {
            if (displayType == 1) {
                MultiImageDrawable multiImageDrawable = new MultiImageDrawable(context, facePaths, faceWidth, faceHeight);
                multiImageDrawable.setBounds(0, 0, faceWidth, faceHeight);
                animationDrawable.addFrame(multiImageDrawable, resultTime);
            } else if (displayType == 2) {
                OverlapImageDrawable overlapImageDrawable = new OverlapImageDrawable(context, facePaths, faceWidth, faceHeight);
                overlapImageDrawable.setBounds(0, 0, faceWidth, faceHeight);
                animationDrawable.addFrame(overlapImageDrawable, resultTime);
            } else {
                return null;
            }
        } else if (StringUtils3.isNotEmpty(singlePath) && new File(singlePath).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(singlePath);
            if (bitmap != null) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_4444, false);
            }
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                animationDrawable.addFrame(new SingleImageDrawable(context, bitmap, faceWidth, faceHeight), resultTime);
            }
        }

        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        drawable.setBounds(0, 0, faceWidth, faceHeight);
        // If playback stops on its last frame, this frame leaves the face area blank.
        animationDrawable.addFrame(new ColorDrawable(Color.TRANSPARENT), 10);
        String timeConsumed = "time consumed: " + (System.currentTimeMillis() - startTime);
        return animationDrawable;
    }
}
