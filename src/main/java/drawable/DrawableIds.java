package drawable;

import com.syleto.squirrel.R;

/** Drawables the trip creation's route-result screens ask for by name. */
public final class DrawableIds {
  public static int warningIcon = R.drawable.ic_state_warning;
}
