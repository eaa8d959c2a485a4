/*
 * Inflates layout fragment_referrer and keeps a progress bar, a title, a description, a code label
 * and value pair, and a share button, all found once by id in the constructor. The single inflate
 * forwards the parent and attach flag unchanged. Setting the texts and handling clicks are not
 * done in this binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/fragment_referrer: the code to share and its share button. */
public final class ReferrerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar referralLoader;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView referrerDescription;

  @NonNull
  public final TextView codeLabel;

  /**
   * codeLabel and codeValue are separate text views, so the label can stay fixed while only the
   * value is updated.
   */
  @NonNull
  public final TextView codeValue;

  @NonNull
  public final Button referrerShareButton;

  private ReferrerBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // This root has its own referralLoader, found independently of the one in layout
    // activity_referral.
    this.referralLoader = rootView.findViewById(R.id.referralLoader);
    this.title = rootView.findViewById(R.id.title);
    this.referrerDescription = rootView.findViewById(R.id.referrerDescription);
    this.codeLabel = rootView.findViewById(R.id.codeLabel);
    this.codeValue = rootView.findViewById(R.id.codeValue);
    this.referrerShareButton = rootView.findViewById(R.id.referrerShareButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferrerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return new ReferrerBinding(inflater.inflate(R.layout.fragment_referrer, parent, attachToParent));
  }
}
