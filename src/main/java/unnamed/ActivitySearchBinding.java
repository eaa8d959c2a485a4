/*
 * Holds the views of the search results layout, from the toolbar and banners to the Compose slots
 * and the send-request view. inflate inflates the layout without a parent, and the private
 * constructor finds every field by id once. Callers then read the fields instead of searching the
 * view tree again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.syleto.squirrel.R;
import com.syleto.squirrel.android.search.presentation.ui.results.SendRequestView;

/** Views of layout/activity_search: the search results. */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final com.syleto.squirrel.android.common.design.CompanyAffiliationBannerView companyHeader;
  @NonNull public final ComposeView identityCheckBanner;
  @NonNull public final SearchErrorStateBinding errorStateView;
  @NonNull public final ComposeView emptyState;
  @NonNull public final View resultsContent;
  @NonNull public final ComposeView header;
  @NonNull public final ComposeView composeView;
  @NonNull public final ComposeView footer;
  @NonNull public final SendRequestView sendRequest;

  private ActivitySearchBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.companyHeader = rootView.findViewById(R.id.companyHeader);
    this.identityCheckBanner = rootView.findViewById(R.id.identityCheckBanner);
    // The included error state is wrapped in its own binding, which looks up its children inside
    // that included root.
    this.errorStateView = new SearchErrorStateBinding(rootView.findViewById(R.id.errorStateView));
    this.emptyState = rootView.findViewById(R.id.emptyState);
    // resultsContent is kept as a plain View, so only View methods apply to it without a cast.
    this.resultsContent = rootView.findViewById(R.id.resultsContent);
    this.header = rootView.findViewById(R.id.header);
    this.composeView = rootView.findViewById(R.id.composeView);
    this.footer = rootView.findViewById(R.id.footer);
    this.sendRequest = rootView.findViewById(R.id.sendRequest);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout has a null parent and is not attached, so the caller must set the returned root
    // as content itself.
    return new ActivitySearchBinding(inflater.inflate(R.layout.activity_search, null, false));
  }
}
