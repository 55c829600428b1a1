package com.galnodex.datamobile.inventory.helpers;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that slides to a new value instead of jumping, so the closeness to a
 * searched RFID tag reads smoothly while it changes on every read.
 */
public class AnimatingProgressBar extends ProgressBar {

    private static final long DURATION_MS = 300;
    private ObjectAnimator animator;

    public AnimatingProgressBar(Context context) {
        this(context, null);
    }

    public AnimatingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public AnimatingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (animator != null) animator.cancel();
        // Before the bar is laid out there is nothing to animate.
        if (!isLaidOut()) {
            super.setProgress(progress);
            return;
        }
        animator = ObjectAnimator.ofInt(this, "animatedProgress", getProgress(), progress);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Animation target: one step of the slide.
     */
    public void setAnimatedProgress(int progress) {
        super.setProgress(progress);
    }
}
