// Stand-in for com.eyalbira.loadingdots.LoadingDots (the LoadingDots library), not served.
// A horizontal row of round dots that jump one after another in a loop while the view is attached.
// Inflatable from XML; the library's custom attributes are not read (its defaults are used).
package com.eyalbira.loadingdots;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class LoadingDots extends LinearLayout {
    private static final int DOTS_COUNT = 3;
    private static final int DOTS_COLOR = Color.GRAY;
    private static final int DOTS_SIZE_DP = 8;
    private static final int DOTS_SPACE_DP = 4;
    private static final int LOOP_DURATION = 600;
    private static final int LOOP_START_DELAY = 100;
    private static final int JUMP_DURATION = 400;
    private static final int JUMP_HEIGHT_DP = 4;
    private static final long FRAME_MS = 16;

    private final View[] dots = new View[DOTS_COUNT];
    private boolean looping;
    private long loopStart;
    private int jumpHeight;

    public LoadingDots(Context context) {
        super(context);
        init(context);
    }

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        int size = dp(DOTS_SIZE_DP);
        int space = dp(DOTS_SPACE_DP);
        jumpHeight = dp(JUMP_HEIGHT_DP);
        setPadding(0, jumpHeight, 0, 0);
        for (int i = 0; i < DOTS_COUNT; i++) {
            View dot = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(DOTS_COLOR);
            dot.setBackground(circle);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(i == 0 ? 0 : space / 2, 0, i == DOTS_COUNT - 1 ? 0 : space / 2, 0);
            addView(dot, lp);
            dots[i] = dot;
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /** Starts the jumping loop; runs while the view is attached. */
    private void startLoop() {
        if (looping) return;
        looping = true;
        loopStart = SystemClock.uptimeMillis();
        post(frame);
    }

    /** Stops the loop and puts the dots back on the baseline. */
    private void stopLoop() {
        looping = false;
        removeCallbacks(frame);
        for (View dot : dots) dot.setTranslationY(0f);
    }

    /** Places each dot for the current moment of the loop, then comes back for the next frame. */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!looping) return;
            final int stagger = (LOOP_DURATION - JUMP_DURATION) / Math.max(1, DOTS_COUNT - 1);
            final long cycle = LOOP_START_DELAY + LOOP_DURATION;
            long t = (SystemClock.uptimeMillis() - loopStart) % cycle - LOOP_START_DELAY;
            for (int i = 0; i < DOTS_COUNT; i++) {
                long local = t - (long) i * stagger;
                float y = 0f;
                if (local >= 0 && local < JUMP_DURATION) {
                    // up and back down along half a sine wave
                    y = -jumpHeight * (float) Math.sin(Math.PI * local / JUMP_DURATION);
                }
                dots[i].setTranslationY(y);
            }
            postDelayed(this, FRAME_MS);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
