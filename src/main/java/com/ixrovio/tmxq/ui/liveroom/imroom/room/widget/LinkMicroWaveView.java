/*
 * Draws expanding, fading white circles centred in the view. The radius and alpha of each ring sit
 * at the same index in two lists. Each onDraw grows and fades every ring, may insert a new ring at
 * the front, collapses back to a single ring when the outer ring is large enough, and invalidates
 * again. This keeps the loop running until reset clears drawing.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LinkMicroWaveView extends View {
    private Paint paint;

    /**
     * radii and alphas must always be the same length and hold at least one element, because
     * onDraw reads index 0 and the last index. init and reset both leave one ring in place.
     */
    private List<Float> radii = new ArrayList<>();
    private List<Integer> alphas = new ArrayList<>();
    private boolean drawing = false;
    protected float customRadus = 50;
    protected int addRadus = 35;
    protected int delRadus = 50;
    protected int stopRadus = 50;
    protected int middleRadus = 40;
    protected int alphaMax = 10;
    protected int alphaDel = 1;

    public LinkMicroWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        radii.add(customRadus);
        // 180 is the starting alpha of a new ring, on the 0 to 255 Paint scale.
        alphas.add(180);
    }

    public void startWave() {
        drawing = true;
        invalidate();
    }

    public void reset() {
        radii.clear();
        alphas.clear();
        // reset does not invalidate. The next frame draws nothing because drawing is false.
        alphas.add(180);
        radii.add(customRadus);
        drawing = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawing) {
            return;
        }
        for (int i = 0; i < radii.size(); i++) {
            paint.setAlpha(alphas.get(i));
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radii.get(i), paint);
            // A ring grows by 5 px per frame only while it is below middleRadus, and it fades by
            // alphaDel only while its alpha is above alphaMax. This way rings stop at a size and
            // opacity floor instead of going past them.
            if (radii.get(i) < middleRadus) {
                radii.set(i, radii.get(i) + 5);
            }
            if (alphas.get(i) > alphaMax) {
                alphas.set(i, alphas.get(i) - alphaDel);
            }
        }

        // Once the newest ring reaches addRadus, another ring starts at customRadus at index 0,
        // keeping the two lists in step.
        if (radii.get(0) >= addRadus) {
            radii.add(0, customRadus);
            alphas.add(0, 180);
        }
        // When the oldest ring reaches delRadus and more than one ring exists, the whole set
        // collapses back to one fresh ring.
        if (radii.get(radii.size() - 1) >= delRadus) {
            if (radii.size() > 1) {
                radii.clear();
                radii.add(customRadus);
                alphas.clear();
                alphas.add(180);
            }
        }
        // Invalidating from onDraw redraws on every frame while drawing is true.
        invalidate();
    }

    public void setAddRadus(int addRadus) {
        this.addRadus = addRadus;
    }

    public void setAlphaDel(int alphaDel) {
        this.alphaDel = alphaDel;
    }

    public void setAlphaMax(int alphaMax) {
        this.alphaMax = alphaMax;
    }

    public void setCustomRadus(float customRadus) {
        this.customRadus = customRadus;
    }

    public void setDelRadus(int delRadus) {
        this.delRadus = delRadus;
    }

    public void setMiddleRadus(int middleRadus) {
        this.middleRadus = middleRadus;
    }

    public void setStopRadus(int stopRadus) {
        this.stopRadus = stopRadus;
    }
}
