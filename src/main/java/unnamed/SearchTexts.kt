/*
 * Small accessors the search screen uses for texts and resources: resolvers of TextResource, fixed
 * resource ids, and the message for each SearchError.
 */
package unnamed

import android.content.Context
import android.widget.TextView
import com.syleto.squirrel.R
import text.TextResource

object UiTextResolver {
    fun resolve(context: Context, text: TextResource): String = text.resolve(context)
}

object TextViewHelper {
    fun applyText(view: TextView, text: TextResource) {
        // Resolves with the view's own context, so the view's configuration decides the text.
        view.text = text.resolve(view.context)
    }
}

object SearchStrings {
    val paymentMethodAdded: Int get() = R.string.search_payment_method_added
}

object DimenRes {
    val cardElevation: Int get() = R.dimen.search_send_request_elevation
    val topPadding: Int get() = R.dimen.search_send_request_top_padding
}

object AnimatedDrawables {
    val errorIllustration: Int get() = R.drawable.search_error_illustration
}

/**
 * As a when expression, this must cover every SearchError, so a new kind fails to compile until it
 * gets a message here.
 */
fun getErrorMessage(context: Context, error: SearchError): String = when (error) {
    SearchError.NoInternet -> context.getString(R.string.search_error_no_internet)
    SearchError.Generic -> context.getString(R.string.search_error_generic)
}
