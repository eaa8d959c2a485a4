/*
 * Binds a layout whose root is a FrameLayout and which has no other id-bearing views and no
 * variables. The public constructor maps the view tree, and the private one hands the root to
 * FrameLayoutBindingBase and requests a first rebind. The dirty-flag methods only record that one
 * pending pass and clear it.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameLayoutBinding extends FrameLayoutBindingBase  {


        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final SparseIntArray sViewsWithIds = null;

        private long mDirtyFlags = -1L;


        public FrameLayoutBinding(DataBindingComponent bindingComponent, @NonNull View root) {
            // Requests a single-slot array: with no included layouts and no id table, slot 0 holds
            // the tagged root.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        }
        private FrameLayoutBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                );
            this.frameLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }



       /**
        * Executes any necessary PendingBindings.
        */
       @Override
        protected void executeBindings() {
            synchronized(this) {
                // There are no expressions to evaluate, so a pass only clears the flag that
                // invalidateAll set.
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
           // No variables are declared, so every id is refused.
           return false;
       }

       @Override
       protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
           return false;
       }
}
