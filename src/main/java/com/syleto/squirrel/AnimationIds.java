package com.syleto.squirrel;

/** Animations of the start screen. */
public final class AnimationIds {
  public static int start = R.anim.start;
}
