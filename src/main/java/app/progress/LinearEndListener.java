/*
 * Listens for the end of the tail animator, then cancels the owner's head animator and passes the
 * owner's drawable to the end callback if one is set.
 */
package app.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class LinearEndListener extends AnimatorListenerAdapter {
  public final LinearIndeterminateAnimator owner;

  public LinearEndListener(
          LinearIndeterminateAnimator owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    owner.cancelAnimator();
    if (owner.endCallback != null) {
      owner.endCallback.onAnimationEnd(owner.drawable);
    }
  }
}
