/*
 * Supplies the 3DS2 SDK version string, read from the library's shared service instance on each
 * get call.
 */
package app.payment3

import com.adyen.threeds2.ThreeDS2Service
import javax.inject.Provider

class ThreeDsSdkVersionProvider : Provider<String> {

    override fun get(): String {
        return ThreeDS2Service.INSTANCE.getSDKVersion()
    }
}
