// Stand-in for the host mediation SDK.
package com.google.android.gms.ads

class AdError(val code: Int, val message: String, val domain: String)

data class VersionInfo(val major: Int, val minor: Int, val micro: Int)
