/*
 * Binds a card layout to GuidelineImageBindingBase by finding seven views by id plus the
 * MaterialCardView root, then runs an empty first pass. The static id table gives each view id a
 * slot in the array that mapBindings returns. The private constructor casts those slots into the
 * base class fields, and the dirty-flag methods only track whether a pass is pending.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.itinerary.ViewIds;

public class GuidelineImageCardBinding extends GuidelineImageBindingBase  {


        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final SparseIntArray sViewsWithIds;
        static {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(ViewIds.guideline_end, 1);
            sViewsWithIds.put(ViewIds.guideline_start, 2);
            sViewsWithIds.put(ViewIds.subtitle_text, 3);
            sViewsWithIds.put(ViewIds.info_text, 4);
            sViewsWithIds.put(ViewIds.title_text, 5);
            sViewsWithIds.put(ViewIds.guideline_top, 6);
            sViewsWithIds.put(ViewIds.image_view, 7);
        }
        // views
        @NonNull
        private final com.google.android.material.card.MaterialCardView cardView;

        /**
         * Starts as all ones, so a pass counts as pending even before invalidateAll overwrites the
         * value with 1.
         */
        private long mDirtyFlags = -1L;


        public GuidelineImageCardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        }
        private GuidelineImageCardBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                );
            this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
            // Clearing the root's binding tag frees the view's tag once mapping is done;
            // setRootTag then records this binding on the root so it can be looked up from the
            // view.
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
