/*
 * Binds the compact card layout, a ConstraintLayout root holding a MaterialCardView and two text
 * views. inflate reads LayoutIds.compactCard and passes the root to bind. bind finds the three
 * children by id and fails with a NullPointerException naming the first one absent.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resourceid.LayoutIds;
import resourceid.ViewIds;

public final class CompactCardBinding implements ViewBinding {
      @NonNull
            public final MaterialCardView card;
      @NonNull
            public final TextView primaryText;
      @NonNull
            public final TextView secondaryText;
    @NonNull
	private final ConstraintLayout rootLayout;
	private CompactCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialCardView card, @NonNull TextView primaryText, @NonNull TextView secondaryText) {
		this.rootLayout = rootLayout;
		this.card = card;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
	}
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootLayout;
	}
	@NonNull
	public static CompactCardBinding bind(@NonNull View view) {
		int id;
		// Lookups run card, then primary text, then secondary text. The primary text uses its own
		// compactPrimaryText id, while the card and secondary text use the same ids as in
		// TitledCardBinding.
		missingId: {
		id = ViewIds.card;
		MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, id);
			if (card == null) {
				id = ViewIds.card;
				break missingId;
			}
		id = ViewIds.compactPrimaryText;
		TextView primaryText = (TextView) ViewBindings.findChildViewById(view, id);
			if (primaryText == null) {
				id = ViewIds.compactPrimaryText;
				break missingId;
			}
		id = ViewIds.secondaryText;
		TextView secondaryText = (TextView) ViewBindings.findChildViewById(view, id);
			if (secondaryText == null) {
				id = ViewIds.secondaryText;
				break missingId;
			}
		return new CompactCardBinding((ConstraintLayout) view, card, primaryText, secondaryText);
		}
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
	@NonNull
	public static CompactCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The root is never attached during inflation. It is added to parent only when
		// attachToParent is true, which then requires a non-null parent.
		View root = inflater.inflate(LayoutIds.compactCard, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
