/*
 * Turns TextResource values into strings, either through Android Resources or inside Compose.
 * Arguments are resolved first. An Int is tried as a string resource id and is kept as the plain
 * number if the lookup throws. Nested TextResource2 and PluralsResource values are resolved
 * recursively, and anything else goes to the format unchanged. The Context, View and Fragment
 * helpers all delegate to Resources.resolveString.
 */
package app.ui4

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment

fun Context.getStringFromContext(resource: TextResource): String {
    return resources.resolveString(resource)
}

fun View.getStringFromView(resource: TextResource): String {
    return resources.resolveString(resource)
}

fun Fragment.getStringFromFragment(resource: TextResource): String {
    return resources.resolveString(resource)
}

private fun Resources.resolveArguments(arguments: List<Any>): Array<Any> {
    val itemsMap = arguments.mapTo(ArrayList(arguments.size)) { item ->
        when (item) {
            is Int -> runCatching { getString(item) }.getOrDefault(item)
            is TextResource2 -> resolveString(item)
            is PluralsResource -> resolveString(item)
            else -> item
        }
    }

    // It is returned as an array so it can be spread into the vararg format arguments of getString
    // or getQuantityString.
    return itemsMap.toTypedArray()
}

fun Resources.resolveString(resource: TextResource): String {
    return when (resource) {
        is TextResource2 -> getString(resource.resourceId, *resolveArguments(resource.arguments))
        is PluralsResource -> getQuantityString(
            resource.resourceId,
            resource.quantity,
            *resolveArguments(resource.arguments),
        )
    }
}

/**
 * This is the composable counterpart of resolveArguments, with the same rules per argument, but
 * lookups go through the composition's stringResource.
 */
@Composable
private fun processArguments(list: List<Any>): Array<Any> {
    val itemsMap = list.mapTo(ArrayList(list.size)) { item ->
        when (item) {
            is Int -> runCatching { stringResource(item) }.getOrDefault(item)
            is TextResource2 -> stringResource(item)
            is PluralsResource -> stringResource(item)
            else -> item
        }
    }

    return itemsMap.toTypedArray()
}

@Composable
fun stringResource(resource: TextResource): String {
    return when (resource) {
        is TextResource2 -> stringResource(resource.resourceId, *processArguments(resource.arguments))
        is PluralsResource -> pluralStringResource(resource.resourceId, resource.quantity, *processArguments(resource.arguments))
    }
}
