/*
 * Binds a layout whose root is itself the referral banner view, so there are no child views to
 * find and no bind step. inflate casts the root and wraps it, and getRoot hands back the banner.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.syleto.squirrel.R;
import com.syleto.squirrel.android.common.design.ReferralBannerView;

/**
 * View binding of item_referral: the referral banner row of the payout balance list.
 */
public final class ItemReferralBinding implements ViewBinding {
  @NonNull
  private final ReferralBannerView rootView;

  private ItemReferralBinding(@NonNull ReferralBannerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ReferralBannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws a ClassCastException if the layout's root is not a ReferralBannerView.
    return new ItemReferralBinding((ReferralBannerView) root);
  }
}
