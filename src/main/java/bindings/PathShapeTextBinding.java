/*
 * Binds a text-only path-shape item to PathShapeTextBindingBase: a ConstraintLayout root with a
 * PathShapeView, five text views and two Space views. mapBindings fills a nine-slot array from the
 * eight-entry id table, and the private constructor casts the slots into base fields.
 * invalidateAll requests the first pass, which only clears the dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.itinerary.ViewIds;

public class PathShapeTextBinding extends PathShapeTextBindingBase  {


        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final SparseIntArray sViewsWithIds;
        static {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(ViewIds.end_space, 1);
            sViewsWithIds.put(ViewIds.subtitle_text, 2);
            sViewsWithIds.put(ViewIds.discount_text, 3);
            sViewsWithIds.put(ViewIds.path_shape, 4);
            sViewsWithIds.put(ViewIds.info_text, 5);
            sViewsWithIds.put(ViewIds.title_text, 6);
            sViewsWithIds.put(ViewIds.heading_text, 7);
            sViewsWithIds.put(ViewIds.start_space, 8);
        }
        // views
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

        private long mDirtyFlags = -1L;


        public PathShapeTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
            // The count must cover the highest slot, 8, plus the root at slot 0, which gives 9.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        }
        private PathShapeTextBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
            // As the id table sets out, heading_text (slot 7) is passed as titleText, title_text
            // (6) as subtitleText, subtitle_text (2) as priceText and info_text (5) as
            // footnoteText.
            super(bindingComponent, root, 0
                , (com.syleto.android.ui.pathshapeview.PathShapeView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.Space) bindings[8]
                , (android.widget.Space) bindings[1]
                );
            this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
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
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
            // Nonzero means pending: -1 before the constructor finishes, 1 after invalidateAll and
            // 0 after executeBindings.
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

       /**
        * With no observed fields (count 0) there is nothing to react to, so every call reports no
        * change.
        */
       @Override
       protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
           return false;
       }
}
