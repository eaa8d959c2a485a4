/*
 * Binds a card layout to OverflowCardBindingBase; the layout holds an overflow button, a content
 * ConstraintLayout, two guidelines and three text views. mapBindings fills an eight-slot array
 * from the id table. The private constructor casts slot 0 to the MaterialCardView root and the
 * other slots to base fields. invalidateAll then schedules a pass that only clears the dirty flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.itinerary.ViewIds;

public class OverflowCardBinding extends OverflowCardBindingBase  {


        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final SparseIntArray sViewsWithIds;
        static {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(ViewIds.content_layout, 1);
            sViewsWithIds.put(ViewIds.guideline_end, 2);
            sViewsWithIds.put(ViewIds.guideline_start, 3);
            sViewsWithIds.put(ViewIds.subtitle_text, 4);
            sViewsWithIds.put(ViewIds.info_text, 5);
            sViewsWithIds.put(ViewIds.title_text, 6);
            sViewsWithIds.put(ViewIds.overflow_button, 7);
        }
        // views
        @NonNull
        private final com.google.android.material.card.MaterialCardView cardView;

        private long mDirtyFlags = -1L;


        public OverflowCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        }
        private OverflowCardBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
            // Argument order follows the base constructor. guideline_start (slot 3) comes before
            // guideline_end (slot 2), then overflow_button (slot 7) and content_layout (slot 1).
            // The text fields follow: title_text (6), subtitle_text (4), and info_text (5) as
            // priceText.
            super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (com.syleto.squirrel.common.view.OverflowImageButton) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                );
            this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
            this.cardView.setTag(null);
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
            // Any nonzero value means a pass is pending. invalidateAll sets 1, executeBindings
            // sets 0, and the initial -1 also counts as pending.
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
        * The local field count is 0, so no observable field is registered and no change ever marks
        * this binding dirty.
        */
       @Override
       protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
           return false;
       }
}
