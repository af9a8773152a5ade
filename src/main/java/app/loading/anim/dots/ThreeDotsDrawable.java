/*
 * Keeps three per-dot scale factors, which update listeners write by index 0 to 2.
 */
package app.loading.anim.dots;

import app.loading.anim.AnimatedDotsDrawable;

/**
 * The three-dot loading drawable; scales holds each dot's current size, at rest 1.
 */
public class ThreeDotsDrawable extends AnimatedDotsDrawable {

  public float[] scales = {1.0F, 1.0F, 1.0F};
}
