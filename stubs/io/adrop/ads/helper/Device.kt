// Stand-in for the Adrop ad SDK's device helper.
package io.adrop.ads.helper

import android.app.ActivityThread

object Device {
    fun getAppVersion(): String = ActivityThread.currentApplication().run { packageManager.getPackageInfo(packageName, 0).versionName ?: "" }
}
