/*
 * Static helpers that build ObjectAnimators on a View's rotation, scaleX, scaleY or alpha
 * properties, and start most of them at once. The FAB show and hide helpers combine rotation with
 * scaling and read their duration from a resource integer. The fade helpers get an unstarted
 * animator from a private factory, then start it and hand it back. The zoom helpers scale only.
 * The clear helper stops an animator and strips its listeners. Two abstract listener adapters with
 * empty callbacks let callers override only the events they need. The helpers are annotated for
 * main-thread use.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Animation;

import jp.co.evbelio.android.plushome.lib.v3.R;

/**
 * アニメーションのユーティリティ
 */
public final class Anim {


    /** デバッグタグ */
    public static final String TAG = Anim.class.getName();

    /**
     * FAB の拡大＋回転による表示
     *
     * @param context   コンテキスト
     * @param view      対象の FAB
     * @param startDelay 開始までの遅延時間
     * @param anim      アニメーションさせる場合は true
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @MainThread
    public static void showFab(@NonNull final Context context, @NonNull final View view, @Size(min=0) final int startDelay, final boolean anim) {
        // Without animation only the visibility changes; rotation, scale and the resource duration
        // are not touched.
        if (!anim) {
            view.setVisibility(View.VISIBLE);
        } else {
            final Resources res = context.getResources();
            // The 180→360 rotation pairs with hideFab's 0→180, so an animated hide followed by a
            // show makes one full turn. Scaling 0→1 grows the FAB from nothing. Because all three
            // holders sit in one animator, they share one duration and one interpolator.
            final PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", 180f, 360f);
            final PropertyValuesHolder scaleX   = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
            final PropertyValuesHolder scaleY   = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
            final ObjectAnimator animation      = ObjectAnimator.ofPropertyValuesHolder(view, rotation, scaleX, scaleY);
            animation.setDuration(res.getInteger(R.integer.animation_duration_fab));
            animation.setInterpolator(new FastOutSlowInInterpolator());
            // Visibility is set in onAnimationStart, not before start(). This keeps the FAB in its
            // prior state through any start delay, so it appears only as scaling from 0 begins.
            animation.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }
            });
            // A delay of 0 or less is skipped, which leaves the animator's default start delay in
            // place.
            if (startDelay > 0) {
                animation.setStartDelay(startDelay);
            }
            animation.start();
        }
    }

    /**
     * FAB の縮小＋回転による非表示
     *
     * @param context   コンテキスト
     * @param view      対象の FAB
     * @param anim      アニメーションさせる場合は true
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @MainThread
    public static void hideFab(@NonNull final Context context, @NonNull final View view, final boolean anim) {
        hideFab(context, view, anim, null);
    }

    /**
     * FAB の縮小＋回転による非表示
     *
     * @param context   コンテキスト
     * @param view      対象の FAB
     * @param anim      アニメーションさせる場合は true
     * @param listener  アニメーションのリスナー
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @MainThread
    public static void hideFab(@NonNull final Context context, @NonNull final View view, final boolean anim, @Nullable final AnimatorListener listener) {
        if (!anim) {
            // INVISIBLE rather than GONE keeps the FAB's layout space reserved.
            view.setVisibility(View.INVISIBLE);
        } else {
            final Resources res = context.getResources();
            // The animated hide never changes visibility itself. The view ends at scale 0 but
            // stays VISIBLE, so a caller that wants a visibility change must make it in the
            // listener's end callback.
            final PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", 0f, 180f);
            final PropertyValuesHolder scaleX   = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
            final PropertyValuesHolder scaleY   = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
            final ObjectAnimator animation      = ObjectAnimator.ofPropertyValuesHolder(view, rotation, scaleX, scaleY);
            animation.setDuration(res.getInteger(R.integer.animation_duration_fab));
            animation.setInterpolator(new FastOutSlowInInterpolator());
            // The listener is optional; without one the animation just runs to its end values.
            if (listener != null) {
                animation.addListener(listener);
            }
            animation.start();
        }
    }

    /**
     * ViewをFadeInするスタイルのオブジェクトを生成する
     *
     * @param target    対象のView
     * @param duration  アニメーションの期間
     * @param delay     遅延時間
     * @param listener  リスナー
     * @return FadeInするスタイルのオブジェクト
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @MainThread
    @NonNull
    private static ObjectAnimator getFadeInObject(final @NonNull View target, @Size(min=0) final long duration, @Size(min=0) final long delay, @Nullable final AnimatorListener listener) {
        // No interpolator is set here, so ObjectAnimator's default applies, unlike the FAB and
        // zoom helpers. The delay is always applied, including 0, and the animator is returned
        // unstarted.
        final PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        final ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(target, alpha);
        animation.setDuration(duration);
        animation.setStartDelay(delay);
        if (listener != null) {
            animation.addListener(listener);
        }
        return animation;
    }

    /**
     * ViewをFadeOutするスタイルのオブジェクトを生成する
     *
     * @param target    対象のView
     * @param duration  アニメーションの期間
     * @param delay     遅延時間
     * @param listener  リスナー
     * @return FadeOutするスタイルのオブジェクト
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @MainThread
    @NonNull
    private static ObjectAnimator getFadeOutObject(final @NonNull View target, @Size(min=0) final long duration, @Size(min=0) final long delay, @Nullable final AnimatorListener listener) {
        // Alpha ends at 0, but visibility is not changed, so the faded view still takes touches
        // and layout space.
        final PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        final ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(target, alpha);
        animation.setDuration(duration);
        animation.setStartDelay(delay);
        if (listener != null) {
            animation.addListener(listener);
        }
        return animation;
    }

    /**
     * ViewをFadeInする
     *
     * @param target    対象のView
     * @param duration  アニメーションの期間
     * @param delay     遅延時間
     * @param listener  リスナー
     * @return 実行されたオブジェクト
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @MainThread
    @Nullable
    public static ObjectAnimator fadeIn(final @NonNull View target, @Size(min=0) final long duration, @Size(min=0) final long delay, @Nullable final AnimatorListener listener) {
        // The animator just started is returned, so the caller can keep it and later pass it to
        // clear to stop it.
        final ObjectAnimator animation = getFadeInObject(target, duration, delay, listener);
        animation.start();
        return animation;
    }

    /**
     * ViewをFadeOutする
     *
     * @param target    対象のView
     * @param duration  アニメーションの期間
     * @param delay     遅延時間
     * @param listener  リスナー
     * @return 実行されたオブジェクト
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @MainThread
    @Nullable
    public static ObjectAnimator fadeOut(final @NonNull View target, @Size(min=0) final long duration, @Size(min=0) final long delay, @Nullable final AnimatorListener listener) {
        // As with fadeIn, the started animator is returned so the caller can cancel or clear it.
        final ObjectAnimator animation = getFadeOutObject(target, duration, delay, listener);
        animation.start();
        return animation;
    }

    /**
     * Viewを拡大する
     *
     * @param target        対象View
     * @param duration      アニメーションの期間
     * @param delay         遅延時間
     * @param listener      リスナー
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @MainThread
    public static void zoomIn(final @NonNull View target, @Size(min=0) final long duration, @Size(min=0) final long delay, @Nullable final AnimatorListener listener) {
        // Scales 0→1 with FastOutSlowIn easing. Unlike showFab there is no rotation and no
        // visibility change, and the duration comes from the caller rather than a resource.
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        final ObjectAnimator animation    = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        animation.setDuration(duration);
        animation.setStartDelay(delay);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        if (listener != null) {
            animation.addListener(listener);
        }
        animation.start();
    }

    /**
     * Viewを縮小する
     *
     * @param target    対象のView
     * @param duration  アニメーションの期間
     * @param delay     遅延時間
     * @param listener  リスナー
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @MainThread
    public static void zoomOut(final @NonNull View target, @Size(min=0) final long duration, @Size(min=0) final long delay, @Nullable final AnimatorListener listener) {
        // The mirror of zoomIn: it ends at scale 0, and the view's visibility is left as it was.
        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        final ObjectAnimator animation    = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY);
        animation.setDuration(duration);
        animation.setStartDelay(delay);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        if (listener != null) {
            animation.addListener(listener);
        }
        animation.start();
    }

    /**
     * ValueAnimator をクリアする
     *
     * @param animation アニメーションオブジェクト
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void clear(@Nullable final ValueAnimator animation) {
        // Null is ignored, so a field that was never assigned can be passed safely.
        if (animation != null) {
            // isStarted also covers the start-delay phase, when isRunning is still false.
            // Cancelling before the removals below means the current listeners still get
            // onAnimationCancel and onAnimationEnd.
            if (animation.isStarted() || animation.isRunning()) {
                // 実行中のアニメーションをキャンセルする
                animation.cancel();
            }
            // Both kinds of listener are removed after the cancel, so the animator no longer
            // refers to the caller's callbacks. If it is started again, it starts with no
            // listeners.
            animation.removeAllUpdateListeners();
            animation.removeAllListeners();
        }
    }

    /**
     * Adapter with all four Animator callbacks empty. Subclasses override only what they need, as
     * showFab does with onAnimationStart alone.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static abstract class AnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(final Animator animation) {
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
        }

        @Override
        public void onAnimationRepeat(final Animator animation) {
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
        }
    }

    /**
     * The matching empty adapter for the view Animation framework, whose listener has only start,
     * end and repeat callbacks.
     */
    public static abstract class AnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(final Animation animation) {
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
        }
    }

}
