/*
 * Binds the search screen layout, a ConstraintLayout root with an app bar, toolbar and avatar, a
 * card, a text input layout with its edit field, a clear button, an action button, a RecyclerView
 * and a progress bar. inflate, with or without a parent, reads LayoutIds.searchScreen and passes
 * the root to bind. bind resolves the ten children in field order by search-specific ids and
 * builds the binding through the private constructor. The first id with no matching view aborts
 * binding with a NullPointerException naming that id, so a returned binding has every field
 * non-null.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resourceid.LayoutIds;
import resourceid.ViewIds;

public final class SearchScreenBinding implements ViewBinding {
      @NonNull
            public final MaterialButton actionButton;
      @NonNull
            public final RecyclerView list;
      @NonNull
            public final ProgressBar progress;
      @NonNull
            public final AppBarLayout appBar;
      @NonNull
            public final ShapeableImageView avatar;
      @NonNull
            public final MaterialToolbar toolbar;
      @NonNull
            public final MaterialCardView card;
      @NonNull
            public final TextInputLayout inputLayout;
      @NonNull
            public final TextInputEditText inputField;
      @NonNull
            public final ImageButton clearButton;
    /**
     * The view passed to bind, cast to ConstraintLayout. getRoot returns it, and a root of another
     * type fails the cast with ClassCastException.
     */
    @NonNull
	private final ConstraintLayout rootLayout;
	private SearchScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton actionButton, @NonNull RecyclerView list, @NonNull ProgressBar progress, @NonNull AppBarLayout appBar, @NonNull ShapeableImageView avatar, @NonNull MaterialToolbar toolbar, @NonNull MaterialCardView card, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputField, @NonNull ImageButton clearButton) {
		this.rootLayout = rootLayout;
		this.actionButton = actionButton;
		this.list = list;
		this.progress = progress;
		this.appBar = appBar;
		this.avatar = avatar;
		this.toolbar = toolbar;
		this.card = card;
		this.inputLayout = inputLayout;
		this.inputField = inputField;
		this.clearButton = clearButton;
	}
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}
	@NonNull
	public static SearchScreenBinding bind(@NonNull View view) {
		int id;
		// Each step sets id and then searches. On the first null the break skips every later
		// lookup and leaves id naming the missing view, for example searchInputField when the edit
		// field is absent.
		missingId: {
		id = ViewIds.searchActionButton;
		MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
			if (actionButton == null) {
				id = ViewIds.searchActionButton;
				break missingId;
			}
		id = ViewIds.searchList;
		RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
			if (list == null) {
				id = ViewIds.searchList;
				break missingId;
			}
		id = ViewIds.searchProgress;
		ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
			if (progress == null) {
				id = ViewIds.searchProgress;
				break missingId;
			}
		id = ViewIds.searchAppBar;
		AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
			if (appBar == null) {
				id = ViewIds.searchAppBar;
				break missingId;
			}
		id = ViewIds.searchAvatar;
		ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
			if (avatar == null) {
				id = ViewIds.searchAvatar;
				break missingId;
			}
		id = ViewIds.searchToolbar;
		MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
			if (toolbar == null) {
				id = ViewIds.searchToolbar;
				break missingId;
			}
		id = ViewIds.searchCard;
		MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, id);
			if (card == null) {
				id = ViewIds.searchCard;
				break missingId;
			}
		id = ViewIds.searchInputLayout;
		TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
			if (inputLayout == null) {
				id = ViewIds.searchInputLayout;
				break missingId;
			}
		// inputField is looked up under its own id rather than through inputLayout, so both must
		// carry their ids in the layout for binding to succeed.
		id = ViewIds.searchInputField;
		TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(view, id);
			if (inputField == null) {
				id = ViewIds.searchInputField;
				break missingId;
			}
		id = ViewIds.searchClearButton;
		ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(view, id);
			if (clearButton == null) {
				id = ViewIds.searchClearButton;
				break missingId;
			}
		return new SearchScreenBinding((ConstraintLayout) view, actionButton, list, progress, appBar, avatar, toolbar, card, inputLayout, inputField, clearButton);
		}
		// getResourceName converts the numeric id to a name for the exception message. It throws
		// Resources.NotFoundException if the id is unknown.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
	@NonNull
	public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	@NonNull
	public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflation never attaches. The root is added to parent only when attachToParent is true,
		// so parent must be non-null in that case.
		View root = inflater.inflate(LayoutIds.searchScreen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
