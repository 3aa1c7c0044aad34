/*
 * Runs short animations on a view through its view.animate() animator. There is a 300 ms scale-up
 * that also makes the view visible and clickable, a matching scale-down, a one-off horizontal
 * shake, and a slow shake that restarts itself when it ends. The interpolator and listener set
 * here stay on the view's animator for later animate() calls, which is why ContactFragment clears
 * the listener before cancelling.
 */
package com.syvemex.lockforwhats;

import android.animation.Animator;
import android.view.View;
import android.view.animation.CycleInterpolator;

public class Animations {

    /**
     * Visibility and clickability are set before the scale-up starts, so the view takes taps while
     * it grows; a view already at scale 1 has nothing to animate.
     */
    public static void animateZoomIn(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setClickable(true);
        view.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(300)
                .start();

    }

    /**
     * Only a visible view is shrunk, and it stays VISIBLE but unclickable at scale 0, so it still
     * takes up layout space.
     */
    public static void animateZoomOut(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setClickable(false);
            // A view already at scale 0 is skipped; otherwise scale is reset to 1 first, so the
            // shrink always runs the full 300 ms from full size.
            if (view.getScaleX() != 0f) {
                view.setScaleX(1);
                view.setScaleY(1);
                view.animate()
                        .scaleX(0)
                        .scaleY(0)
                        .setDuration(300)
                        .start();
            }
        }
    }

    /**
     * CycleInterpolator(2) turns the 0 to 50 px move into two sine cycles, swinging between -50
     * and +50 px and ending back at 0.
     */
    public static void animateVibrate(View view) {
        view.animate()
                .translationX(50)
                .setInterpolator(new CycleInterpolator(2))
                .setDuration(300)
                .start();
    }

    public static void animateVibrateInfinite(final View view) {
        view.animate()
                .translationX(20)
                .setInterpolator(new CycleInterpolator(2))
                .setDuration(3000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Restarting from the end callback repeats the 3000 ms shake until the
                        // listener is removed, as ContactFragment.onPause does before it cancels.
                        animateVibrateInfinite(view);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }
}
