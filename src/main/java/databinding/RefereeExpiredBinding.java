/*
 * Inflates layout fragment_referee_expired and keeps a title text view and a description text
 * view, each looked up once in the constructor. The three-argument inflate is the only way to
 * build it, forwarding the parent and attach flag to LayoutInflater.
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

/** Views of layout/fragment_referee_expired: title and the description with its link. */
public final class RefereeExpiredBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView descriptionText;

  private RefereeExpiredBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(R.id.title);
    // This layout's description uses the id descriptionText, unlike the completed page's
    // description, so the field names differ between the two bindings.
    this.descriptionText = rootView.findViewById(R.id.descriptionText);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefereeExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new RefereeExpiredBinding(inflater.inflate(R.layout.fragment_referee_expired, parent, attachToParent));
  }
}
