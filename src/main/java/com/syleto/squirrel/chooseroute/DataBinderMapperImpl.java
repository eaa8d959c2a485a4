/*
 * Maps this package's three layouts to their data binding classes. getDataBinder turns a layout
 * resource id into a local index from 1 to 3, checks the view's tag against the one string
 * expected for that layout, and builds the matching binding. getLayoutId runs the reverse lookup,
 * from tag to resource id, through LayoutTags. Layouts it does not know yield null or 0, so the
 * mappers from collectDependencies can answer for them.
 */
package com.syleto.squirrel.chooseroute;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding3.ConfirmListBindingImpl;
import app.databinding3.TextCardBindingImpl;
import app.databinding3.ToolbarFrameBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps resource id to local index. SparseIntArray.get yields 0 for a missing key, so the
     * indices start at 1.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.activity_choose_route_for_trip, 1);
        layoutIds.put(R.layout.fragment_choose_route, 2);
        layoutIds.put(R.layout.item_route, 3);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Four other mappers, created anew on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.syleto.baseapp.DataBinderMapperImpl());
        result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
        result.add(new com.syleto.tally.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Example: R.layout.fragment_choose_route gives 2. A view tagged
        // "layout/fragment_choose_route_0" then yields a ConfirmListBindingImpl, and any other
        // non-null tag throws IllegalArgumentException naming the tag received.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A registered layout with an untagged root throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_choose_route_for_trip_0".equals(tag)) {
                        return new ToolbarFrameBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_choose_route_for_trip is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_choose_route_0".equals(tag)) {
                        return new ConfirmListBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_choose_route is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/item_route_0".equals(tag)) {
                        return new TextCardBindingImpl(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_route is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked. The switch has no cases, so a registered
            // layout whose first view is tagged still returns null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both map to 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTags.layoutIdsByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class LayoutTags {
        /**
         * Keys must match the strings tested in getDataBinder, or a tag resolved here would then
         * fail that check.
         */
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(3);

        static {
            layoutIdsByTag.put("layout/activity_choose_route_for_trip_0", R.layout.activity_choose_route_for_trip);
            layoutIdsByTag.put("layout/fragment_choose_route_0", R.layout.fragment_choose_route);
            layoutIdsByTag.put("layout/item_route_0", R.layout.item_route);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0, the "_all" field, is known: the module's layouts declare no variables.
        return localId == 0 ? "_all" : null;
    }
}
