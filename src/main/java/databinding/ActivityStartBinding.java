/*
 * Holds the start screen's FrameLayout root and its logo; inflate builds the tree without a
 * parent, and bind finds the logo by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** View binding of layout/activity_start: the start screen with its logo. */
public final class ActivityStartBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView logo;

  private ActivityStartBinding(FrameLayout rootView, ImageView logo) {
    this.rootView = rootView;
    this.logo = logo;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityStartBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_start, null, false));
  }

  public static ActivityStartBinding bind(View rootView) {
    // The root must be a FrameLayout or the cast throws; a missing logo id leaves the field null.
    return new ActivityStartBinding((FrameLayout) rootView, rootView.findViewById(R.id.logo));
  }
}
