/*
 * Pulses three images in a loop: each cycle scales all three to four times their size over 2000,
 * 1200 and 700 ms, and each image's end action snaps it back to scale 1 and alpha 1. Only the
 * first image's end action restarts the cycle, so a cycle lasts 2000 ms and the two faster images
 * sit at normal size until it ends. A cycle begins when animationRunnable is run, and setting
 * stopped ends the loop once the current cycle finishes.
 */
package app.support;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

public final class ImageAnimator {

    public ImageView firstImage,secondImage,thirdImage;
    /**
     * Read only when the first image's animation ends, so a change takes effect after the running
     * cycle, up to 2000 ms later.
     */
    public boolean stopped = false;

    public ImageAnimator(ImageView firstImage, ImageView secondImage, ImageView thirdImage) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    public final ScaleUpRunnable animationRunnable = new ScaleUpRunnable(this);

    public final class ScaleUpRunnable implements Runnable {

        public final ImageAnimator animator;

        public ScaleUpRunnable(ImageAnimator animator) {
            this.animator = animator;
        }

        /**
         * animate() starts each animation on the next frame without a start() call; a new
         * animate() on the same view cancels that view's running scale animation.
         */
        @Override
        public void run() {
            // First layer - 2000ms
            animator.firstImage.animate()
                    .scaleX(4f)
                    .scaleY(4f)
                    .setDuration(2000)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(new ResetFirstViewRunnable(this));

            // Second layer - 1200ms
            animator.secondImage.animate()
                    .scaleX(4f)
                    .scaleY(4f)
                    .setDuration(1200)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(new ResetSecondViewRunnable(this));

            // Third layer - 700ms
            animator.thirdImage.animate()
                    .scaleX(4f)
                    .scaleY(4f)
                    .setDuration(700)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .withEndAction(new ResetThirdViewRunnable(this));
        }

        public final class ResetFirstViewRunnable implements Runnable {
            public final ScaleUpRunnable scaleUp;

            public ResetFirstViewRunnable(ScaleUpRunnable scaleUp) {
                this.scaleUp = scaleUp;
            }

            @Override
            public void run() {
                scaleUp.animator.firstImage.setScaleX(1f);
                scaleUp.animator.firstImage.setScaleY(1f);
                scaleUp.animator.firstImage.setAlpha(1f);
                // Loop only if not stopped
                if (!scaleUp.animator.stopped) {
                    // Restarts through the one shared runnable, so each cycle builds new
                    // end-action objects but never a new ScaleUpRunnable.
                    scaleUp.animator.animationRunnable.run();
                }
            }
        }

        public final class ResetSecondViewRunnable implements Runnable {
            public final ScaleUpRunnable scaleUp;

            public ResetSecondViewRunnable(ScaleUpRunnable scaleUp) {
                this.scaleUp = scaleUp;
            }

            @Override
            public void run() {
                scaleUp.animator.secondImage.setScaleX(1f);
                scaleUp.animator.secondImage.setScaleY(1f);
                scaleUp.animator.secondImage.setAlpha(1f);
            }
        }

        public final class ResetThirdViewRunnable implements Runnable {
            public final ScaleUpRunnable scaleUp;

            public ResetThirdViewRunnable(ScaleUpRunnable scaleUp) {
                this.scaleUp = scaleUp;
            }

            @Override
            public void run() {
                scaleUp.animator.thirdImage.setScaleX(1f);
                scaleUp.animator.thirdImage.setScaleY(1f);
                scaleUp.animator.thirdImage.setAlpha(1f);
            }
        }
    }
}
