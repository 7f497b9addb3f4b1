package com.pelridor.erban.libcommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The ripple around a speaking seat: rings start at the inner radius, grow to the stop radius and
 * fade, one new ring every so often while the wave runs. start()/startWave() begin it, stop()
 * lets the running rings finish, reset() clears it at once.
 */
public class MicroWaveView extends View {

    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> rings = new ArrayList<>(); // {radius}
    private int color = 0x55FFFFFF;
    private float ringWidth;
    private float customRadius = -1;
    private float stopRadius = -1;
    private float addRadius = -1;
    private float delRadius = -1;
    private float middleRadius = -1;
    private float step = 2f;
    private boolean running;
    private long lastAdd;

    public MicroWaveView(Context context) {
        this(context, null);
    }

    public MicroWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = 2 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** Width of each ring, in pixels. */
    public void setSize(int size) {
        this.ringWidth = size;
        invalidate();
    }

    /** Radius a ring starts at. */
    public void setCustomRadus(float radius) {
        this.customRadius = radius;
    }

    /** Largest radius a ring reaches. */
    public void setStopRadus(float radius) {
        this.stopRadius = radius;
    }

    /** Radius the previous ring must pass before the next one starts. */
    public void setAddRadus(float radius) {
        this.addRadius = radius;
    }

    /** Radius past which a ring fades out. */
    public void setDelRadus(float radius) {
        this.delRadius = radius;
    }

    /** Radius of the image in the middle, which rings are drawn outside of. */
    public void setMiddleRadus(float radius) {
        this.middleRadius = radius;
    }

    private float innerRadius() {
        if (customRadius >= 0) {
            return customRadius;
        }
        return middleRadius >= 0 ? middleRadius : Math.min(getWidth(), getHeight()) / 4f;
    }

    private float outerRadius() {
        return stopRadius > 0 ? stopRadius : Math.min(getWidth(), getHeight()) / 2f;
    }

    public void start() {
        if (!running) {
            running = true;
            lastAdd = 0;
            postInvalidateOnAnimation();
        }
    }

    public void startWave() {
        start();
    }

    public void stop() {
        running = false;
    }

    public void reset() {
        running = false;
        rings.clear();
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inner = innerRadius();
        float outer = outerRadius();
        if (outer <= inner) {
            return;
        }
        float spawnAt = addRadius > inner && addRadius < outer ? addRadius : inner + (outer - inner) / 3f;
        long now = System.currentTimeMillis();
        if (running && (rings.isEmpty() || rings.get(rings.size() - 1)[0] >= spawnAt || now - lastAdd > 1000)) {
            rings.add(new float[]{inner});
            lastAdd = now;
        }
        float fadeFrom = delRadius > inner && delRadius < outer ? delRadius : inner;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(ringWidth);
        for (int i = rings.size() - 1; i >= 0; i--) {
            float[] ring = rings.get(i);
            ring[0] += step;
            if (ring[0] >= outer) {
                rings.remove(i);
                continue;
            }
            float fade = ring[0] <= fadeFrom ? 1f : 1f - (ring[0] - fadeFrom) / (outer - fadeFrom);
            int alpha = (int) (((color >>> 24) & 0xFF) * Math.max(0f, fade));
            paint.setColor((color & 0x00FFFFFF) | (alpha << 24));
            canvas.drawCircle(cx, cy, ring[0], paint);
        }
        if (running || !rings.isEmpty()) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
