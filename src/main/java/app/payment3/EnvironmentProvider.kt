package app.payment3

import com.adyen.checkout.core.api.Environment
import app.network3.AppConfiguration
import javax.inject.Provider

class EnvironmentProvider(private val appConfiguration: AppConfiguration) : Provider<Environment> {

    /**
     * Any non-production configuration yields TEST; only these two values are returned.
     */
    override fun get(): Environment {
        return if (appConfiguration.isProduction) Environment.LIVE else Environment.TEST
    }
}
