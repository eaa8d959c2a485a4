/*
 * Binds a card whose content ConstraintLayout includes the user-price layout as a child binding.
 * mapBindings builds that child at slot 2 from the include table and finds slots 3 to 6 from the
 * id table. Invalidation, pending checks and binding passes each handle this binding's own flag
 * and then the child.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.itinerary.LayoutIds;
import app.itinerary.ViewIds;

public class PriceIncludeCardBinding extends PriceIncludeBindingBase  {


        private static final ViewDataBinding.IncludedLayouts sIncludes;
        private static final SparseIntArray sViewsWithIds;
        static {
            sIncludes = new ViewDataBinding.IncludedLayouts(7);
            // The view at slot 1 (the content layout) includes one layout, whose binding goes into
            // slot 2. The array size, 7, matches the count given to mapBindings.
            sIncludes.setIncludes(1, new String[] {"list_item_user_price_multiple_photos"},
                new int[] {2},
                new int[] {LayoutIds.list_item_user_price_multiple_photos});
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(ViewIds.guideline_end, 3);
            sViewsWithIds.put(ViewIds.guideline_inner, 4);
            sViewsWithIds.put(ViewIds.title_text, 5);
            sViewsWithIds.put(ViewIds.image_view, 6);
        }
        // views
        @NonNull
        private final com.google.android.material.card.MaterialCardView cardView;
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

        private long mDirtyFlags = -1L;


        public PriceIncludeCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
        }
        private PriceIncludeCardBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
            // The local field count is 1 here, unlike 0 in the bindings without an include.
            // guideline_inner (slot 4) is passed as guidelineStart and guideline_end (slot 3) as
            // guidelineEnd.
            super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (ListItemUserPriceMultiplePhotosBinding) bindings[2]
                );
            this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
            this.cardView.setTag(null);
            this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
            this.contentLayout.setTag(null);
            // Makes this binding the container of the included one, so the child's rebind requests
            // go through this binding. priceInclude is only set once super returns, so this call
            // must come after it.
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
            // Runs after the flag is cleared, so the child's pending work is done in the same
            // pass.
            executeBindingsOn(priceInclude);
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            }
            // The card still reports pending when only the child is dirty.
            if (priceInclude.hasPendingBindings()) {
                return true;
            }
            return false;
        }


        @Override
        public void invalidateAll() {
            synchronized(this) {
                    mDirtyFlags = 2L;
            }
            // The child is invalidated after this flag is set and before requestRebind, so the
            // scheduled pass finds both dirty.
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
