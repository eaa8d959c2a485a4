/*
 * Maps the activity_total_campaign_home layout to its binding class for the Android data binding
 * library. A static table turns the incoming layout key into a local constant. getDataBinder
 * switches on that constant and checks the root view's tag before it constructs
 * ActivityTotalCampaignHomeBindingImpl. getLayoutId does the reverse, from tag string to layout
 * key. collectDependencies lists four other mappers, so layouts this mapper does not own can still
 * be resolved.
 */
package com.syleto.squirrel.campaign.total;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.campaign.total.databinding.ActivityTotalCampaignHomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which
     * getDataBinder reads as "not this mapper's layout".
     */
    private static final int LAYOUT_ACTIVITYTOTALCAMPAIGNHOME = 1;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_total_campaign_home, LAYOUT_ACTIVITYTOTALCAMPAIGNHOME);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.syleto.baseapp.DataBinderMapperImpl());
        result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
        result.add(new com.syleto.tally.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: an unknown layoutId yields 0, which skips the branch and returns null, meaning
        // this mapper cannot bind that layout.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  LAYOUT_ACTIVITYTOTALCAMPAIGNHOME: {
                    // Only this exact tag string is accepted; a view carrying any other tag for
                    // this layout throws IllegalArgumentException.
                    if ("layout/activity_total_campaign_home_0".equals(tag)) {
                        return new ActivityTotalCampaignHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_total_campaign_home is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both map to 0, the value for no layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array yields null before any lookup is done.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            // Only id 0 has a name; for any other id, convertBrIdToString gets null from the
            // SparseArray.
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/activity_total_campaign_home_0", R.layout.activity_total_campaign_home);
        }
    }
}
