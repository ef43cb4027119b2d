/*
 * Runs Anim's FAB, fade and zoom helpers on a plain View, advancing the paused main looper so the
 * animators play to the end. It then checks the final visibility, scale, rotation and alpha, and
 * what clearing an animator does to it and its listeners.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final View view = new View(context);

    /**
     * Moving the paused main looper's clock forward is what runs the animators' frames; every wait
     * is well past the durations used.
     */
    private static void runFor(final long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void fabIsShownAndHiddenWithAndWithoutAnimation() {
        view.setVisibility(View.GONE);
        Anim.showFab(context, view, 0, false);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Hiding without animation leaves the view INVISIBLE rather than GONE, so it keeps its
        // layout space.
        Anim.hideFab(context, view, false);
        assertEquals(View.INVISIBLE, view.getVisibility());

        Anim.showFab(context, view, 100, true);
        runFor(1000);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(1f, view.getScaleX(), 0f);
        // A shown FAB ends at full scale after turning to 360 degrees; a hidden one ends at scale
        // 0 and 180 degrees.
        assertEquals(360f, view.getRotation(), 0f);

        // A one-element array lets the anonymous listener set a flag the test can read.
        final boolean[] ended = {false};
        Anim.hideFab(context, view, true, new Anim.AnimatorListener() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                ended[0] = true;
            }
        });
        runFor(1000);
        assertTrue(ended[0]);
        assertEquals(0f, view.getScaleY(), 0f);
        assertEquals(180f, view.getRotation(), 0f);
    }

    @Test
    public void fadeAndZoomReachTheirEndValues() {
        Anim.fadeOut(view, 100, 0, null);
        runFor(500);
        assertEquals(0f, view.getAlpha(), 0f);
        // The 500 ms wait also covers this fade's 50 ms start delay.
        Anim.fadeIn(view, 100, 50, null);
        runFor(500);
        assertEquals(1f, view.getAlpha(), 0f);

        Anim.zoomOut(view, 100, 0, null);
        runFor(500);
        assertEquals(0f, view.getScaleX(), 0f);
        Anim.zoomIn(view, 100, 0, null);
        runFor(500);
        assertEquals(1f, view.getScaleY(), 0f);
    }

    @Test
    public void clearCancelsAStartedAnimatorAndDropsItsListeners() {
        final boolean[] cancelled = {false};
        final ObjectAnimator animator = Anim.fadeIn(view, 1000, 500, new Anim.AnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animation) {
                cancelled[0] = true;
            }
        });
        // Clearing while the 500 ms start delay is still pending must still deliver
        // onAnimationCancel, stop the animator and leave it without listeners.
        Anim.clear(animator);
        assertTrue(cancelled[0]);
        assertFalse(animator.isStarted());
        assertTrue(animator.getListeners() == null || animator.getListeners().isEmpty());
    }
}
