/*
 * Holds the views of the request accepted layout: a LinearLayout root with an image, a title and
 * body, a referral card, a referral title and body, and a call-to-action button. inflate creates
 * the detached hierarchy and hands it to bind, which finds all seven children by id in one
 * expression and passes them to the private constructor. bind can also wrap a hierarchy created
 * elsewhere, as long as its root is a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** View binding of layout/activity_request_accepted: the accepted-request screen and its referral card. */
public final class RequestAcceptedBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView imgAccepted;

  public final TextView tvAcceptedTitle;

  public final TextView tvAcceptedBody;

  /**
   * Typed as LinearLayout, so its visibility applies to every view inside it.
   */
  public final LinearLayout requestAcceptedReferralCard;

  public final TextView tvReferralTitle;

  public final TextView tvReferralBody;

  public final Button acceptCtaButton;

  private RequestAcceptedBinding(LinearLayout rootView, ImageView imgAccepted, TextView tvAcceptedTitle,
      TextView tvAcceptedBody, LinearLayout requestAcceptedReferralCard, TextView tvReferralTitle,
      TextView tvReferralBody, Button acceptCtaButton) {
    this.rootView = rootView;
    this.imgAccepted = imgAccepted;
    this.tvAcceptedTitle = tvAcceptedTitle;
    this.tvAcceptedBody = tvAcceptedBody;
    this.requestAcceptedReferralCard = requestAcceptedReferralCard;
    this.tvReferralTitle = tvReferralTitle;
    this.tvReferralBody = tvReferralBody;
    this.acceptCtaButton = acceptCtaButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RequestAcceptedBinding inflate(LayoutInflater inflater) {
    // Passing null as the parent leaves the root unattached and without parent layout parameters.
    return bind(inflater.inflate(R.layout.activity_request_accepted, null, false));
  }

  public static RequestAcceptedBinding bind(View rootView) {
    // Java evaluates arguments left to right, so the cast to LinearLayout is checked before any
    // lookup; a root of another type throws ClassCastException.
    return new RequestAcceptedBinding((LinearLayout) rootView, rootView.findViewById(R.id.imgAccepted),
        rootView.findViewById(R.id.tvAcceptedTitle), rootView.findViewById(R.id.tvAcceptedBody),
        rootView.findViewById(R.id.requestAcceptedReferralCard), rootView.findViewById(R.id.tvReferralTitle),
        rootView.findViewById(R.id.tvReferralBody), rootView.findViewById(R.id.acceptCtaButton));
  }
}
