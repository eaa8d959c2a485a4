/*
 * Loads the configuration first from a bundled raw JSON resource, then from a remote URL, parsing
 * each text into a TracktorConfiguration. init must run before loadConfiguration because it fills
 * the lateinit context, resources, preferences and downloader. Both sources end in success, which
 * saves the parsed configuration to the provider and keeps the raw JSON in private shared
 * preferences. The local read is synchronous and the download asynchronous, so a valid remote
 * result later replaces the local one.
 */
package com.syleto.tracktor.configuration

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.util.Log
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

open class ConfigurationLoader(val configurationProvider: ConfigurationProvider) : ConfigurationDownloadCallback {

    lateinit var context: Context
    lateinit var sharedPreferences: SharedPreferences
    lateinit var resources: Resources

    lateinit var configurationDownloader: ConfigurationDownloader

    lateinit var remoteConfigurationUrl : String
    val TRACKTOR_CONFIGURATION_PREF = "TRACKTOR_CONFIG_PREF"
    val TRACKTOR_CONFIGURATION_KEYS = "TRACKTOR_CONFIG_KEYS"
    val TAG = "ConfigurationLoader"
    /**
     * Resource id of the bundled JSON; it stays -1 until init sets it.
     */
    var localConfigurationResource = -1
    val configurationParser = ConfigurationParser()

    private fun synchronizeConfigurationRemotely() {
        configurationDownloader.downloadConfiguration()
    }

    /**
     * Only logs, so whatever configuration was saved before stays in effect.
     */
    override fun failed(error: IOException?) {
        Log.e("ConfigurationLoader", "error when loading remote/local configuration", error)
    }

    fun init(context: Context, remoteConfigurationUrl: String, localConfigurationResource: Int) {
        this.context = context
        this.resources = context.resources
        this.remoteConfigurationUrl = remoteConfigurationUrl
        this.localConfigurationResource = localConfigurationResource

        sharedPreferences = context.getSharedPreferences(TRACKTOR_CONFIGURATION_PREF, Context.MODE_PRIVATE)

        configurationDownloader = ConfigurationDownloader(remoteConfigurationUrl, this)
    }

    fun loadConfiguration() {
        synchronizeConfigurationLocally()
        synchronizeConfigurationRemotely()
    }

    open fun readConfigurationFromRawResources(): String {
        // Create an InputStream to read the json file
        val inputStream = resources.openRawResource(localConfigurationResource)

        val fileContent = ByteArray(inputStream.available())

        try {
            inputStream.read(fileContent)
        } catch (error: IOException) {
            failed(error)
        }

        inputStream.close()

        // Bytes are decoded as UTF-8; an empty resource gives an empty string, which
        // synchronizeConfigurationLocally skips without parsing.
        return String(fileContent, Charsets.UTF_8)
    }

    fun saveNewConfiguration(tracktorConfiguration: TracktorConfiguration, configurationJson: String) {
        configurationProvider.saveConfiguration(tracktorConfiguration)
        // apply writes the preference asynchronously; what is stored is the unparsed input text,
        // not a re-serialization of the parsed object.
        sharedPreferences.edit().putString(TRACKTOR_CONFIGURATION_KEYS, configurationJson).apply()
    }

    /**
     * Any parse failure, including a missing key thrown by the parser, is only logged; nothing is
     * saved, so the provider and preferences keep their previous values.
     */
    override fun success(json: String) {
        try {
            val configurationJson = JSONObject(json)
            Log.v(TAG, "loading configuration with success = $configurationJson")
            saveNewConfiguration(configurationParser.readConfigurationFromJson(configurationJson), json)
        } catch (jsonException: JSONException) {
            Log.e(TAG, "Json exception when loading json", jsonException)
        } catch (exception: Exception) {
            Log.e(TAG, "exception when loading json", exception)
        }

    }

     fun synchronizeConfigurationLocally() {
        val localConfiguration = readConfigurationFromRawResources()
        if (localConfiguration.length == 0) return
        success(localConfiguration)
    }
}
