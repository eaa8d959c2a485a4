/*
 * Gives typed access to the unblock bottom sheet, exposing its description text. Both inflate
 * methods end in the three-argument one, which builds the layout and hands the result to the
 * constructor for a single lookup by id.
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

/** Views of layout/unblock_bottom_sheet: the unblock action. */
public final class UnblockBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  private UnblockBottomSheetBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.description = rootView.findViewById(R.id.description);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnblockBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so getRoot is the sheet's own root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnblockBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new UnblockBottomSheetBinding(inflater.inflate(R.layout.unblock_bottom_sheet, parent, attachToParent));
  }
}
