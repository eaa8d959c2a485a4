/*
 * Wraps layout carpool_details_simple_text, whose root view is itself a TextView, so getRoot gives
 * the text view directly and no lookups are needed. Its only factory is the three-argument
 * inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/carpool_details_simple_text: a text row whose root is the text view. */
public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SimpleTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The cast requires the layout's root element to be a TextView; another root throws
    // ClassCastException.
    return new SimpleTextBinding((TextView) inflater.inflate(R.layout.carpool_details_simple_text, parent, attachToParent));
  }
}
