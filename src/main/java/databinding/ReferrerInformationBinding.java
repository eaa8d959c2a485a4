/*
 * Inflates layout activity_referrer_information with no parent and exposes its toolbar, a loader,
 * a content group, a title, a description, a code label and value, and a view with id
 * sharingTitle. The loader and the content group are separate views, so their visibility can be
 * set independently. The only factory takes just an inflater, so the root starts detached and the
 * caller must attach it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.syleto.squirrel.R;

/** Views of layout/activity_referrer_information: the full-screen code to share. */
public final class ReferrerInformationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar referrerInformationLoader;

  /**
   * Typed as LinearLayout; its visibility applies to every view inside it at once.
   */
  @NonNull
  public final LinearLayout referrerInformationContentGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView referrerInformationDescription;

  @NonNull
  public final TextView codeLabel;

  @NonNull
  public final TextView codeValue;

  /**
   * The view under id sharingTitle is typed as a Button, so click listeners can be set on it
   * directly.
   */
  @NonNull
  public final Button sharingTitle;

  private ReferrerInformationBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.referrerInformationLoader = rootView.findViewById(R.id.referrerInformationLoader);
    this.referrerInformationContentGroup = rootView.findViewById(R.id.referrerInformationContentGroup);
    this.title = rootView.findViewById(R.id.title);
    this.referrerInformationDescription = rootView.findViewById(R.id.referrerInformationDescription);
    this.codeLabel = rootView.findViewById(R.id.codeLabel);
    this.codeValue = rootView.findViewById(R.id.codeValue);
    this.sharingTitle = rootView.findViewById(R.id.sharingTitle);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferrerInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no parent layout parameters are applied to the root.
    return new ReferrerInformationBinding(inflater.inflate(R.layout.activity_referrer_information, null, false));
  }
}
