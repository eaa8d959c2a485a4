/*
 * Wraps a layout that holds a checkbox and its label text. inflate attaches the layout's views to
 * the given parent and then binds the parent, so getRoot returns that parent. bind looks up both
 * children under any root and fails if either is absent.
 */
package userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syleto.squirrel.userprofile.LayoutResourceIds;
import com.syleto.squirrel.userprofile.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding wrapper for the underlying layout.
 */
public final class CheckboxItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView labelText;

  private CheckboxItemBinding(@NonNull View rootView, @NonNull CheckBox checkBox,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected at once, because the parent is both the attach target and the view
    // that gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
        inflater.inflate(LayoutResourceIds.checkboxItem, parent);
    return bind(parent);
  }

  @NonNull
  public static CheckboxItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The checkbox is looked up before the label, so if both are missing, only the checkbox id
    // appears in the exception.
    missingId: {
      id = ViewIds.checkboxItemCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.checkboxItemLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new CheckboxItemBinding(rootView, checkBox, labelText);
    }
    // The id left from the failed lookup becomes a full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
