/*
 * Draws a spinning prize wheel with one colored sector and one avatar per participant, under two
 * alternating frame images. A background thread posts a message every 20 ms to a handler created
 * on the attaching thread. Each message calls invalidate, which leads to onDraw, and each drawn
 * frame adds speed to angle, so the animation advances only through redraws. spinTo picks a
 * starting speed that drops by 2 per frame so the wheel stops in the chosen sector and then
 * reports through SpinListener. startFreeSpin keeps the wheel turning at a constant speed.
 * setDetails supplies the participants, which set sectorCount and start the avatar loads.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableDetails;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableUserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.utils.GlideImageUtils;

public class LuckyPanView extends View implements Runnable {
    private Paint paint;
    private Paint textPaint;
    /**
     * Sector colors repeat by index modulo the array length, so the tenth sector (index 9) reuses
     * the first color.
     */
    private int[] colors = {0xFF2ACCFF, 0xFF6FFF15, 0xFFF5FF1D, 0xFFFFD400, 0xFFFF7E00, 0xFFFF3160,
            0xFFFF09E6, 0xFF0096FF, 0xFF2ACCFF,};
    private final float textSize;
    private int sectorCount = 0;
    private int wheelDiameter;
    private int centerXY;
    private int padding;
    private RectF wheelRect = new RectF();
    /**
     * Shared by the UI thread and the render thread, hence volatile; run loops only while this is
     * true.
     */
    private volatile boolean running;
    private volatile Thread renderThread;
    private volatile RenderHandler renderHandler;
    private Canvas canvas;

    /**
     * Created in onAttachedToWindow, so messages and invalidate run on that thread's looper.
     */
    public class RenderHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    }

    /**
     * Start angle of the first sector in canvas degrees, measured clockwise from the positive x
     * axis; 270 puts it at the top.
     */
    private volatile float angle = 270f;//旋转的角度

    private final Bitmap frameOne;
    private final Bitmap frameTwo;
    /**
     * Counts drawn frames in the range 0..39 to pick which background bitmap is shown.
     */
    private int frameIndex = 0;

    /**
     * Degrees added to angle on each drawn frame.
     */
    private double speed;
    /**
     * While true, speed drops by 2 on each frame until it reaches 1 or less.
     */
    private boolean decelerating;
    private TurntableDetails details;
    private Bitmap[] avatars;
    private Bitmap defaultAvatar;

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameOne = BitmapFactory.decodeResource(getResources(), R.drawable.turntable_pic_turntable_00);
        frameTwo = BitmapFactory.decodeResource(getResources(), R.drawable.turntable_pic_turntable_01);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f,
                getResources().getDisplayMetrics());
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        // sectorCount is still 0 here, so the array is empty and no avatar load starts; setDetails
        // fills both.
        avatars = new Bitmap[sectorCount];
        for (int i = 0; i < sectorCount; i++) {
            GlideImageUtils.loadCircleBitmapNoHardware(BasicConfig.INSTANCE.getAppContext(), details.getParticipate().get(i).getAvatar(),
                    new AvatarTarget(i));
        }
        defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.icon_register_male);
    }

    private void drawFrame() {
        // 两张底图每 20 帧交替绘制
        if (frameIndex == 40) {
            frameIndex = 0;
        }
        if (frameIndex < 20) {
            if (!frameOne.isRecycled()) {
                // Drawn into a square of the measured width, which covers the whole view because
                // onMeasure makes it square.
                canvas.drawBitmap(frameOne, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredWidth()), null);
            }
        } else if (frameIndex < 40) {
            if (!frameTwo.isRecycled()) {
                canvas.drawBitmap(frameTwo, null, new Rect(0, 0, getMeasuredWidth(), getMeasuredWidth()), null);
            }
        }
        frameIndex++;
    }

    //绘制头像
    private void drawAvatar(float needRotate, int index) {
        // Avatars are a sixth of the wheel diameter and sit one third of the diameter from the
        // center, along the sector's middle angle. The half-sector offset uses integer division: 8
        // sectors give 22 and 7 sectors give 25.
        int avatarSize = wheelDiameter / 6;
        float inTheCenter = 360 / sectorCount / 2;
        float shellAngle = inTheCenter + needRotate;
        int x = (int) (centerXY + (wheelDiameter / 3) * Math.cos(Math.toRadians(shellAngle)));//头像中心 x
        int y = (int) (centerXY + (wheelDiameter / 3) * Math.sin(Math.toRadians(shellAngle)));//头像中心 y

        Rect rectF = new Rect(x - avatarSize / 2, y - avatarSize / 2, x + avatarSize / 2, y + avatarSize / 2);
        // A slot stays null until its Glide load finishes, so the default image fills the gap.
        if (avatars[index] != null) {
            if (!avatars[index].isRecycled()) {
                canvas.drawBitmap(avatars[index], null, rectF, null);
            }
        } else {
            if (!defaultAvatar.isRecycled()) {
                canvas.drawBitmap(defaultAvatar, null, rectF, null);
            }
        }
    }

    private void drawWheel(Canvas canvas) {
        if (canvas != null) {
            try {
                // The wheel is inset by padding on every side, so its center matches centerXY.
                wheelRect = new RectF(padding, padding,
                        wheelDiameter + padding, wheelDiameter + padding);
                // With no participants, a single plain disc is drawn.
                if (sectorCount == 0) {
                    paint.setColor(0xFFFEFFF2);
                    canvas.drawArc(wheelRect, 0, 360, true, paint);
                } else {
                    //当前旋转的角度
                    float sweep = (float) 360 / sectorCount;
                    float needRotate = angle;
                    for (int j = 0; j < sectorCount; j++) {
                        if (j < colors.length) {
                            paint.setColor(colors[j]);
                        } else {
                            paint.setColor(colors[j % colors.length]);
                        }
                        canvas.drawArc(wheelRect, needRotate, sweep, true, paint);
                        drawAvatar(needRotate, j);
                        // Each sector starts where the previous one ended, so together they cover
                        // 360 degrees starting at angle.
                        needRotate += sweep;
                    }
                }
                drawFrame();

                // Advancing angle inside the draw ties the spin speed to the redraw rate: each 20
                // ms tick adds speed degrees.
                angle += speed;
                //减速
                if (decelerating) {
                    // Speed is lowered before the test. On the first frame it reaches 1 or less,
                    // onSpinEnd fires, and the block below zeroes speed and clears decelerating,
                    // so the callback fires once per slowdown.
                    if ((speed -= 2) <= 1) {
                        if (listener != null) {
                            listener.onSpinEnd();
                        }
                    }
                }
                if (speed <= 1) {
                    speed = 0;
                    decelerating = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 初始化旋转
     */
    public void startSpin() {
        // Resets to the top, the same start point setDetails uses.
        angle = 270f;
        decelerating = true;
    }

    public void spinTo(int position) {
        // start is the offset in degrees of the chosen sector's leading edge and end its trailing
        // edge, counted back from the last sector.
        float sweep = 360 / sectorCount;
        float start = 360 - sweep * (position + 1);
        String showPickTogetherNewMessageEvent = "luckyStart " + position + " 偏移" + start;
        float end = start + sweep;
        // 每帧减速 2，初速度 v 满足 v ^ 2 + 2v = 4 * (旋转角度 + 360 * 2)
        float v1 = (float) (Math.sqrt((start + 360 * 2) * 16f + 4) - 2) / 2;
        float v2 = (float) (Math.sqrt((end + 360 * 2) * 16f + 4) - 2) / 2;
        // The integer parts are adjusted by parity: v1 at 63.35 is odd and becomes 64.35, while v2
        // at 64.73 is even and stays.
        if ((int) v1 % 2 != 0) {
            v1 += 1;
        }
        if ((int) v2 % 2 != 0) {
            v2 -= 1;
        }
        String analyseV = "变量 v1 = " + v1 + " v2 = " + v2;
        // The random factor is clamped to 0.2..0.8, so speed lands between 20% and 80% of the way
        // from v1 to v2.
        double randomV = Math.random();
        if (randomV < 0.2) {
            randomV = 0.2;
        }
        if (randomV > 0.8) {
            randomV = 0.8;
        }
        double speed = v1 + randomV * (v2 - v1);
        this.speed = (float) speed;
        startSpin();
    }

    public void startFreeSpin() {
        // Turns a constant 40 degrees per frame with no slowdown until startSpin sets
        // decelerating.
        speed = 40;
        decelerating = false;
    }


    /**
     * Each attach starts a new render thread; it ends once running is cleared on detach or a newer
     * render thread replaces it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach creates a fresh handler and thread, and an older thread exits once it sees
        // the new renderThread.
        renderHandler = new RenderHandler();
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop; clearing renderHandler also makes a loop that is still running skip
        // sending messages.
        running = false;
        if (renderHandler != null) {
            renderHandler.removeCallbacks(null);
            renderHandler = null;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stored so drawFrame and drawAvatar draw on the same canvas without it being passed to
        // them.
        this.canvas = canvas;
        drawWheel(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is forced square on its smaller side, and wheelDiameter leaves 45 dp on each
        // side for the frame image. Example: 300 px wide at 1 px per dp gives a 210 px wheel
        // centered at 150.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        padding = DensityUtils.dpToPx(getContext(), 45);
        int paddingT = DensityUtils.dpToPx(getContext(), 2);
        wheelDiameter = width - padding * 2;
        centerXY = width / 2;
        setMeasuredDimension(width, width);
    }

    @Override
    public void run() {
        // Checking the thread identity lets an older thread exit after a reattach has started a
        // new one.
        while (running && renderThread == Thread.currentThread()) {
            // Read once into a local because onDetachedFromWindow may null the field between the
            // check and its use.
            RenderHandler handler = renderHandler;
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Resets the angle to the top for the new list; an empty participant list gives a plain disc
     * and keeps the previous avatars array.
     */
    public void setDetails(TurntableDetails details) {
        this.details = details;
        this.angle = 270f;
        if (CollectionUtils.isEmpty(this.details.getParticipate())) {
            this.sectorCount = 0;
        } else {
            this.sectorCount = this.details.getParticipate().size();
            // A new array makes pending AvatarTargets from an earlier list discard their results.
            avatars = new Bitmap[sectorCount];
            for (int i = 0; i < sectorCount; i++) {
                GlideImageUtils.loadCircleBitmapNoHardware(BasicConfig.INSTANCE.getAppContext(), details.getParticipate().get(i).getAvatar(),
                        new AvatarTarget(i));
            }
        }
    }

    private SpinListener listener;

    public void setLuckyPanViewListener(SpinListener listener) {
        this.listener = listener;
    }

    // 减速结束时回调
    public interface SpinListener {
        void onSpinEnd();
    }

    private class AvatarTarget extends SimpleTarget<Bitmap> {
        private final int index;
        /**
         * Captures the array that is current at construction, so a stale load can be recognized.
         */
        private final Bitmap[] slots;

        public AvatarTarget(int index) {
            this.index = index;
            this.slots = avatars;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
            // A load started for an earlier list may finish after avatars was replaced;
            // the array check drops it.
            if (slots == avatars && index < avatars.length) {
                avatars[index] = resource;
            }
        }
    }
}
