package lifecycle;

import android.os.Bundle;

/**
 * Lifecycle calls a map holder forwards to a map view.
 */
public interface MapLifecycle {
    void onCreate(Bundle savedInstanceState);

    void onDestroy();
}
