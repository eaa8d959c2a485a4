/*
 * Binds an item to PathShapeItemBindingBase; its ConstraintLayout root holds a PathShapeView, two
 * images, five text views, a divider and two Space views. The eleven-entry id table drives
 * mapBindings into a twelve-slot array, and the private constructor casts each slot to its base
 * field. The remaining methods only keep a pending flag, because the layout declares no variables
 * or expressions.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.itinerary.ViewIds;

public class PathShapeItemBinding extends PathShapeItemBindingBase  {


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
            // Slots 9 to 11 (divider, left_image, right_image) exist only here.
            // PathShapeTextBinding otherwise uses the same ids at slots 1 to 8.
            sViewsWithIds.put(ViewIds.divider, 9);
            sViewsWithIds.put(ViewIds.left_image, 10);
            sViewsWithIds.put(ViewIds.right_image, 11);
        }
        // views
        @NonNull
        private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

        private long mDirtyFlags = -1L;


        public PathShapeItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
        }
        private PathShapeItemBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
            // The text fields are filled from shifted ids: heading_text (7) becomes titleText,
            // title_text (6) subtitleText, subtitle_text (2) priceText and info_text (5)
            // footnoteText. start_space (8) and end_space (1) fill the two Space fields.
            super(bindingComponent, root, 0
                , (android.view.View) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (com.syleto.android.ui.pathshapeview.PathShapeView) bindings[4]
                , (android.widget.ImageView) bindings[11]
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
            // Marks the binding dirty and schedules the first pass. Without this call
            // hasPendingBindings would still report the initial -1, but no pass would be requested
            // from here.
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
