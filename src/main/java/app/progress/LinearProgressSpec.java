/*
 * Reads the linear progress indicator attributes on top of the base spec, checks them, and derives
 * isReversed from the reversal option.
 */
package app.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draverex.galnelin.R;

public final class LinearProgressSpec extends BaseIndicatorSpec {

  public int animationType;
  public boolean isReversed;
  public int reversedOption;

  private static final int ANIMATION_TYPE_CONTIGUOUS = 0;

  public LinearProgressSpec(@NonNull Context context,
                            @Nullable AttributeSet attrs) {
    super(
            context,
            attrs,
            R.attr.linearProgressIndicatorStyle,
            R.style.Widget_MaterialComponents_LinearProgressIndicator);

    TypedArray a =
            context.obtainStyledAttributes(
                    attrs,
                    R.styleable.LinearProgressIndicator,
                    R.attr.linearProgressIndicatorStyle,
                    R.style.Widget_MaterialComponents_LinearProgressIndicator);

    // Index 0 is read as the animation type with a default of 1, and index 1 as the reversal
    // option with a default of 0, so by default the non-contiguous type passes validation.
    animationType = a.getInt(0, 1);
    reversedOption = a.getInt(1, 0);

    a.recycle();

    // Runs after the attributes are read and before isReversed is set, so an invalid style makes
    // the constructor throw.
    validate();
    isReversed = reversedOption == 1;
  }

  @Override
  public void validate() {
    // Contiguous mode requires square corners and at least three colors; cornerRadius and
    // indicatorColors come from the base spec.
    if (animationType == ANIMATION_TYPE_CONTIGUOUS) {
      if (cornerRadius > 0) {
        throw new IllegalArgumentException(
            "Rounded corners are not supported in contiguous indeterminate animation.");
      }
      if (indicatorColors.length < 3) {
        throw new IllegalArgumentException(
            "Contiguous indeterminate animation must be used with 3 or more indicator colors.");
      }
    }
  }
}
