/*
 * Binds a list screen layout with a ConstraintLayout root: an app bar with a toolbar, a
 * RecyclerView, a progress bar, an empty-state image and text, and a ConstraintLayout Group.
 * inflate reads LayoutIds.listEmpty and passes the root to bind, which resolves seven children in
 * field order. The first id with no view stops binding with a NullPointerException naming that
 * id's resource. Otherwise every public field is set once and stays non-null.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resourceid.LayoutIds;
import resourceid.ViewIds;

public final class ListEmptyBinding implements ViewBinding {
      @NonNull
            public final TextView emptyText;
      @NonNull
            public final RecyclerView list;
      @NonNull
            public final AppBarLayout appBar;
      /**
       * A ConstraintLayout Group is itself a view with an id, so bind finds it the same way as the
       * other children.
       */
      @NonNull
            public final Group contentGroup;
      @NonNull
            public final ImageView emptyImage;
      @NonNull
            public final ProgressBar progress;
      @NonNull
            public final MaterialToolbar toolbar;
    @NonNull
	private final ConstraintLayout rootLayout;
	private ListEmptyBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView emptyText, @NonNull RecyclerView list, @NonNull AppBarLayout appBar, @NonNull Group contentGroup, @NonNull ImageView emptyImage, @NonNull ProgressBar progress, @NonNull MaterialToolbar toolbar) {
		this.rootLayout = rootLayout;
		this.emptyText = emptyText;
		this.list = list;
		this.appBar = appBar;
		this.contentGroup = contentGroup;
		this.emptyImage = emptyImage;
		this.progress = progress;
		this.toolbar = toolbar;
	}
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}
	@NonNull
	public static ListEmptyBinding bind(@NonNull View view) {
		int id;
		// Lookups follow the field order. id is set before each search, so a break at the first
		// null leaves id naming the missing view for the message after the block.
		missingId: {
		id = ViewIds.emptyText;
		TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
			if (emptyText == null) {
				id = ViewIds.emptyText;
				break missingId;
			}
		id = ViewIds.emptyList;
		RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
			if (list == null) {
				id = ViewIds.emptyList;
				break missingId;
			}
		id = ViewIds.emptyAppBar;
		AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
			if (appBar == null) {
				id = ViewIds.emptyAppBar;
				break missingId;
			}
		id = ViewIds.contentGroup;
		Group contentGroup = (Group) ViewBindings.findChildViewById(view, id);
			if (contentGroup == null) {
				id = ViewIds.contentGroup;
				break missingId;
			}
		id = ViewIds.emptyImage;
		ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(view, id);
			if (emptyImage == null) {
				id = ViewIds.emptyImage;
				break missingId;
			}
		id = ViewIds.emptyProgress;
		ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
			if (progress == null) {
				id = ViewIds.emptyProgress;
				break missingId;
			}
		id = ViewIds.emptyToolbar;
		MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
			if (toolbar == null) {
				id = ViewIds.emptyToolbar;
				break missingId;
			}
		return new ListEmptyBinding((ConstraintLayout) view, emptyText, list, appBar, contentGroup, emptyImage, progress, toolbar);
		}
		// Only reached through a break. The numeric id is turned into its resource name so the
		// exception text identifies the missing view.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
	@NonNull
	public static ListEmptyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflation never attaches. The root is added to parent only when attachToParent is true,
		// in which case parent must not be null.
		View root = inflater.inflate(LayoutIds.listEmpty, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
