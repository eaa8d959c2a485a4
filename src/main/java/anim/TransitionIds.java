package anim;

/** Animations of screen transitions. */
public final class TransitionIds {
  public static int fadeOut = com.syleto.squirrel.R.anim.fade_out;
}
