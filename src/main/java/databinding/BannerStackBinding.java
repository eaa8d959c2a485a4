/*
 * Wraps the carpool details' option stack layout and exposes only its root LinearLayout; no child
 * views are bound as fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/carpool_details_option_stack: the carpool details' option list, one text row per option. */
public final class BannerStackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BannerStackBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerStackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, inflate returns parent, so the LinearLayout cast then needs parent
    // to be a LinearLayout as well.
    return new BannerStackBinding((LinearLayout) inflater.inflate(R.layout.carpool_details_option_stack, parent, attachToParent));
  }
}
