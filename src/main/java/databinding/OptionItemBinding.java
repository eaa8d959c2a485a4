/*
 * Wraps layout carpool_details_option_item, whose root view is itself a TextView, so getRoot
 * returns that TextView directly and there are no child fields. The only factory is the
 * three-argument inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/carpool_details_option_item: one option of the carpool details' option list. */
public final class OptionItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private OptionItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The cast assumes the layout's root element is a TextView; another root type throws
    // ClassCastException.
    return new OptionItemBinding((TextView) inflater.inflate(R.layout.carpool_details_option_item, parent, attachToParent));
  }
}
