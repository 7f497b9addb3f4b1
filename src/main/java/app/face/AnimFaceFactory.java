/*
 * Builds a face animation as an AnimationDrawable from image files on disk, for a face received in
 * a room. createAnimationDrawable looks up the face's FaceInfo by id and adds the animation frames
 * between the start and end indices once per repeat. If there is no result, it then adds a lone 10
 * ms transparent frame. Otherwise it adds the result image or images, chosen from the received
 * result indexes and laid out by the face's display type, followed by a 10 ms transparent frame.
 * showFace only hands its arguments to a helper's loadAnimAsync.
 */
package app.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.tencent.bugly.crashreport.BuglyLog;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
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
     * Nothing is drawn here; the same arguments go to loadAnimAsync on the helper's shared
     * instance.
     */
    public static void showFace(FaceReceiveInfo info, ImageView display, Context context, int drawWidth, int drawHeight) {
        Sharedpfereutil.Companion.getInstance().loadAnimAsync( info,  display,  context,  drawWidth,  drawHeight);
    }

    /**
     * Returns null when the face id is unknown, when an existing animation file fails to decode,
     * or when the display type is not 0, 1 or 2 and there is not exactly one result path. Every
     * frame drawable gets drawWidth and drawHeight.
     */
    public static AnimationDrawable createAnimationDrawable(FaceReceiveInfo info, Context context, int drawWidth, int drawHeight) {
        // Used only for the elapsed-time log at the end.
        long beginTime = System.currentTimeMillis();
        AnimationDrawable drawable = new AnimationDrawable();
        FaceInfo faceInfo = CoreNotifier.getCore(IFaceCore.class).findFaceInfoById(info.getFaceId());
        if (faceInfo == null) {
            return null;
        }
        BuglyLog.d("AnimFaceFactory", "get-->faceId:" + faceInfo.getId());
        int indexStart = faceInfo.getAnimationIndexStart();
        int indexEnd = faceInfo.getAnimationIndexEnd();
        int indexCount = indexEnd - indexStart;
        float duration = faceInfo.getAnimationDuration();
        // Frames run from indexStart to indexEnd inclusive, so indexCount + 1 frames each get
        // duration / (indexCount + 1). Indices 1..10 with 1000 ms give ten 100 ms frames. With
        // equal indices the single frame lasts the whole duration.
        int sliceTime = (int) ((duration + 0f) / (indexCount + 1));
        // The whole index range is added repeat times, so start 1, end 3 and repeat 2 add frames
        // 1, 2, 3, 1, 2, 3. A repeat of 0 or less adds no animation frames and only the result
        // stage follows.
        int repeat = faceInfo.getRepeatCount();
        while (repeat > 0) {
            for (int faceIndex = indexStart; faceIndex <= indexEnd; faceIndex++) {
                // An empty path or missing file skips that index, so the animation can have fewer
                // frames than the range, each still lasting sliceTime.
                if (StringUtils3.isNotEmpty(faceInfo.getFacePath(faceIndex)) && new File(faceInfo.getFacePath(faceIndex)).exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(faceInfo.getFacePath(faceIndex));
                    if (bitmap == null) {
                        // A file that exists but cannot be decoded ends the whole build with null,
                        // whereas a missing file is only skipped.
                        return null;
                    }
                    // The frame is converted to ARGB_4444, two bytes per pixel. A null or
                    // zero-size copy drops only this frame.
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_4444, false);
                    if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                        continue;
                    }
                    // Any exception while wrapping or adding the frame drops just that frame, and
                    // the loop goes on.
                    try {
                        Drawable singleFaceDrawable = new SingleFaceDrawable(context, bitmap, drawWidth, drawHeight);
                        drawable.addFrame(singleFaceDrawable, sliceTime);
                    }catch (Exception e) {
                    }
                }
            }
            repeat--;
        }

        // Faces with no result count skip the result stage and end with a single 10 ms transparent
        // frame.
        if (faceInfo.getResultCount() <= 0) {
            ColorDrawable mEmpty = new ColorDrawable(0);
            drawable.addFrame(mEmpty, 10);
            return drawable;
        }
        // Result indexes come from the received info rather than the face definition. A null list
        // is handled like a face with no result.
        List<Integer> resultIndexes = info.getResultIndexes();
        if (resultIndexes == null) {
            ColorDrawable mEmpty = new ColorDrawable(0);
            drawable.addFrame(mEmpty, 10);
            return drawable;
        }
        int resultDuration = faceInfo.getResultDuration();
        List<String> resultPaths = new ArrayList<>();
        // Null entries are skipped, so resultPaths can be shorter than resultIndexes or even
        // empty. Paths are not checked for existence here.
        for (int i = 0; i < resultIndexes.size(); i++) {
            if (resultIndexes.get(i) == null) {
                continue;
            }
            resultPaths.add(faceInfo.getFacePath(resultIndexes.get(i)));
        }
        // Type 1 gives a list and type 2 a grid when there are zero or several paths. Exactly one
        // path always takes the single-image branch, so type 1 with one path shows one image.
        int displayType = faceInfo.getDisplayType();
        if (displayType == 1 && resultPaths.size() != 1) {
            Drawable singleFaceDrawable = new ListFaceDrawable(context, resultPaths, drawWidth, drawHeight);
            // Bounds are set to the draw size before the drawable becomes a frame.
            singleFaceDrawable.setBounds(0, 0, drawWidth, drawHeight);
            drawable.addFrame(singleFaceDrawable, resultDuration);
        } else if (displayType == 2 && resultPaths.size() != 1) {
            Drawable singleFaceDrawable = new GridFaceDrawable(context, resultPaths, drawWidth, drawHeight);
            singleFaceDrawable.setBounds(0, 0, drawWidth, drawHeight);
            drawable.addFrame(singleFaceDrawable, resultDuration);
        } else if (displayType == 0 || resultPaths.size() == 1) {
            // This branch draws the received result, or the image at face index 0 when there is
            // none. A decode failure returns without the closing transparent frame.
            String resultPath = resultPaths.isEmpty() ? faceInfo.getFacePath(0) : resultPaths.get(0);
            // An empty path or missing file adds no result frame, but the closing transparent
            // frame is still added below.
            if (StringUtils3.isNotEmpty(resultPath) && new File(resultPath).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(resultPath);
                if (bitmap == null) {
                    return drawable;
                }
                bitmap = bitmap.copy(Bitmap.Config.ARGB_4444, false);
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    Drawable facedrawable = new SingleFaceDrawable(context, bitmap, drawWidth, drawHeight);
                    drawable.addFrame(facedrawable, resultDuration);
                }
            }
        } else {
            // Other display types with zero or several paths discard the frames already added.
            return null;
        }
        // A 10 ms transparent frame closes the sequence after the result frame.
        ColorDrawable mEmpty = new ColorDrawable(0);
        mEmpty.setBounds(0, 0, drawWidth, drawHeight);
        drawable.addFrame(new ColorDrawable(0), 10);
        // Logs the build time at error level.
        Log.e("AnimFaceFactory", "time consumed: " + (System.currentTimeMillis() - beginTime));
        return drawable;
    }
}
