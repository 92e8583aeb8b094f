/*
 * Provides the shared AdMob adapter base. It reports version info parsed from dotted strings,
 * reports initialization as successful at once without using the context or configurations, and
 * defines the keys that banners read from server parameters and mediation extras.
 */
package io.adrop.ads.mediation.admob

import android.content.Context
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import io.adrop.ads.helper.Device

abstract class BaseAdapter : Adapter() {

    override fun getSDKVersionInfo(): VersionInfo = parseVersion("0.1.0-alpha.1")

    /**
     * Uses the app version string, parsed the same way as the SDK version.
     */
    override fun getVersionInfo(): VersionInfo = parseVersion(Device.getAppVersion())

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: MutableList<MediationConfiguration>
    ) {
        initializationCompleteCallback.onInitializationSucceeded()
    }

    companion object {
        const val CUSTOM_EVENT_PARAMETER = "parameter"
        const val ADROP_UNIT_ID_KEY = "adrop_unit_id"
        const val ADROP_TEST_MODE_KEY = "adrop_test_mode"

        /**
         * Any part that is not a number, or is missing, becomes 0. For example, "0.1.0-alpha.1"
         * splits into 0, 1, 0-alpha and 1, which gives VersionInfo(0, 1, 0), and the fourth part
         * is ignored.
         */
        private fun parseVersion(version: String): VersionInfo {
            val split = version.split(".").map {
                it.toIntOrNull() ?: 0
            }
            return VersionInfo(split.getOrNull(0) ?: 0, split.getOrNull(1) ?: 0, split.getOrNull(2) ?: 0)
        }
    }
}
