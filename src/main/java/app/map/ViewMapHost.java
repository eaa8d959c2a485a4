/*
 * MapHost backed by a View, plus onCreate and onDestroy entry points.
 */
package app.map;

import android.os.Bundle;
import android.view.View;

public interface ViewMapHost extends MapHost {
    View getView();

    void onCreate(Bundle bundle);

    void onDestroy();
}
