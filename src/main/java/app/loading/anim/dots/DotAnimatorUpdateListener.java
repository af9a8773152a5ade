/*
 * Links one ValueAnimator to one dot: each frame copies the animated Float into scales[index] and
 * triggers a redraw.
 */
package app.loading.anim.dots;

import android.animation.ValueAnimator;

/**
 * Copies one animator's value into the scale of its dot and redraws.
 */
public class DotAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final ThreeDotsDrawable drawable;
  public final int index;

  public DotAnimatorUpdateListener(ThreeDotsDrawable drawable, int index) {
    this.drawable = drawable;
    this.index = index;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // index must be 0, 1 or 2 to fit the three-slot scales array.
    drawable.scales[index] = (float) animation.getAnimatedValue();
    drawable.invalidateSelf();
  }
}
