// Stands in for Material's package-private IndeterminateAnimatorDelegate.
package indicator;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;
import com.google.android.material.progressindicator.IndeterminateDrawable;

public abstract class BaseIndicatorAnimator {
    public IndeterminateDrawable drawable;
    public final float[] fractions;
    public final int[] colors;

    protected BaseIndicatorAnimator(int segmentCount) {
        fractions = new float[segmentCount * 2];
        colors = new int[segmentCount];
    }

    public abstract void onSpecChanged();
    public abstract void setEndCallback(AnimationCallback callback);
    public abstract void startEndAnimator();
    public abstract void clearEndCallback();
    public abstract void startAnimator();
    public abstract void cancelAnimator();
}
