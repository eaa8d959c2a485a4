/*
 * Binds the profile layout, a ConstraintLayout root with an app bar and toolbar, a RecyclerView, a
 * logo image, a shaped avatar, a progress bar and a title. Callers either inflate it, with or
 * without a parent, or call bind on an existing root. Both paths end in bind, which looks up seven
 * children by profile-specific ids. A missing view ends binding with a NullPointerException naming
 * the first absent id, so a returned binding has all fields set.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resourceid.LayoutIds;
import resourceid.ViewIds;

public final class ProfileBinding implements ViewBinding {
      @NonNull
            public final AppBarLayout appBar;
      @NonNull
            public final RecyclerView list;
      @NonNull
            public final ImageView logo;
      @NonNull
            public final ShapeableImageView avatar;
      @NonNull
            public final ProgressBar progress;
      @NonNull
            public final TextView titleText;
      @NonNull
            public final MaterialToolbar toolbar;
    @NonNull
	private final ConstraintLayout rootLayout;
	private ProfileBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppBarLayout appBar, @NonNull RecyclerView list, @NonNull ImageView logo, @NonNull ShapeableImageView avatar, @NonNull ProgressBar progress, @NonNull TextView titleText, @NonNull MaterialToolbar toolbar) {
		this.rootLayout = rootLayout;
		this.appBar = appBar;
		this.list = list;
		this.logo = logo;
		this.avatar = avatar;
		this.progress = progress;
		this.titleText = titleText;
		this.toolbar = toolbar;
	}
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}
	@NonNull
	public static ProfileBinding bind(@NonNull View view) {
		int id;
		// Lookups run from appBar through toolbar in field order. id is updated before each
		// search, so the break carries the missing id out of the block.
		missingId: {
		id = ViewIds.profileAppBar;
		AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
			if (appBar == null) {
				id = ViewIds.profileAppBar;
				break missingId;
			}
		id = ViewIds.profileList;
		RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
			if (list == null) {
				id = ViewIds.profileList;
				break missingId;
			}
		id = ViewIds.profileLogo;
		ImageView logo = (ImageView) ViewBindings.findChildViewById(view, id);
			if (logo == null) {
				id = ViewIds.profileLogo;
				break missingId;
			}
		id = ViewIds.profileAvatar;
		ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
			if (avatar == null) {
				id = ViewIds.profileAvatar;
				break missingId;
			}
		id = ViewIds.profileProgress;
		ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
			if (progress == null) {
				id = ViewIds.profileProgress;
				break missingId;
			}
		id = ViewIds.profileTitleText;
		TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
			if (titleText == null) {
				id = ViewIds.profileTitleText;
				break missingId;
			}
		id = ViewIds.profileToolbar;
		MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
			if (toolbar == null) {
				id = ViewIds.profileToolbar;
				break missingId;
			}
		return new ProfileBinding((ConstraintLayout) view, appBar, list, logo, avatar, progress, titleText, toolbar);
		}
		// getResourceName maps the numeric id to its resource name for the message. It throws
		// Resources.NotFoundException for an id the resources do not know.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
	@NonNull
	public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	@NonNull
	public static ProfileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// attachToParent is never passed to the inflater; the root is added to parent by hand
		// afterwards. With attachToParent true, parent must be non-null, while the one-argument
		// inflate avoids this by passing false.
		View root = inflater.inflate(LayoutIds.profile, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
