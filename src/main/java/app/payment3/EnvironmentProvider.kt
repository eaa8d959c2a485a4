package app.payment3

import app.core.Environment
import app.network3.AppConfiguration
import userprofile.Provider2

class EnvironmentProvider(private val appConfiguration: AppConfiguration) : Provider2<Environment> {

    /**
     * Any non-production configuration yields SANDBOX; only these two values are returned.
     */
    override fun get(): Environment {
        return if (appConfiguration.isProduction) Environment.PRODUCTION else Environment.SANDBOX
    }
}
