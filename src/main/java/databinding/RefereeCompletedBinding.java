/*
 * Inflates layout fragment_referee_completed and keeps its title and description text views, each
 * found once by id in the constructor so callers can fill them directly. Its single inflate
 * forwards the parent and attach flag unchanged to LayoutInflater.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syleto.squirrel.R;

/** Views of layout/fragment_referee_completed: title and description. */
public final class RefereeCompletedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  private RefereeCompletedBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The id title is shared with other layouts here; each lookup only searches this binding's own
    // root.
    this.title = rootView.findViewById(R.id.title);
    this.description = rootView.findViewById(R.id.description);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefereeCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new RefereeCompletedBinding(inflater.inflate(R.layout.fragment_referee_completed, parent, attachToParent));
  }
}
