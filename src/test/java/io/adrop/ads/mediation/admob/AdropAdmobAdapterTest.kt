/*
 * Checks AdropAdmobAdapter against the shared Host, which appends each callback's text to calls.
 * config builds the two bundles. load asserts that loadBannerAd reports nothing synchronously,
 * then idles the main looper so posted callbacks run, and each test compares the whole calls list.
 * JUnit makes a fresh instance per test, so calls starts empty each time.
 */
package io.adrop.ads.mediation.admob

import Host
import adapter.AdropAdmobBanner
import android.os.*
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.*
import com.google.android.gms.ads.mediation.*
import io.adrop.ads.banner.AdropBanner
import io.adrop.ads.model.AdropErrorCode
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdropAdmobAdapterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val adapter = AdropAdmobAdapter()
    private val calls = mutableListOf<String>()
    /**
     * Keeps only the text before the first colon, so "error 2: message" is recorded as "error 2".
     */
    private val host = Host { calls += it.substringBefore(':') }

    private fun config(parameter: String? = null, extra: String? = null, testMode: Boolean = false) = MediationBannerAdConfiguration(app,
        Bundle().apply { putString(BaseAdapter.CUSTOM_EVENT_PARAMETER, parameter) },
        Bundle().apply { putString(BaseAdapter.ADROP_UNIT_ID_KEY, extra); putBoolean(BaseAdapter.ADROP_TEST_MODE_KEY, testMode) })

    // Loads as the host does.
    private fun load(config: MediationBannerAdConfiguration) {
        val before = calls.toList()
        adapter.loadBannerAd(config, host)
        assertEquals(before, calls)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun initialize() {
        adapter.initialize(app, host, mutableListOf())
        assertEquals(listOf("initialization succeeded"), calls)
    }

    @Test
    fun versions() {
        assertEquals(VersionInfo(0, 1, 0), adapter.getSDKVersionInfo())
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // "7.x" gives 7.0.0, so parts that are missing or not numbers read as 0.
        assertEquals(listOf(VersionInfo(3, 4, 5), VersionInfo(7, 0, 0)), listOf("3.4.5", "7.x").map { info.versionName = it; adapter.getVersionInfo() })
    }

    @Test
    fun bannerLoad() {
        load(config("a", "b", testMode = true))
        val banner = host.ad!!.getView() as AdropBanner
        (host.ad as AdropAdmobBanner).loadAd()
        shadowOf(Looper.getMainLooper()).idle()
        // Per the expected list, loading the same ad object again reports one more banner loaded
        // and clears the first banner's listener.
        assertNull(banner.listener)
        // This fills without test mode, so the server parameter, not the extra "b", names the unit
        // here.
        load(config("PUBLIC_TEST_UNIT_ID", "b"))
        load(config())
        assertEquals(listOf("banner loaded", "banner loaded", "banner loaded", "error 2"), calls)
    }

    @Test
    fun failureCodes() {
        // values() runs WRONG_APP_ID, NOT_FILLED, HIDDEN, ERROR, so the expected list maps them to
        // 11, 9, 9 and 2.
        AdropAdmobBanner(config(), host).run { AdropErrorCode.values().forEach { onAdFailedToReceive(AdropBanner(app, ""), it) } }
        assertEquals(listOf("error 11", "error 9", "error 9", "error 2"), calls)
    }

    @Test
    fun events() {
        AdropAdmobBanner(config(), host).run {
            assertTrue(getView() is AppCompatTextView)
            // The expected list begins at banner loaded, so these events on an unloaded banner
            // reach the host as nothing.
            onAdClicked(AdropBanner(app, ""))
            onAdImpression(AdropBanner(app, ""))
        }
        load(config(testMode = true))
        host.show().performClick()
        assertEquals(listOf("banner loaded", "impression", "clicked", "opened", "left the app"), calls)
    }
}
