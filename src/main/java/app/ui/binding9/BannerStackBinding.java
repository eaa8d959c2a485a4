/*
 * Wraps a layout whose root is a single TextView: inflate builds the view tree, attaches it to
 * parent when asked and passes it to bind, which casts the root and keeps it as the only bound
 * view.
 */
package app.ui.binding9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ids2.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class BannerStackBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private BannerStackBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerStackBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.bannerStack, parent, false);
    // The root is always inflated detached and added here, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerStackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookups are needed, and a root that is not a TextView fails this cast with a
    // ClassCastException.
    return new BannerStackBinding((TextView) rootView);
  }
}
