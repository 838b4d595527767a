/*
 * Pulses a row of dot views. startDotAnimations gives every dot its own endless alpha animator,
 * with start times staggered by the dot's index. cancelDotAnimations stops all of them and leaves
 * every dot fully opaque.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The "card is being issued" dots: each dot fades in and out in turn, over and over, until the
 * animation is cancelled.
 */
public class CardDotAnimator {

    /**
     * One fade from 0.2 to full alpha; with REVERSE repeat, one full in-and-out cycle takes 1200
     * ms.
     */
    private static final long PULSE_MS = 600;
    /**
     * Gap between neighbouring dots' starts, so the dot at index 2 begins 240 ms after the first.
     */
    private static final long STEP_MS = 120;

    private final List<View> dots;
    private final List<Animator> animators = new ArrayList<>();

    public CardDotAnimator(List<View> dots, Context context) {
        // Copies the list and drops null entries, so later loops never meet a null view; a null
        // list leaves no dots to animate.
        this.dots = new ArrayList<>();
        if (dots != null) {
            for (View dot : dots) {
                if (dot != null) {
                    this.dots.add(dot);
                }
            }
        }
    }

    public void startDotAnimations() {
        // Stops any running set first, so repeated starts don't stack two animators on one dot.
        cancelDotAnimations();
        for (int i = 0; i < dots.size(); i++) {
            ObjectAnimator pulse = ObjectAnimator.ofFloat(dots.get(i), View.ALPHA, 0.2f, 1f);
            pulse.setDuration(PULSE_MS);
            pulse.setStartDelay(i * STEP_MS);
            pulse.setRepeatCount(ObjectAnimator.INFINITE);
            pulse.setRepeatMode(ObjectAnimator.REVERSE);
            pulse.start();
            animators.add(pulse);
        }
    }

    public void cancelDotAnimations() {
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        for (View dot : dots) {
            // Cancelling leaves a dot at whatever alpha it had mid-fade, so full opacity is
            // restored here.
            dot.setAlpha(1f);
        }
    }

    public void setDotsVisibility(int visibility) {
        for (View dot : dots) {
            dot.setVisibility(visibility);
        }
    }
}
