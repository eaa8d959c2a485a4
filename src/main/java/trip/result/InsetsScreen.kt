/*
 * Fragment base over BaseFragme that asks for a fresh window-insets pass once its view exists.
 */
package trip.result

import android.os.Bundle
import android.view.View
import app.lifecycle.MvpPresenter
import com.syleto.squirrel.common.BaseFragme

abstract class InsetsScreen<P : MvpPresenter<*>> : BaseFragme<P>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super, so insets reach the newly created view.
        view.requestApplyInsets()
    }
}
