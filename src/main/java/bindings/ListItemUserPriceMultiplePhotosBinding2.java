/*
 * Concrete binding of the price row: a static table gives each identified view a slot in the array
 * that mapBindings fills, the private constructor casts slots 1 to 5 into the base class's fields,
 * keeps slot 0 as the root layout and requests a rebind. With no variable or observable declared,
 * a rebind only clears the dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.itinerary.ViewIds;

public class ListItemUserPriceMultiplePhotosBinding2 extends ListItemUserPriceMultiplePhotosBinding  {

        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        /**
         * Maps view ids to array slots; slot 0 is left for the root, so the five views take slots
         * 1 to 5.
         */
        private static final SparseIntArray sViewsWithIds;
        static {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(ViewIds.img_user_photo_0, 1);
            sViewsWithIds.put(ViewIds.img_user_photo_1, 2);
            sViewsWithIds.put(ViewIds.img_user_photo_2, 3);
            sViewsWithIds.put(ViewIds.tv_price_before_discount, 4);
            sViewsWithIds.put(ViewIds.tv_price_to_pay, 5);
        }
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

        private long mDirtyFlags = -1L;

        public ListItemUserPriceMultiplePhotosBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
            // 6 is the root plus the five ids in sViewsWithIds; sIncludes is null, so no included
            // layout is mapped.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        }
        private ListItemUserPriceMultiplePhotosBinding2(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                );
            // Slot 0 holds the root, which must be a ConstraintLayout or this cast throws
            // ClassCastException.
            this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        protected void executeBindings() {
            synchronized(this) {
                this.mDirtyFlags = 0L;
            }
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
            // Nonzero, including the starting -1, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
            }
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    mDirtyFlags = 1L;
            }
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
