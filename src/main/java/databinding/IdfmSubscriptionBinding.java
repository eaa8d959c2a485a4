/*
 * Binds a screen made of a toolbar, a progress bar and a frame layout that hosts further content.
 * inflate creates the tree detached and adds it to parent only when asked and parent is non-null.
 * The constructor then resolves the three views by id under that tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/** Views of layout/idfm_subscription: the toolbar, the loader and the container of the account step. */
public final class IdfmSubscriptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar idfmSubscriptionProgressBar;

  @NonNull
  public final FrameLayout idfmSubscriptionFragmentContainer;

  private IdfmSubscriptionBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.idfm_subscription_toolbar);
    this.idfmSubscriptionProgressBar = rootView.findViewById(R.id.idfm_subscription_progress_bar);
    this.idfmSubscriptionFragmentContainer = rootView.findViewById(R.id.idfm_subscription_fragment_container);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IdfmSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdfmSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation means the binding's root is always the inflated tree. attachToParent is
    // ignored when parent is null, so the caller must then add getRoot itself.
    View root = inflater.inflate(R.layout.idfm_subscription, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new IdfmSubscriptionBinding(root);
  }
}
