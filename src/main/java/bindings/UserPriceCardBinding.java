/*
 * Binds a user-price card whose content ConstraintLayout includes the
 * list_item_user_price_multiple_photos layout as a child binding. mapBindings builds the child at
 * slot 2 from the include table and finds slots 3 to 8 from the id table. The constructor
 * registers the child, and invalidation, pending checks and binding passes cover both this
 * binding's flag and the child.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.itinerary.LayoutIds;
import app.itinerary.ViewIds;

public class UserPriceCardBinding extends UserPriceBindingBase  {


        private static final ViewDataBinding.IncludedLayouts sIncludes;
        private static final SparseIntArray sViewsWithIds;
        static {
            sIncludes = new ViewDataBinding.IncludedLayouts(9);
            // Slot 1 holds the include, and its child binding is placed at slot 2. The table size,
            // 9, matches the count passed to mapBindings.
            sIncludes.setIncludes(1, new String[] {"list_item_user_price_multiple_photos"},
                new int[] {2},
                new int[] {LayoutIds.list_item_user_price_multiple_photos});
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(ViewIds.guideline_end, 3);
            sViewsWithIds.put(ViewIds.subtitle_text, 4);
            sViewsWithIds.put(ViewIds.info_text, 5);
            sViewsWithIds.put(ViewIds.title_text, 6);
            sViewsWithIds.put(ViewIds.image_view, 7);
            sViewsWithIds.put(ViewIds.separator, 8);
        }
        // views
        @NonNull
        private final com.google.android.material.card.MaterialCardView cardView;

        private long mDirtyFlags = -1L;


        public UserPriceCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        }
        private UserPriceCardBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
            // Cast by position: guideline_end (3) becomes guidelineStart and separator (8) becomes
            // divider. title_text 6, subtitle_text 4 and info_text 5 fill the three text fields.
            super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (android.widget.ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.view.View) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (ListItemUserPriceMultiplePhotosBinding) bindings[2]
                );
            this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
            this.cardView.setTag(null);
            // The base constructor set contentLayout, so its tag can only be cleared after super
            // returns.
            this.contentLayout.setTag(null);
            setContainedBinding(priceInclude);
            setRootTag(root);
            invalidateAll();
        }



       /**
        * Executes any necessary PendingBindings.
        */
       @Override
        protected void executeBindings() {
            synchronized(this) {
                this.mDirtyFlags = 0L;
            }
            // Runs the child's pending bindings in the same pass, after this binding's flag is
            // cleared.
            executeBindingsOn(priceInclude);
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            }
            // Reports pending when only the child is dirty, even if this binding's flag is 0.
            if (priceInclude.hasPendingBindings()) {
                return true;
            }
            return false;
        }


        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // The value is 2 here rather than 1 as in the bindings with no local fields;
                    // any nonzero value still reads as pending.
                    mDirtyFlags = 2L;
            }
            priceInclude.invalidateAll();
            requestRebind();
        }

       @Override
       public boolean setVariable(int variableId, Object variable)  {
           return false;
       }

       @Override
       protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
           return false;
       }
}
