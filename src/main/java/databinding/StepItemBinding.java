/*
 * Gives typed access to the referee step row. inflate builds the view tree from the layout and
 * passes its root to the private constructor. The constructor looks up the icon, title,
 * description and call-to-action views by id once. Callers then read those fields and use getRoot
 * as the row's view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syleto.squirrel.R;

/** Views of layout/item_referee_step: one step of the referee flow. */
public final class StepItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView cta;

  private StepItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.iconImageView = rootView.findViewById(R.id.iconImageView);
    this.title = rootView.findViewById(R.id.title);
    this.description = rootView.findViewById(R.id.description);
    this.cta = rootView.findViewById(R.id.cta);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StepItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater returns the parent instead of the new row, so the
    // lookups and getRoot then work on the parent.
    return new StepItemBinding(inflater.inflate(R.layout.item_referee_step, parent, attachToParent));
  }
}
