/*
 * Inflates layout activity_referral with no parent and keeps its container, toolbar, tab layout,
 * progress bar and ViewPager2 pager. The tabs and the pager are found as separate views and
 * nothing here connects them, so linking them, for example with a TabLayoutMediator, is done
 * elsewhere. The only factory takes just an inflater, so the hierarchy starts detached.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.syleto.squirrel.R;

/** Views of layout/activity_referral: toolbar and tabs over the referral pages. */
public final class ReferralBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout referralContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TabLayout referralTabLayout;

  @NonNull
  public final ProgressBar referralLoader;

  @NonNull
  public final ViewPager2 referralPager;

  private ReferralBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.referralContainer = rootView.findViewById(R.id.referralContainer);
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.referralTabLayout = rootView.findViewById(R.id.referralTabLayout);
    // The referralLoader id also appears in other referral layouts; this lookup only searches this
    // root.
    this.referralLoader = rootView.findViewById(R.id.referralLoader);
    this.referralPager = rootView.findViewById(R.id.referralPager);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout parameters.
    return new ReferralBinding(inflater.inflate(R.layout.activity_referral, null, false));
  }
}
