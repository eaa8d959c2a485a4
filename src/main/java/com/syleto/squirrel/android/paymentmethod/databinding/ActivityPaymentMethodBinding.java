/*
 * Holds typed references to the toolbar and fragment container of the payment method screen's
 * layout, so they are looked up once instead of at each use. Both inflate overloads and bind end
 * in the private constructor, which resolves every view by id from the given root.
 */
package com.syleto.squirrel.android.paymentmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.syleto.squirrel.R;

/** Views of layout/activity_payment_method: the toolbar and the container of the payment method fragments. */
public final class ActivityPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityPaymentMethodBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.fragmentContainer = rootView.findViewById(R.id.fragmentContainer);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is inflated with no parent and left detached, so the caller must install getRoot as
    // the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, LayoutInflater returns the parent rather than the new layout,
    // so the lookups and getRoot then start from the parent.
    return new ActivityPaymentMethodBinding(inflater.inflate(R.layout.activity_payment_method, parent, attachToParent));
  }

  @NonNull
  public static ActivityPaymentMethodBinding bind(@NonNull View rootView) {
    // Nothing is inflated here; the view must already contain both ids.
    return new ActivityPaymentMethodBinding(rootView);
  }
}
