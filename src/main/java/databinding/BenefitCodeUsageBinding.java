/*
 * Holds typed references to the views of the code-entry screen. inflate builds the view tree with
 * no parent, and the private constructor looks up the toolbar, progress bar, title, text input and
 * submit button by id beneath that root. getRoot then hands the tree back to the caller to
 * display.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.syleto.squirrel.R;

/** Views of layout/activity_benefit_code_usage: the entry of a promo or referral code. */
public final class BenefitCodeUsageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialToolbar btnBack;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final EditText benefitCodeUsageTextInput;

  @NonNull
  public final Button submitBtn;

  private BenefitCodeUsageBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.btnBack = rootView.findViewById(R.id.btnBack);
    this.progressBar = rootView.findViewById(R.id.progressBar);
    this.screenTitle = rootView.findViewById(R.id.screenTitle);
    this.benefitCodeUsageTextInput = rootView.findViewById(R.id.benefitCodeUsageTextInput);
    this.submitBtn = rootView.findViewById(R.id.submitBtn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitCodeUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root's layout attributes get no
    // LayoutParams until the caller places the view somewhere.
    return new BenefitCodeUsageBinding(inflater.inflate(R.layout.activity_benefit_code_usage, null, false));
  }
}
