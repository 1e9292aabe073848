/*
 * Drives the two-line indeterminate linear progress animation by mapping one looping time fraction
 * onto four segment positions. startAnimator builds a linear, endlessly repeating head animator
 * and a one-shot tail animator. Both write fraction through FRACTION_PROPERTY, whose setter
 * derives the four segment fractions, refreshes colors when flagged and invalidates the drawable.
 * LinearRepeatListener advances colorIndex and sets colorsDirty on each repeat. startEndAnimator
 * swaps the head for the tail to finish the current cycle, and LinearEndListener then reports
 * completion through endCallback. startEndAnimator has no effect until startAnimator has run.
 */
package app.progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;
import com.google.android.material.color.MaterialColors;
import indicator.BaseIndicatorAnimator;

import com.draverex.galnelin.R;

import java.util.Arrays;

public final class LinearIndeterminateAnimator extends BaseIndicatorAnimator {

  public static final LinearFractionProperty FRACTION_PROPERTY =
      new LinearFractionProperty(Float.class, "animationFraction") {
        @Override
        public Float get(LinearIndeterminateAnimator animator) {
          return animator.fraction;
        }

        @Override
        public void set(LinearIndeterminateAnimator animator, Float fraction) {
          animator.fraction = fraction;
          // Converts the fraction to milliseconds within the 1800 ms cycle, e.g. fraction 0.5
          // gives 900.
          int animationTime = (int) (fraction * ANIMATOR_DURATION);
          for (int i = 0; i < SEGMENT_COUNT; i++) {
            // Each segment's local progress is the time elapsed past its offset, divided by its
            // duration. At 900 ms, segment 2 gets (900-333)/850 ≈ 0.67 and segment 3 gets 900/750
            // = 1.2, while segments 0 and 1 go negative.
            float rawProgress =
                    (float) (animationTime - SEGMENT_OFFSETS[i]) / SEGMENT_DURATIONS[i];
            float value = animator.interpolators[i].getInterpolation(rawProgress);
            // Clamps the interpolated value to 0..1, whatever the interpolator returns, so a
            // segment before its offset stays at 0 and a finished one stays at 1.
            animator.fractions[i] = Math.max(0, Math.min(1, value));
          }
          // Only LinearRepeatListener sets this flag, so every color slot is recomposited with the
          // drawable's alpha once per cycle, not on every frame.
          if (animator.colorsDirty) {
            Arrays.fill(animator.colors,
                    MaterialColors.compositeARGBWithAlpha(
                            animator.spec.indicatorColors[animator.colorIndex],
                            animator.drawable.getAlpha()));
            animator.colorsDirty = false;
          }
          animator.drawable.invalidateSelf();
        }
      };

  private static final int ANIMATOR_DURATION = 1800;
  private static final int SEGMENT_COUNT = 4;
  /**
   * Segment i runs from SEGMENT_OFFSETS[i] to that offset plus SEGMENT_DURATIONS[i] in ms; segment
   * 0 ends at 1267 + 533 = 1800, the full cycle.
   */
  public static final int[] SEGMENT_DURATIONS = new int[] {533, 567, 850, 750};
  public static final int[] SEGMENT_OFFSETS = new int[] {1267, 1000, 333, 0};

  public final LinearProgressSpec spec;
  public final Interpolator[] interpolators;

  public ObjectAnimator headAnimator;
  public ObjectAnimator tailAnimator;

  public boolean colorsDirty;
  public float fraction;
  public int colorIndex = 0;

  @Nullable public AnimationCallback endCallback = null;


  public LinearIndeterminateAnimator(@NonNull Context context,
                                     @NonNull LinearProgressSpec spec) {
    // resetColors writes colors[0] and colors[1], so the inherited colors array must hold at least
    // two entries.
    super(2);
    this.spec = spec;
    this.interpolators = new Interpolator[SEGMENT_COUNT];
    // Index order matters, because interpolators[i] pairs with SEGMENT_DURATIONS[i] and
    // SEGMENT_OFFSETS[i] in FRACTION_PROPERTY.
    interpolators[0] =
            AnimationUtils.loadInterpolator(context,
                    R.anim.linear_indeterminate_line1_head_interpolator);
    interpolators[1] =
            AnimationUtils.loadInterpolator(context,
                    R.anim.linear_indeterminate_line1_tail_interpolator);
    interpolators[2] =
            AnimationUtils.loadInterpolator(context,
                    R.anim.linear_indeterminate_line2_head_interpolator);
    interpolators[3] =
            AnimationUtils.loadInterpolator(context,
                    R.anim.linear_indeterminate_line2_tail_interpolator);
  }

  @Override
  public void onSpecChanged() {
    resetColors();
  }

  @Override
  public void setEndCallback(@Nullable AnimationCallback endCallback) {
    this.endCallback = endCallback;
  }

  @Override
  public void startEndAnimator() {
    // Does nothing before startAnimator has created the tail, or while the tail is already
    // finishing a cycle.
    if (tailAnimator != null && !tailAnimator.isRunning()) {
      cancelAnimator();
      // If the drawable is hidden, the head has still been cancelled but no tail runs.
      if (drawable.isVisible()) {
        tailAnimator.setFloatValues(fraction, 1f);
        // The tail covers only the rest of the cycle, e.g. fraction 0.25 gives 1800 * 0.75 = 1350
        // ms.
        tailAnimator.setDuration((long) (ANIMATOR_DURATION * (1 - fraction)));
        tailAnimator.start();
      }
    }
  }

  @Override
  public void startAnimator() {
    if (headAnimator == null) {
      headAnimator = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 0f, 1f);
      headAnimator.setDuration(ANIMATOR_DURATION);
      // A null interpolator makes the animator use linear timing, so fraction tracks elapsed time
      // directly.
      headAnimator.setInterpolator(null);
      headAnimator.setRepeatCount(ObjectAnimator.INFINITE);
      headAnimator.addListener(new LinearRepeatListener(this));
    }
    if (tailAnimator == null) {
      // With a single value the start is read from the property, and startEndAnimator replaces
      // both values before each run anyway.
      tailAnimator = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 1f);
      tailAnimator.setDuration(ANIMATOR_DURATION);
      tailAnimator.setInterpolator(null);
      tailAnimator.addListener(new LinearEndListener(this));
    }
    resetColors();
    headAnimator.start();
  }

  @Override
  public void cancelAnimator() {
    // Only the head is cancelled here; a running tail keeps going.
    if (headAnimator != null) {
      headAnimator.cancel();
    }
  }

  @Override
  public void clearEndCallback() {
    endCallback = null;
  }

  public void resetColors() {
    // Returns to the first indicator color and fills the first two color slots with it, composited
    // with the drawable's current alpha.
    colorIndex = 0;
    int color =
            MaterialColors.compositeARGBWithAlpha(spec.indicatorColors[0], drawable.getAlpha());
    colors[0] = color;
    colors[1] = color;
  }

  /**
   * Binds Property to this animator type, so that FRACTION_PROPERTY can be declared as one
   * anonymous subclass.
   */
  private abstract static class LinearFractionProperty extends Property<LinearIndeterminateAnimator,
          Float> {
    public LinearFractionProperty(@NonNull Class<Float> type,
                            @NonNull String name) {
      super(type, name);
    }
  }
}
