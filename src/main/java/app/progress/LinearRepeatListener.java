/*
 * On each repeat of the head animator, moves the owner to the next indicator color and wraps
 * around (with three colors: 0, 1, 2, 0), then flags the colors for refresh on the next frame.
 */
package app.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class LinearRepeatListener extends AnimatorListenerAdapter {
  public final LinearIndeterminateAnimator owner;

  public LinearRepeatListener(
          LinearIndeterminateAnimator owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
    super.onAnimationRepeat(animator);
    owner.colorIndex = (owner.colorIndex + 1) % owner.spec.indicatorColors.length;
    owner.colorsDirty = true;
  }
}
