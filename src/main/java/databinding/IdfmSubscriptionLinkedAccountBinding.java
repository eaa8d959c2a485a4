/*
 * Binds the linked-account screen. inflate creates its tree detached and adds it to parent only
 * when asked and a parent is present. The constructor resolves ten views by id beneath that root
 * and stores them in final fields, which are set once and never reassigned. Callers reach the
 * screen's loader, texts, eligibility views and buttons only through these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.android.common.design.IncentivizationBannerView;
import com.syleto.squirrel.R;

/** Views of layout/idfm_subscription_linked_account: the unlinking loader, the partner's logo and texts, the eligibility status, banner and helper text, the unlink and continue buttons. */
public final class IdfmSubscriptionLinkedAccountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Bound from the unlinking_state id. A ContentLoadingProgressBar waits briefly before appearing
   * on show and stays up for a minimum time once visible.
   */
  @NonNull
  public final ContentLoadingProgressBar unlinkingState;

  @NonNull
  public final ImageView idfmSubscriptionLinkedAccountPartnerLogo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView eligibilityStatusIcon;

  @NonNull
  public final TextView eligibilityStatusLabel;

  @NonNull
  public final IncentivizationBannerView idfmSubscriptionLinkedAccountEligibilityBanner;

  @NonNull
  public final TextView idfmSubscriptionLinkedAccountEligibilityHelperText;

  @NonNull
  public final Button unlinkButton;

  @NonNull
  public final Button idfmSubscriptionLinkedAccountBtnContinue;

  /**
   * Field names do not always match their ids; for example, title comes from
   * idfm_subscription_linked_account_title. Search by id, not by field name, when renaming views
   * in the layout.
   */
  private IdfmSubscriptionLinkedAccountBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.unlinkingState = rootView.findViewById(R.id.idfm_subscription_linked_account_unlinking_state);
    this.idfmSubscriptionLinkedAccountPartnerLogo = rootView.findViewById(R.id.idfm_subscription_linked_account_partner_logo);
    this.title = rootView.findViewById(R.id.idfm_subscription_linked_account_title);
    this.body = rootView.findViewById(R.id.idfm_subscription_linked_account_body);
    this.eligibilityStatusIcon = rootView.findViewById(R.id.idfm_subscription_linked_account_eligibility_status_icon);
    this.eligibilityStatusLabel = rootView.findViewById(R.id.idfm_subscription_linked_account_eligibility_status_label);
    this.idfmSubscriptionLinkedAccountEligibilityBanner = rootView.findViewById(R.id.idfm_subscription_linked_account_eligibility_banner);
    this.idfmSubscriptionLinkedAccountEligibilityHelperText = rootView.findViewById(R.id.idfm_subscription_linked_account_eligibility_helper_text);
    this.unlinkButton = rootView.findViewById(R.id.idfm_subscription_linked_account_unlink_button);
    this.idfmSubscriptionLinkedAccountBtnContinue = rootView.findViewById(R.id.idfm_subscription_linked_account_btn_continue);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IdfmSubscriptionLinkedAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdfmSubscriptionLinkedAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the new tree itself, so the lookups search
    // only this screen. parent, when given, only supplies LayoutParams until addView attaches the
    // tree.
    View root = inflater.inflate(R.layout.idfm_subscription_linked_account, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The constructor is handed the tree, never parent, so getRoot is the same view whether or not
    // it was attached.
    return new IdfmSubscriptionLinkedAccountBinding(root);
  }
}
