/*
 * Adds load states to a TallyAdapter. A submitted list of groups counts as SUCCESS, while EMPTY,
 * LOADING and ERROR replace the list with one group holding a single placeholder item. Subclasses
 * supply the placeholders by overriding the create methods; each is built on first need and then
 * cached. getState reports the state of the last submission and is null before any.
 */
package com.syleto.squirrel.common;

import app.popup.LoadState;

import com.syleto.tally.ExpandableGroup;
import com.syleto.tally.TallyAdapter;
import com.syleto.tally.TallyItem;

import java.util.Collection;
import java.util.Collections;

public abstract class StatefulItemAdapter extends TallyAdapter {
    private TallyItem emptyStateItem;
    private TallyItem errorStateItem;
    private LoadState state;
    private TallyItem loadingStateItem;

    private TallyItem getEmptyStateItem() {
        // A null from the create method leaves the field null, so the next call tries again.
        if (emptyStateItem == null) {
            emptyStateItem = createEmptyStateItem();
        }
        return emptyStateItem;
    }

    private TallyItem getErrorStateItem() {
        if (errorStateItem == null) {
            errorStateItem = createErrorStateItem();
        }
        return errorStateItem;
    }

    private TallyItem getLoadingStateItem() {
        if (loadingStateItem == null) {
            loadingStateItem = createLoadingStateItem();
        }
        return loadingStateItem;
    }

    protected void setItemsWithState(Collection<? extends ExpandableGroup> groups, LoadState state) {
        // Calls super.submitGroups because this class's override would call back into this method
        // without end.
        super.submitGroups(groups);
        this.state = state;
    }

    public void setState(LoadState state) {
        // SUCCESS leaves the current list and state as they are; only submitGroups sets it.
        if (state == LoadState.SUCCESS) {
            return;
        }

        TallyItem emptyStateItem = null;

        if (state == LoadState.EMPTY) {
            emptyStateItem = getEmptyStateItem();
        } else if (state == LoadState.LOADING) {
            emptyStateItem = getLoadingStateItem();
        } else if (state == LoadState.ERROR) {
            emptyStateItem = getErrorStateItem();
        }

        // Reached for a state whose create method is not overridden, and for null or any other
        // value that matches no branch. Example: setState(ERROR) throws when createErrorStateItem
        // is not overridden.
        if (emptyStateItem == null) {
            throw new NullPointerException(String.format("No item was specified for state %s", state));
        }

        setItemsWithState(Collections.singleton(new ExpandableGroup(Collections.singletonList(emptyStateItem))), state);
    }

    @Override
    public void submitGroups(Collection<? extends ExpandableGroup> values) {
        setItemsWithState(values, LoadState.SUCCESS);
    }

    protected TallyItem createEmptyStateItem() {
        return null;
    }

    protected TallyItem createErrorStateItem() {
        return null;
    }

    protected TallyItem createLoadingStateItem() {
        return null;
    }

    public LoadState getState() {
        return state;
    }
}
