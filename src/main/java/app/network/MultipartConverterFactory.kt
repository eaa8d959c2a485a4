package app.network

import api.talvenor.common.RemoteFileUploadRequest
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Handles RemoteFileUploadRequest bodies and StringValue parameters itself and passes every other type
 * to the wrapped factory.
 */
internal class MultipartConverterFactory(
    private val defaultConverterFactory: Converter.Factory,
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        // prepares a converter for our custom request
        if (RemoteFileUploadRequest::class.java.isAssignableFrom(Converter.Factory.getRawType(type))) {
            return Converter<RemoteFileUploadRequest, RequestBody> { convertPart(it) }
        }
        // falls back on predefined Retrofit converters
        return defaultConverterFactory.requestBodyConverter(
            type,
            parameterAnnotations,
            methodAnnotations,
            retrofit,
        )
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        // Responses are never handled here; the wrapped factory decides, and null lets Retrofit
        // try the next factory.
        val responseBodyConverter = defaultConverterFactory.responseBodyConverter(type, annotations, retrofit)

        return responseBodyConverter
    }

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, String>? {
        // StringValue types used as string parameters, such as query or path values, are written
        // through asString().
        if (StringValue::class.java.isAssignableFrom(Converter.Factory.getRawType(type))) {
            return Converter<StringValue, String> { it.asString() }
        }

        return defaultConverterFactory.stringConverter(type, annotations, retrofit)
    }

    /**
     * Converts given [RemoteFileUploadRequest] into [RequestBody]
     */
    private fun convertPart(part: RemoteFileUploadRequest): RequestBody =
        MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                // set name of the parameter,
                // it will be used by the server
                name = part.partName,
                // set name of the file
                filename = part.file.name,
                // set body
                body = part.file.asRequestBody(part.contentType.toMediaTypeOrNull()),
            )
            .build()
}
