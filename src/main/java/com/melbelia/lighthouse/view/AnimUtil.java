/*
 * Both public methods run a 300 ms AlphaAnimation on the view through one shared helper, which
 * hands the end action to the animation listener.
 */
package com.melbelia.lighthouse.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fade animations for LoadDataView's spinner; the end action, when given, runs once the fade ends.
 */
public class AnimUtil {

    public static void startFadeInAnimation(View view, Runnable endAction) {
        startAlphaAnimation(view, 0f, 1f, endAction);
    }

    public static void startFadeOutAnimation(View view, Runnable endAction) {
        startAlphaAnimation(view, 1f, 0f, endAction);
    }

    private static void startAlphaAnimation(View view, float from, float to, final Runnable endAction) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        // fillAfter is not set, so once the fade ends the view's own visibility and alpha decide
        // how it looks. The end action is the place to set them.
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null end action is allowed, and then nothing runs when the fade ends.
                if (endAction != null) {
                    endAction.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
