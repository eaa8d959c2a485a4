/*
 * Declares the vehicle-details endpoints for Retrofit to implement. They cover reads of the saved
 * details, of the motorization and color options and of brand or model autocomplete, posts that
 * each save one field, and a delete. Every call is a suspend function that takes the default
 * header map plus an Authorization value, so callers must pass both each time. The plate, color,
 * motorization, model and brand posts reply with a next-step response. Paths start with a slash,
 * so Retrofit resolves them from the host root of the base URL.
 */
package vehicledetails2

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface VehicleDetailsApi {

    /**
     * Each defaultHeaders entry becomes one header, and Authorization is then set from its own
     * argument.
     */
    @GET("/1/vehicle_details")
    suspend fun getVehicleDetails(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    ): RemoteVehicleDetailsSummaryResponse

    @POST("/1/vehicle_details/license_plate")
    suspend fun postLicensePlate(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteVehicleLicensePlateRequest
    ): RemoteVehicleDetailsNextStepResponse

    @POST("/1/vehicle_details/color")
    suspend fun postColor(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteVehicleColorRequest
    ): RemoteVehicleDetailsNextStepResponse


    @GET("/1/vehicle_details/motorization")
    suspend fun getMotorization(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    ): RemoteVehicleMotorizationsResponse

    @POST("/1/vehicle_details/motorization")
    suspend fun postMotorization(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteVehicleMotorizationRequest
    ): RemoteVehicleDetailsNextStepResponse


    /**
     * Declared without a return type, so it returns Unit and Retrofit discards any response body;
     * a non-2xx status still throws HttpException.
     */
    @POST("/1/vehicle_details/is_company_vehicle")
    suspend fun postIsCompanyVehicle(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteCompanyVehicleStatusRequest
    )

    @POST("/1/vehicle_details/model")
    suspend fun postModel(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteVehicleModelRequest
    ): RemoteVehicleDetailsNextStepResponse

    @POST("/1/vehicle_details/brand")
    suspend fun postBrand(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteVehicleBrandRequest
    ): RemoteVehicleDetailsNextStepResponse

    /**
     * This call also returns Unit; it sends no body, only the two header arguments.
     */
    @DELETE("/1/vehicle_details")
    suspend fun deleteVehicleDetails(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    )


    /**
     * The input text goes out as the URL-encoded query parameter input, so input "Re" is requested
     * as ?input=Re on this path.
     */
    @GET("/1/vehicle_details/brand/autocomplete")
    suspend fun getBrandAutocomplete(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Query("input") input: String
    ): RemoteVehicleBrandsResponse

    @GET("/1/vehicle_details/model/autocomplete")
    suspend fun getModelAutocomplete(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Query("input") input: String
    ): RemoteVehicleModelsResponse

    @GET("/1/vehicle_details/color")
    suspend fun getColor(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    ): RemoteVehicleColorsResponse


}
