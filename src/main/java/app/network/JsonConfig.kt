/*
 * Builds one kotlinx.serialization Json instance for network payloads; it is created on the first
 * read of JsonConfig.json and reused afterwards. It tolerates loose server data: unknown keys are
 * skipped, absent fields decode as null, and invalid values are coerced. For each listed
 * polymorphic base type it registers a fallback that decodes with the base type's own serializer
 * when the payload's class discriminator is missing or names no registered subclass.
 */
package app.network

import authentication.RemoteSignInMethod
import benefits.remote.RemoteBenefitCtaDetails
import api.entrypoint.RoundTripNavigationInput
import api.talvenor.common.RemoteIncentiveHint
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import app.planning.remote.RemotePlanningLanriNoOption
import quickstart.NextStepResponse
import app.navigation7.RemoteSettingsResponse
import app.talvenor.lanrino.RemoteLanriNoAction
import app.talvenor.lanrino.RemoteTripRequestsResponse
import triprequest2.RemoteLiveAction
import triprequest2.TripRequestAction

/**
 * Kotlin's lazy is synchronized by default, so concurrent first reads still build the Json only
 * once.
 */
private val lazyJson = lazy {
    // With coerceInputValues, a null for a non-null property or an unknown enum value is replaced
    // by the property's default when one is declared.
    Json {
        // Does not encode null values and treats missing ones as null.
        explicitNulls = false

        // Ignores unknown properties instead of failing the parsing.
        ignoreUnknownKeys = true

        // Coerces input values.
        coerceInputValues = true

        // A defaultDeserializer receives the class discriminator value, or null if it is absent,
        // and here ignores it. It is used only when no subclass registered under that name
        // matches.
        serializersModule = SerializersModule {
            // Each block below repeats the same fallback for one base type.
            polymorphic(RemoteIncentiveHint::class) {
                defaultDeserializer {
                    RemoteIncentiveHint.serializer()
                }
            }
            polymorphic(RoundTripNavigationInput::class) {
                defaultDeserializer {
                    RoundTripNavigationInput.serializer()
                }
            }
            polymorphic(TripRequestAction::class) {
                defaultDeserializer {
                    TripRequestAction.serializer()
                }
            }
            polymorphic(RemoteLiveAction::class) {
                defaultDeserializer {
                    RemoteLiveAction.serializer()
                }
            }
            polymorphic(RemoteSignInMethod::class) {
                defaultDeserializer {
                    RemoteSignInMethod.serializer()
                }
            }
            polymorphic(RemoteLanriNoAction::class) {
                defaultDeserializer {
                    RemoteLanriNoAction.serializer()
                }
            }
            polymorphic(RemoteBenefitCtaDetails::class) {
                defaultDeserializer {
                    RemoteBenefitCtaDetails.serializer()
                }
            }
            polymorphic(RemotePlanningLanriNoOption::class) {
                defaultDeserializer {
                    RemotePlanningLanriNoOption.serializer()
                }
            }
            polymorphic(RemoteTripRequestsResponse.Banner::class) {
                defaultDeserializer {
                    RemoteTripRequestsResponse.Banner.serializer()
                }
            }
            polymorphic(NextStepResponse::class) {
                defaultDeserializer {
                    NextStepResponse.serializer()
                }
            }
            polymorphic(RemoteSettingsResponse.SectionDataModel.ItemDataModel::class) {
                defaultDeserializer {
                    RemoteSettingsResponse.SectionDataModel.ItemDataModel.serializer()
                }
            }
        }
    }
}

/**
 * Every read of json returns the same instance once it is built.
 */
object JsonConfig {
    val json: Json
        get() = lazyJson.value
}
