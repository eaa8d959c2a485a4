/*
 * Holds the views of the web sign-in screen: a LinearLayout root with a toolbar, a loader and a
 * web view. inflate builds the tree without a parent, and bind finds each child by id and hands
 * them to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.syleto.squirrel.R;

/**
 * View binding of activity_web_blablaconnect_authentication: the toolbar, the loader and the web
 * view of the partner account's web sign-in.
 */
public final class ActivityWebBlablaconnectAuthenticationBinding implements ViewBinding {
  /**
   * Kept as LinearLayout so getRoot returns that type without a cast.
   */
  private final LinearLayout rootView;

  public final MaterialToolbar toolbar;

  public final ProgressBar miteVanWebAuthenticationLoader;

  public final WebView miteVanWebAuthenticationWebview;

  private ActivityWebBlablaconnectAuthenticationBinding(LinearLayout rootView, MaterialToolbar toolbar,
      ProgressBar miteVanWebAuthenticationLoader, WebView miteVanWebAuthenticationWebview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.miteVanWebAuthenticationLoader = miteVanWebAuthenticationLoader;
    this.miteVanWebAuthenticationWebview = miteVanWebAuthenticationWebview;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityWebBlablaconnectAuthenticationBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places the root itself.
    return bind(inflater.inflate(R.layout.activity_web_blablaconnect_authentication, null, false));
  }

  public static ActivityWebBlablaconnectAuthenticationBinding bind(View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException; a missing id leaves
    // its field null.
    return new ActivityWebBlablaconnectAuthenticationBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.miteVanWebAuthenticationLoader),
        rootView.findViewById(R.id.miteVanWebAuthenticationWebview));
  }
}
