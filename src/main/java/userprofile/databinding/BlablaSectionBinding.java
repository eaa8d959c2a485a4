/*
 * Wraps a layout that is inflated directly into a given parent and holds its three required
 * children: a MiteVanButtonViewGroup, a BlablaCarInfoViewGroup and a title text view. inflate adds
 * the layout's views to the parent and then calls bind on that same parent, so the binding's root
 * is the parent. bind can also be called alone on any view that already contains these children.
 */
package userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syleto.squirrel.userinfo.mitevan.MiteVanButtonViewGroup;
import com.syleto.squirrel.userprofile.LayoutResourceIds;
import com.syleto.squirrel.userprofile.ViewIds;
import com.syleto.squirrel.userprofile.ui.BlablaCarInfoViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding wrapper for the underlying layout.
 */
public final class BlablaSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MiteVanButtonViewGroup miteVanButton;

  @NonNull
  public final BlablaCarInfoViewGroup blablaCarInfo;

  @NonNull
  public final TextView titleText;

  private BlablaSectionBinding(@NonNull View rootView,
      @NonNull MiteVanButtonViewGroup miteVanButton,
      @NonNull BlablaCarInfoViewGroup blablaCarInfo, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.miteVanButton = miteVanButton;
    this.blablaCarInfo = blablaCarInfo;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlablaSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are attached to the parent and the parent itself is then bound, so a null parent
    // is rejected up front with an exception that names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
        inflater.inflate(LayoutResourceIds.blablaSection, parent);
    return bind(parent);
  }

  @NonNull
  public static BlablaSectionBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id just tried.
    // Only the first missing view is reported, and later views are never looked up.
    missingId: {
      id = ViewIds.miteVanButton;
      MiteVanButtonViewGroup miteVanButton = ViewBindings.findChildViewById(
          rootView,
          id);
      if (miteVanButton == null) {
        break missingId;
      }

      id = ViewIds.blablaCarInfo;
      BlablaCarInfoViewGroup blablaCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (blablaCarInfo == null) {
        break missingId;
      }

      id = ViewIds.blablaSectionTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new BlablaSectionBinding(rootView, miteVanButton, blablaCarInfo, titleText);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
