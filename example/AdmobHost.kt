// The host app's part: loads the adapter by name and prints each of its callbacks.
import android.app.Activity
import android.os.*
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.*
import io.adrop.ads.mediation.admob.BaseAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/**
 * Receives initialization, load-result and ad-event callbacks in one object and turns each into a
 * short line passed to report.
 */
class Host(val report: (String) -> Unit) : InitializationCompleteCallback, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>, MediationBannerAdCallback {
    /**
     * Stays null until a load succeeds. A later failure leaves the earlier banner here, and show
     * throws if no load has succeeded.
     */
    var ad: MediationBannerAd? = null

    override fun onInitializationSucceeded() = report("initialization succeeded")
    /**
     * also returns this Host, so the loaded ad sends its clicks and impressions back to the same
     * reporter.
     */
    override fun onSuccess(ad: MediationBannerAd) = also { this.ad = ad; report("banner loaded") }
    override fun onFailure(adError: AdError) = report("error ${adError.code}: ${adError.message}")
    override fun reportAdClicked() = report("clicked")
    override fun onAdOpened() = report("opened")
    override fun onAdLeftApplication() = report("left the app")
    override fun reportAdImpression() = report("impression")

    // Shows the loaded banner in an activity, as the app does.
    fun show() = ad!!.getView().also { Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(it) }
}

@RunWith(RobolectricTestRunner::class)
class AdmobHost {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Sets the package version name, which the versions test shows getVersionInfo parses.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.7.1"
        // The adapter is found by name through reflection with its no-argument constructor and
        // then used only through the Adapter type.
        val adapter = Class.forName("io.adrop.ads.mediation.admob.AdropAdmobAdapter").getConstructor().newInstance() as Adapter
        val host = Host(::println)
        adapter.initialize(app, host, mutableListOf())
        println("version ${adapter.getVersionInfo()}, SDK ${adapter.getSDKVersionInfo()}")
        fun load(server: Bundle, extras: Bundle) {
            adapter.loadBannerAd(MediationBannerAdConfiguration(app, server, extras), host)
            // Results arrive through the main looper, so idling it runs them before load returns.
            shadowOf(Looper.getMainLooper()).idle()
        }
        load(Bundle(), Bundle().apply { putBoolean(BaseAdapter.ADROP_TEST_MODE_KEY, true) })
        // Per the events test, attaching the view gives an impression, and the click gives
        // clicked, opened and left the app.
        host.show().performClick()
        load(Bundle().apply { putString(BaseAdapter.CUSTOM_EVENT_PARAMETER, "no-ads") }, Bundle())
    }
}
