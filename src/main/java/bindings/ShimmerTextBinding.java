/*
 * Binds a ShimmerLayout-based item without a divider to ShimmerTextBindingBase: a LinearLayout
 * root, a PathShapeView, a ShimmerLayout, two inner LinearLayouts and four text views. mapBindings
 * fills a nine-slot array from an eight-entry id table. The private constructor casts slot 0 to
 * the root and slots 1 to 8 to base fields, and invalidateAll starts a pass that only clears the
 * flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.itinerary.ViewIds;

public class ShimmerTextBinding extends ShimmerTextBindingBase  {


        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final SparseIntArray sViewsWithIds;
        static {
            sViewsWithIds = new SparseIntArray();
            // Uses the same ids and slots 1 to 8 as ShimmerPathShapeBinding but has no divider at
            // slot 9, so the array here holds 9 slots instead of 10.
            sViewsWithIds.put(ViewIds.container_layout, 1);
            sViewsWithIds.put(ViewIds.subtitle_text, 2);
            sViewsWithIds.put(ViewIds.path_shape, 3);
            sViewsWithIds.put(ViewIds.shimmer_layout, 4);
            sViewsWithIds.put(ViewIds.footer_layout, 5);
            sViewsWithIds.put(ViewIds.info_text, 6);
            sViewsWithIds.put(ViewIds.title_text, 7);
            sViewsWithIds.put(ViewIds.heading_text, 8);
        }
        // views
        @NonNull
        private final android.widget.LinearLayout rootLayout;

        private long mDirtyFlags = -1L;


        public ShimmerTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        }
        private ShimmerTextBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
            // The text fields take heading_text (8), title_text (7), subtitle_text (2) and
            // info_text (6) in that order, and container_layout (1) becomes contentLayout.
            super(bindingComponent, root, 0
                , (com.syleto.android.ui.pathshapeview.PathShapeView) bindings[3]
                , (io.supercharge.shimmerlayout.ShimmerLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                );
            this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
                // There is nothing else to bind, so clearing the flag is the whole pass.
                this.mDirtyFlags = 0L;
            }
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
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

       /**
        * No variables are declared, so every id is rejected with false.
        */
       @Override
       public boolean setVariable(int variableId, Object variable)  {
           return false;
       }

       @Override
       protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
           return false;
       }
}
