/*
 * Backend stand-in routes of the carpool report: the user's monthly-report switch is kept
 * in the collection "carpool_reports" (keyed by user uuid: monthly_report_activated, off until the
 * user turns it on); a custom report asked for between two dates is recorded in
 * "custom_carpool_reports" (user_uuid, start_date, end_date) once the dates are checked against the
 * offered range (the last year up to now).
 */
package backend

import com.google.gson.JsonObject
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

object SyviTraRoutes : BackendRoutes {
    override fun register(server: BackendServer) {
        val state = server.state
        val reports = state.collection("carpool_reports")
        val customReports = state.collection("custom_carpool_reports")
        val day = DateTimeFormatter.ofPattern("d MMM yyyy")

        fun reportOf(userUuid: String): JsonObject {
            val activated = reports[userUuid]?.get("monthly_report_activated")?.asBoolean == true
            return JsonObject().apply {
                addProperty("settings_entry_title", "Carpool report")
                addProperty("settings_entry_subtitle", if (activated) "Monthly report on" else null)
                addProperty("report_config_title", "Carpool report")
                addProperty("report_config_description", "Your carpools, as a report for your employer.")
                addProperty("is_monthly_report_activated", activated)
                addProperty("monthly_report_activation_label", "Monthly report")
                addProperty("monthly_report_activation_status_label", if (activated) "Sent each month" else "Not sent")
                addProperty("custom_report_label", "Report for chosen dates")
            }
        }

        server.route("GET", "2/carpool_report") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            server.json(reportOf(user.uuid))
        }
        server.route("PUT", "2/carpool_report") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val activated = request.json.get("is_monthly_report_activated")?.asBoolean
                ?: return@route server.error(400, "is_monthly_report_activated is required")
            reports[user.uuid] = JsonObject().apply { addProperty("monthly_report_activated", activated) }
            server.json(reportOf(user.uuid))
        }
        server.route("GET", "2/carpool_report/custom") { request ->
            state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val now = OffsetDateTime.now(ZoneOffset.UTC)
            server.json(JsonObject().apply {
                addProperty("title", "Report for chosen dates")
                addProperty("availability_info", "Carpools of the last year can be reported.")
                addProperty("start_date_label", "From")
                addProperty("end_date_label", "To")
                addProperty("button_label", "Send the report")
                addProperty("date_picker_min_date", now.minusYears(1).toString())
                addProperty("date_picker_max_date", now.toString())
            })
        }
        server.route("POST", "2/carpool_report/custom") { request ->
            val user = state.userFor(request) ?: return@route server.error(401, "user must log on this device")
            val (start, end) = try {
                OffsetDateTime.parse(request.json.get("start_date")?.asString.orEmpty()) to
                    OffsetDateTime.parse(request.json.get("end_date")?.asString.orEmpty())
            } catch (e: DateTimeParseException) {
                return@route server.error(400, "start_date and end_date must be dates")
            }
            val now = OffsetDateTime.now(ZoneOffset.UTC)
            if (start.isAfter(end) || end.isAfter(now.plusDays(1)) || start.isBefore(now.minusYears(1).minusDays(1))) {
                return@route server.error(422, "dates out of the offered range")
            }
            customReports[state.newId()] = JsonObject().apply {
                addProperty("user_uuid", user.uuid)
                addProperty("start_date", start.toString())
                addProperty("end_date", end.toString())
            }
            server.json(JsonObject().apply {
                addProperty("success_title", "Your report from ${day.format(start)} to ${day.format(end)} is on its way")
                addProperty("success_button_label", "Back to home")
            })
        }
    }
}
