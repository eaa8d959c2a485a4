/*
 * Abstract CursorAdapter that inflates row views and drop-down views from layout resource ids,
 * leaving the binding of cursor data to subclasses.
 */
package app.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public abstract class LayoutCursorAdapter extends CursorAdapter {

    private int layoutId;
    private int dropDownLayoutId;
    private LayoutInflater inflater;

    @Deprecated
    public LayoutCursorAdapter(Context context, int layoutId, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layoutId = layoutId;
        // Drop-down rows start out with the same layout as ordinary rows.
        this.dropDownLayoutId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false means parent only supplies layout params; the list view attaches the
        // returned view itself.
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayoutId, parent, false);
    }
}
