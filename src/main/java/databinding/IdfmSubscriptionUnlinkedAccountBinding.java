/*
 * Binds the unlinked-account screen. inflate creates the tree detached and adds it to parent only
 * when asked and parent is non-null. The constructor finds six views by id beneath it, giving
 * callers a loader, a partner logo, two texts and two buttons as final fields.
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

import com.syleto.squirrel.R;

/** Views of layout/idfm_subscription_unlinked_account: the loader, the partner's logo and texts, the link and cancel buttons. */
public final class IdfmSubscriptionUnlinkedAccountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ContentLoadingProgressBar loader;

  @NonNull
  public final ImageView idfmSubscriptionUnlinkedAccountPartnerLogo;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final Button cancelButton;

  /**
   * Ids and field names differ; ctaButton, for instance, is read from
   * idfm_subscription_unlinked_account_cta_button. Layout renames must follow the ids used here.
   */
  private IdfmSubscriptionUnlinkedAccountBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.loader = rootView.findViewById(R.id.idfm_subscription_unlinked_account_loader);
    this.idfmSubscriptionUnlinkedAccountPartnerLogo = rootView.findViewById(R.id.idfm_subscription_unlinked_account_partner_logo);
    this.title = rootView.findViewById(R.id.idfm_subscription_unlinked_account_title);
    this.body = rootView.findViewById(R.id.idfm_subscription_unlinked_account_body);
    this.ctaButton = rootView.findViewById(R.id.idfm_subscription_unlinked_account_cta_button);
    this.cancelButton = rootView.findViewById(R.id.idfm_subscription_unlinked_account_cancel_button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IdfmSubscriptionUnlinkedAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdfmSubscriptionUnlinkedAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the screen's own root as getRoot. If parent is null, the
    // attachToParent flag has no effect and the caller must attach the view.
    View root = inflater.inflate(R.layout.idfm_subscription_unlinked_account, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new IdfmSubscriptionUnlinkedAccountBinding(root);
  }
}
