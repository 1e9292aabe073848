// Stand-ins for Material's package-private progress spec base and contiguous-delegate listener.
package app.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import com.draverex.galnelin.R;
import com.google.android.material.color.MaterialColors;

abstract class BaseIndicatorSpec {
    public int cornerRadius;
    public int[] indicatorColors;

    BaseIndicatorSpec(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.BaseProgressIndicator, defStyleAttr, defStyleRes);
        // Only the corner radius and a single indicator colour are read, whereas Material's spec
        // also reads track thickness, track colour and show/hide behaviours.
        cornerRadius = a.getDimensionPixelSize(R.styleable.BaseProgressIndicator_trackCornerRadius, 0);
        int primary = MaterialColors.getColor(context, R.attr.colorPrimary, 0);
        indicatorColors = new int[] {a.getColor(R.styleable.BaseProgressIndicator_indicatorColor, primary)};
        a.recycle();
    }

    public abstract void validate();
}

final class IndeterminateRestartListener extends AnimatorListenerAdapter {
    private final ContiguousIndeterminateAnimator owner;

    IndeterminateRestartListener(ContiguousIndeterminateAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        owner.colorIndex = (owner.colorIndex + 1) % owner.spec.indicatorColors.length;
        owner.colorPending = true;
    }
}
