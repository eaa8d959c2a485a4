/*
 * Gives typed access to the super driver scheme screen. Its fields cover the toolbar, a screen
 * loader, a content group and an error group, plus the title, description, benefits container, and
 * the learn-more button with its own loader. inflate builds the whole screen once without a
 * parent, and the constructor reads every view by id. A caller then shows getRoot and works
 * through these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/super_driver_scheme: the super driver scheme screen. */
public final class SuperDriverSchemeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar talmeRioToolbar;

  @NonNull
  public final View talmeRioLoader;

  @NonNull
  public final View talmeRioContentGroup;

  @NonNull
  public final View talmeRioErrorGroup;

  @NonNull
  public final TextView talmeRioTitle;

  @NonNull
  public final TextView talmeRioDescription;

  @NonNull
  public final LinearLayout talmeRioBenefitsContainer;

  @NonNull
  public final Button talmeRioLearnMoreButton;

  @NonNull
  public final View talmeRioLearnMoreBtnLoader;

  private SuperDriverSchemeBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.talmeRioToolbar = rootView.findViewById(R.id.talmeRioToolbar);
    this.talmeRioLoader = rootView.findViewById(R.id.talmeRioLoader);
    this.talmeRioContentGroup = rootView.findViewById(R.id.talmeRioContentGroup);
    this.talmeRioErrorGroup = rootView.findViewById(R.id.talmeRioErrorGroup);
    this.talmeRioTitle = rootView.findViewById(R.id.talmeRioTitle);
    this.talmeRioDescription = rootView.findViewById(R.id.talmeRioDescription);
    this.talmeRioBenefitsContainer = rootView.findViewById(R.id.talmeRioBenefitsContainer);
    this.talmeRioLearnMoreButton = rootView.findViewById(R.id.talmeRioLearnMoreButton);
    this.talmeRioLearnMoreBtnLoader = rootView.findViewById(R.id.talmeRioLearnMoreBtnLoader);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SuperDriverSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not attach the screen and ignores the layout_
    // attributes of its root. The container that later receives getRoot therefore supplies its
    // layout params.
    return new SuperDriverSchemeBinding(inflater.inflate(R.layout.super_driver_scheme, null, false));
  }
}
