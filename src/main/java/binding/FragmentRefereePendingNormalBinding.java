/*
 * Inflates the pending-referee layout and keeps typed references to its title, description and
 * button, looked up by id from the binding's root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syleto.squirrel.R;

/** Views of layout/fragment_referee_pending_normal: a pending referee's title, description and button. */
public final class FragmentRefereePendingNormalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button button;

  /**
   * The lookups search rootView and all its descendants, whichever view is passed in.
   */
  private FragmentRefereePendingNormalBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(R.id.title);
    this.description = rootView.findViewById(R.id.description);
    this.button = rootView.findViewById(R.id.button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefereePendingNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes straight to the inflater. When it is true, the inflater returns parent,
    // so parent becomes the root that getRoot returns and that the lookups search.
    return new FragmentRefereePendingNormalBinding(inflater.inflate(R.layout.fragment_referee_pending_normal, parent, attachToParent));
  }
}
