/*
 * Inflates layout fragment_referee and exposes a FrameLayout named container and a progress bar,
 * both found once by id in the constructor. The only factory is the three-argument inflate, which
 * passes the parent and attach flag straight to LayoutInflater.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/fragment_referee: the container of the referee's state page and its loader. */
public final class RefereeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar referralLoader;

  private RefereeBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Both lookups search the root's whole subtree and give null for an absent id.
    this.container = rootView.findViewById(R.id.container);
    this.referralLoader = rootView.findViewById(R.id.referralLoader);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefereeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new RefereeBinding(inflater.inflate(R.layout.fragment_referee, parent, attachToParent));
  }
}
