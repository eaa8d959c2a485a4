package jsonconfig

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.syleto.android.localdatetime.LocalDate
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.android.localdatetime.LocalTime
import com.syleto.squirrel.common.net.adapter.LocalDateAdapter
import com.syleto.squirrel.common.net.adapter.LocalDateTimeAdapter
import com.syleto.squirrel.common.net.adapter.LocalTimeAdapter
import com.syleto.squirrel.common.net.adapter.PostProcessableAdapter

/**
 * The base of the app's Gson: the server's snake_case field names, its date and time formats, and
 * the post-processing of parsed responses (PostProcessable).
 */
object GsonBuilders {
    @JvmStatic
    fun newBuilder(): GsonBuilder = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(LocalDate::class.java, LocalDateAdapter())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeAdapter())
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeAdapter.instance)
        .registerTypeAdapterFactory(PostProcessableAdapter())
}
