/*
 * Draws three anti-aliased white circles in a row, centered in the bounds and each scaled by a
 * per-dot factor from the ThreeDotsDrawable subclass, which start and draw cast this to. The first
 * call to start builds three infinitely repeating animators that run from 1.0 to 0.3 and back over
 * 750 ms with staggered delays. It maps each animator to a DotAnimatorUpdateListener, then
 * attaches the listeners and starts the animators. stop strips the listeners and ends the
 * animators.
 */
package app.loading.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.loading.anim.dots.DotAnimatorUpdateListener;
import app.loading.anim.dots.ThreeDotsDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class AnimatedDotsDrawable extends Drawable implements Animatable {

  /**
   * Shared zero-size default, so bounds is non-null before the first onBoundsChange.
   */
  public static final Rect EMPTY_RECT = new Rect();

  public ArrayList<ValueAnimator> animators;
  public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners;

  public Paint paint;

  public int alpha = 255;
  public Rect bounds = EMPTY_RECT;

  public boolean started;

  public AnimatedDotsDrawable() {
    listeners = new HashMap<>();
    paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
  }

  @Override
  public int getAlpha() {
    return alpha;
  }

  @Override
  public boolean isRunning() {
    // Only the first animator's state counts, since the loop returns on its first pass; an empty
    // list gives false.
    for (ValueAnimator animator : animators) {
      return animator.isRunning();
    }
    return false;
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void start() {
    if (!started) {
      ThreeDotsDrawable drawable = (ThreeDotsDrawable) this;
      ArrayList<ValueAnimator> list = new ArrayList<>();
      // each dot starts its pulse a little later than the previous one
      int[] delays = {120, 240, 360};
      for (int i = 0; i < 3; i++) {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F);
        animator.setDuration(750L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(delays[i]);
        DotAnimatorUpdateListener listener = new DotAnimatorUpdateListener(drawable, i);
        drawable.listeners.put(animator, listener);
        list.add(animator);
      }
      animators = list;
      started = true;
    }

    if (animators == null) {
      return;
    }

    Iterator<ValueAnimator> iterator = animators.iterator();
    // Checking only the first animator keeps a repeated start call from restarting a running set.
    if (iterator.hasNext() && iterator.next().isStarted()) {
      return;
    }

    for (int i = 0; i < animators.size(); i++) {
      ValueAnimator animator = animators.get(i);
      ValueAnimator.AnimatorUpdateListener listener = listeners.get(animator);
      if (listener != null) {
        // stop removes all update listeners, so each start re-adds them from the map before
        // starting.
        animator.addUpdateListener(listener);
      }
      animator.start();
    }

    invalidateSelf();
  }

  @Override
  public void stop() {
    if (animators != null) {
      for (ValueAnimator animator : animators) {
        if (animator != null && animator.isStarted()) {
          animator.removeAllUpdateListeners();
          animator.end();
        }
      }
    }
  }

  @Override
  public void draw(Canvas canvas) {
    ThreeDotsDrawable drawable = (ThreeDotsDrawable) this;
    // Three dots and two 4-pixel gaps fill the shorter side. For example, 100x40 bounds give a
    // radius of (40-8)/6 ≈ 5.33 and a diameter of ≈ 10.67.
    float radius = (Math.min(drawable.bounds.width(), drawable.bounds.height()) - 8.0F) / 6.0F;
    float diameter = 2.0F * radius;
    // width/2 is integer division. With width 100 and diameter 10.67, startX is 50-14.67 = 35.33,
    // so the dot centers land at 35.33, 50 and 64.67, putting the middle dot at the horizontal
    // center.
    float startX = drawable.bounds.width() / 2 - (diameter + 4.0F);
    float centerY = drawable.bounds.height() / 2;
    for (int i = 0; i < 3; i++) {
      // save and restore around each dot keep one dot's translate and scale from carrying into the
      // next.
      canvas.save();
      canvas.translate(i * 4.0F + (diameter * i + startX), centerY);
      canvas.scale(drawable.scales[i], drawable.scales[i]);
      canvas.drawCircle(0.0F, 0.0F, radius, paint);
      canvas.restore();
    }
  }
}
