/*
 * Resolves data binding for the common module's layouts in two directions. getDataBinder turns a
 * layout resource id into a local index through layoutIds, checks the root view's tag against the
 * one string expected for that index, and builds the binding. getLayoutId goes from a tag string
 * back to the resource id through LayoutTags. Most binding classes come from app.ui.databinding;
 * the last three indices use classes from other packages. A known layout whose root has a missing
 * or wrong tag throws rather than returning null.
 */
package com.syleto.squirrel.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.databinding.ButtonBinding;
import app.ui.databinding.ProgressFrameBinding;
import app.ui.databinding.StartEndDetailBinding;
import app.ui.databinding.LinearToolbarBinding;
import app.ui.databinding.ScreenWithToolbarBinding;
import app.ui.databinding.ToolbarFrameBinding;
import app.ui.databinding.ButtonPairBinding;
import app.ui.databinding.TimePickerDialogBinding;
import app.ui.databinding.ActionButtonsLayoutBinding;
import app.ui.databinding.IconTextLayoutBinding;
import app.ui.databinding.ButtonsImagesTextLayoutBinding;
import app.ui.databinding.RecurrenceTimePickerLayoutBinding;
import app.ui.databinding.TwoLabelsLayoutBinding;
import app.ui.databinding.SingleViewLayoutBinding;
import app.ui.databinding.ImagePairFrameBinding;
import app.ui.databinding.ProgressToolbarBinding;
import app.ui.databinding.AppBarBinding;
import app.ui.databinding.BadgeRowBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers data binding lookups for the common module's 21 layouts. Unlisted layouts get null, so
 * the mappers from collectDependencies can try them. Adding a layout takes three matching edits: a
 * put in layoutIds, a case in getDataBinder, and a tag entry in LayoutTags. Raise both capacities
 * of 21 to match.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Indices run 1..21 in put order, and each is one case below. SparseIntArray.get returns 0 for
     * a missing key, so 0 must never be used as an index.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(21);

    static {
        // Example: R.layout.activity_add_company_explanation maps to 1, which selects case 1 and
        // builds an AppBarBinding.
        layoutIds.put(R.layout.activity_add_company_explanation, 1);
        layoutIds.put(R.layout.activity_display_map, 2);
        layoutIds.put(R.layout.activity_for_fragment_container, 3);
        layoutIds.put(R.layout.activity_view_state_message, 4);
        layoutIds.put(R.layout.dialog_bottom_buttons, 5);
        layoutIds.put(R.layout.dialog_cancel_by_passenger, 6);
        layoutIds.put(R.layout.dialog_change_trip_time, 7);
        layoutIds.put(R.layout.dialog_failure, 8);
        layoutIds.put(R.layout.dialog_generic_yes_no, 9);
        layoutIds.put(R.layout.dialog_success, 10);
        layoutIds.put(R.layout.dialog_time_picker_with_recurrence, 11);
        layoutIds.put(R.layout.dialog_trip_start, 12);
        layoutIds.put(R.layout.divider, 13);
        layoutIds.put(R.layout.item_cancel_trip, 14);
        layoutIds.put(R.layout.list_item_loading, 15);
        layoutIds.put(R.layout.marker_user_location, 16);
        layoutIds.put(R.layout.toolbar, 17);
        layoutIds.put(R.layout.view_start_end_container, 18);
        // Indices 19 to 21 follow put order, not the alphabetical run above, so a new layout takes
        // 22 whatever its name.
        layoutIds.put(R.layout.activity_message_explanation, 19);
        layoutIds.put(R.layout.activity_request_message_explanation, 20);
        layoutIds.put(R.layout.activity_multi_option, 21);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds four new mapper instances on every call. Unlike the chooseroute list, this one
        // holds the photo module's mapper in place of this module's own.
        ArrayList<DataBinderMapper> result = new ArrayList<>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.syleto.baseapp.DataBinderMapperImpl());
        result.add(new com.syleto.photo.DataBinderMapperImpl());
        result.add(new com.syleto.tally.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // A layout id missing from layoutIds gives 0 here, skips the switch and reaches the null
        // return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only for registered layouts, so views of other layouts need no tag.
            final Object tag = view.getTag();
            if (tag == null) {
                // An unknown layout returns null, but a registered one with no tag throws.
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares with equals on the Object tag, so a non-String tag never matches
            // and throws. Example: layoutId R.layout.divider gives 13. Tag "layout/divider_0"
            // builds a SingleViewLayoutBinding, while tag "layout/toolbar_0" throws, although that
            // string is the valid tag for index 17.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_add_company_explanation_0".equals(tag)) {
                        return new AppBarBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_add_company_explanation is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_display_map_0".equals(tag)) {
                        // ToolbarFrameBinding here is the app.ui.databinding class from the
                        // imports.
                        return new ToolbarFrameBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_display_map is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_for_fragment_container_0".equals(tag)) {
                        return new LinearToolbarBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_for_fragment_container is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/activity_view_state_message_0".equals(tag)) {
                        return new ScreenWithToolbarBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_view_state_message is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/dialog_bottom_buttons_0".equals(tag)) {
                        return new ButtonPairBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_bottom_buttons is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/dialog_cancel_by_passenger_0".equals(tag)) {
                        return new BadgeRowBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_cancel_by_passenger is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/dialog_change_trip_time_0".equals(tag)) {
                        return new TimePickerDialogBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_change_trip_time is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/dialog_failure_0".equals(tag)) {
                        return new ActionButtonsLayoutBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_failure is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/dialog_generic_yes_no_0".equals(tag)) {
                        return new IconTextLayoutBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_generic_yes_no is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/dialog_success_0".equals(tag)) {
                        return new ButtonsImagesTextLayoutBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_success is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/dialog_time_picker_with_recurrence_0".equals(tag)) {
                        return new RecurrenceTimePickerLayoutBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_time_picker_with_recurrence is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/dialog_trip_start_0".equals(tag)) {
                        return new TwoLabelsLayoutBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_trip_start is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/divider_0".equals(tag)) {
                        return new SingleViewLayoutBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for divider is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/item_cancel_trip_0".equals(tag)) {
                        return new ButtonBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cancel_trip is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/list_item_loading_0".equals(tag)) {
                        return new ProgressFrameBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_loading is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/marker_user_location_0".equals(tag)) {
                        return new ImagePairFrameBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for marker_user_location is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/toolbar_0".equals(tag)) {
                        return new ProgressToolbarBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/view_start_end_container_0".equals(tag)) {
                        return new StartEndDetailBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for view_start_end_container is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/activity_message_explanation_0".equals(tag)) {
                        // Cases 19 and 20 build classes from the databinding package, written out
                        // in full because they are not imported.
                        return new databinding.ActivityMessageExplanationBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_message_explanation is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/activity_request_message_explanation_0".equals(tag)) {
                        return new databinding.ActivityRequestMessageExplanationBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_request_message_explanation is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/activity_multi_option_0".equals(tag)) {
                        // Case 21 builds a class from this module's own databinding package.
                        return new com.syleto.squirrel.common.databinding.MultiOptionBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_multi_option is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutIds has no entry; every registered index either returns a
        // binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // A null or empty array returns null before layoutIds is consulted.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, and only for presence. The switch has no
            // cases, so a registered layout with a tagged first view still ends at null.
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
        // Null maps to 0 without touching the map.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/divider_0" returns R.layout.divider, which getDataBinder then turns
        // into index 13. "layout/divider_1" has no entry and returns 0.
        Integer tmpVal = LayoutTags.layoutIdsByTag.get(tag);
        // A missing key gives null, which maps to 0; unboxing it directly would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * As a nested holder class, its map is filled when LayoutTags is first used, which is the
     * first getLayoutId call with a non-null tag.
     */
    private static class LayoutTags {
        /**
         * Its 21 keys mirror the tag strings in getDataBinder case for case. A key that differed
         * would let getLayoutId find a layout whose binder then rejects the same tag.
         */
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(21);

        static {
            // Puts follow layoutIds order, though a HashMap keeps no order; only the keys and
            // values matter.
            layoutIdsByTag.put("layout/activity_add_company_explanation_0", R.layout.activity_add_company_explanation);
            layoutIdsByTag.put("layout/activity_display_map_0", R.layout.activity_display_map);
            layoutIdsByTag.put("layout/activity_for_fragment_container_0", R.layout.activity_for_fragment_container);
            layoutIdsByTag.put("layout/activity_view_state_message_0", R.layout.activity_view_state_message);
            layoutIdsByTag.put("layout/dialog_bottom_buttons_0", R.layout.dialog_bottom_buttons);
            layoutIdsByTag.put("layout/dialog_cancel_by_passenger_0", R.layout.dialog_cancel_by_passenger);
            layoutIdsByTag.put("layout/dialog_change_trip_time_0", R.layout.dialog_change_trip_time);
            layoutIdsByTag.put("layout/dialog_failure_0", R.layout.dialog_failure);
            layoutIdsByTag.put("layout/dialog_generic_yes_no_0", R.layout.dialog_generic_yes_no);
            layoutIdsByTag.put("layout/dialog_success_0", R.layout.dialog_success);
            layoutIdsByTag.put("layout/dialog_time_picker_with_recurrence_0", R.layout.dialog_time_picker_with_recurrence);
            layoutIdsByTag.put("layout/dialog_trip_start_0", R.layout.dialog_trip_start);
            layoutIdsByTag.put("layout/divider_0", R.layout.divider);
            layoutIdsByTag.put("layout/item_cancel_trip_0", R.layout.item_cancel_trip);
            layoutIdsByTag.put("layout/list_item_loading_0", R.layout.list_item_loading);
            layoutIdsByTag.put("layout/marker_user_location_0", R.layout.marker_user_location);
            layoutIdsByTag.put("layout/toolbar_0", R.layout.toolbar);
            layoutIdsByTag.put("layout/view_start_end_container_0", R.layout.view_start_end_container);
            layoutIdsByTag.put("layout/activity_message_explanation_0", R.layout.activity_message_explanation);
            layoutIdsByTag.put("layout/activity_request_message_explanation_0", R.layout.activity_request_message_explanation);
            layoutIdsByTag.put("layout/activity_multi_option_0", R.layout.activity_multi_option);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0, the "_all" field, is known: the module's layouts declare no variables.
        return localId == 0 ? "_all" : null;
    }
}
