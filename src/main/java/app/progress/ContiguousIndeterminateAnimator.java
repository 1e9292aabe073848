/*
 * Drives a contiguous indeterminate progress indicator. A repeating ObjectAnimator writes a
 * fraction from 0 to 1 through FRACTION_PROPERTY, and its setter derives six edge fractions,
 * rotates the three color slots and invalidates the drawable. startAnimator builds the animator
 * once and resets the colors on every start, and onSpecChanged resets them too. The end-animation
 * hooks do nothing, so cancelAnimator is the only way to stop it.
 */
package app.progress;

import android.animation.ObjectAnimator;
import android.util.Property;

import androidx.annotation.NonNull;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;
import com.google.android.material.color.MaterialColors;
import indicator.BaseIndicatorAnimator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.Arrays;

/**
 * Indeterminate animator with six edge fractions and three color slots, all written by
 * FRACTION_PROPERTY. One ANIMATOR_DURATION cycle of 333 ms repeats forever.
 */
public final class ContiguousIndeterminateAnimator extends BaseIndicatorAnimator {

  /**
   * Static and shared by all instances; it holds no state of its own and touches only the animator
   * passed in.
   */
  public static final ContiguousFractionProperty FRACTION_PROPERTY =
      new ContiguousFractionProperty(Float.class, "animationFraction") {
        @Override
        public Float get(ContiguousIndeterminateAnimator animator) {
          return animator.fraction;
        }

        @Override
        public void set(ContiguousIndeterminateAnimator animator, Float fraction) {
          animator.fraction = fraction;
          // The elapsed time is truncated to whole milliseconds. For example, fraction 0.5 gives
          // 166 ms, so rawFractionIn = 166 / 667 ≈ 0.249.
          int animationTime = (int) (fraction * ANIMATOR_DURATION);
          animator.fractions[0] = 0f;
          // At fraction 1 the time is 333 ms, so rawFractionIn is about 0.499. The first moving
          // edge therefore covers only the first half of the interpolator's input range.
          float rawFractionIn = (float) (animationTime - 0) / INDETERMINATE_ANIMATION_DURATION;
          animator.fractions[1] =
              animator.interpolator.getInterpolation(rawFractionIn);
          // Copying the value makes edges 1 and 2 equal, so the two segments share that boundary
          // with no gap.
          animator.fractions[2] = animator.fractions[1];
          // The offset 0.49925038 × 667 ≈ 333 ms, one animator cycle, so the second pair of edges
          // runs one cycle ahead of the first.
          animator.fractions[3] =
              animator.interpolator.getInterpolation(rawFractionIn + 0.49925038f);
          animator.fractions[4] = animator.fractions[3];
          // Edges 0 and 5 stay fixed at 0 and 1, so the segments always span the whole track.
          animator.fractions[5] = 1f;
          // A pending color is applied once: every slot shifts down by one and the new color
          // enters slot 0. This is skipped while fractions[3] has reached 1.
          if (animator.colorPending && animator.fractions[3] < 1f) {
            int[] colors = animator.colors;
            colors[2] = colors[1];
            colors[1] = colors[0];
            colors[0] =
                    MaterialColors.compositeARGBWithAlpha(
                            animator.spec.indicatorColors[animator.colorIndex],
                            animator.drawable.getAlpha());
            animator.colorPending = false;
          }
          // Needed on every step so the drawable redraws with the new fractions and colors.
          animator.drawable.invalidateSelf();
        }
      };

  private static final int INDETERMINATE_ANIMATION_DURATION = 667;
  private static final int ANIMATOR_DURATION = 333;

  public final LinearProgressSpec spec;
  /**
   * Created by the first startAnimator call and kept for later starts. It is null until then,
   * which cancelAnimator checks for.
   */
  public ObjectAnimator animator;
  public FastOutSlowInInterpolator interpolator;
  public float fraction;
  /**
   * Starts at 1 because resetColors already fills every slot with color 0.
   */
  public int colorIndex = 1;
  /**
   * Set by resetColors and cleared after one shift in the setter, so each pending color is
   * consumed only once.
   */
  public boolean colorPending;

  public ContiguousIndeterminateAnimator(@NonNull LinearProgressSpec spec) {
    super(3);
    this.spec = spec;
    interpolator = new FastOutSlowInInterpolator();
  }

  @Override
  public void onSpecChanged() {
    resetColors();
  }

  @Override
  public void setEndCallback(@NonNull AnimationCallback callback) {
    // No-op.
  }

  @Override
  public void startEndAnimator() {
    // No-op.
  }

  @Override
  public void clearEndCallback() {
    // No-op.
  }

  @Override
  public void startAnimator() {
    if (animator == null) {
      animator =
          ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 0f, 1f);
      animator.setDuration(ANIMATOR_DURATION);
      // A null interpolator makes ObjectAnimator run linearly, so fraction maps directly to
      // elapsed time.
      animator.setInterpolator(null);
      animator.setRepeatCount(ObjectAnimator.INFINITE);
      animator.addListener(new IndeterminateRestartListener(this));
    }
    // Colors are reset on every start, not only on the first one, so each run begins with
    // indicatorColors[0].
    resetColors();
    animator.start();
  }

  public void resetColors() {
    colorPending = true;
    colorIndex = 1;
    // Reads drawable, so the drawable must be assigned before onSpecChanged or startAnimator runs.
    // All three slots get indicatorColors[0] at the drawable's current alpha.
    Arrays.fill(colors,
            MaterialColors.compositeARGBWithAlpha(spec.indicatorColors[0], drawable.getAlpha()));
  }

  @Override
  public void cancelAnimator() {
    if (animator != null) {
      animator.cancel();
    }
  }

  private abstract static class ContiguousFractionProperty extends Property<
          ContiguousIndeterminateAnimator, Float> {
    public ContiguousFractionProperty(
            @NonNull Class<Float> type,
            @NonNull String name) {
      super(type, name);
    }
  }
}
