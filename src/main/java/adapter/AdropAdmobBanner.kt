/*
 * Bridges an Adrop banner into AdMob mediation. loadAd moves the work to Adrop's UI-thread
 * executor, which builds an AdropBanner for the chosen unit ID and registers this object as its
 * listener. The listener callbacks then report success or a mapped failure to AdMob's load
 * callback. After success, clicks and impressions go to the callback that AdMob returns.
 */
package adapter

import androidx.appcompat.widget.AppCompatTextView
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import io.adrop.ads.AdropInternal
import io.adrop.ads.banner.AdropBanner
import io.adrop.ads.banner.AdropBannerListener
import io.adrop.ads.mediation.admob.BaseAdapter
import io.adrop.ads.model.AdropErrorCode

internal class AdropAdmobBanner(
    val adConfiguration: MediationBannerAdConfiguration,
    val adLoadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
) : MediationBannerAd, AdropBannerListener {

    /**
     * Holds the current Adrop banner, which each load replaces; it stays null until the first load
     * has run on the UI thread, so getView returns a placeholder text view until then.
     */
    private var banner: AdropBanner? = null
    /**
     * Set only in onAdReceived from the value AdMob's onSuccess returns, so clicks and impressions
     * that arrive before a successful load are dropped.
     */
    private var adCallback: MediationBannerAdCallback? = null

    fun loadAd() {
        // loadAd returns before the banner exists, because creating and loading it happens later
        // on the executor.
        AdropInternal.instance().uiThreadExecutor.execute { loadBanner(this) }
    }

    private fun loadBanner(bannerAd: AdropAdmobBanner) {
        // Destroys any banner from an earlier load before it is replaced.
        bannerAd.banner?.destroy()
        val context = bannerAd.adConfiguration.context
        val isTestMode = bannerAd.adConfiguration.mediationExtras.getBoolean(BaseAdapter.ADROP_TEST_MODE_KEY)
        // Test mode takes priority; otherwise the server parameter is used, then the mediation
        // extra, then an empty string.
        val unitId = if (isTestMode) "PUBLIC_TEST_UNIT_ID_375_80"
        else {
            val serverUnitId = bannerAd.adConfiguration.serverParameters.getString(BaseAdapter.CUSTOM_EVENT_PARAMETER)
            val extraUnitId = bannerAd.adConfiguration.mediationExtras.getString(BaseAdapter.ADROP_UNIT_ID_KEY)
            serverUnitId ?: (extraUnitId ?: "")
        }
        val banner = AdropBanner(context, unitId)
        bannerAd.banner = banner
        banner.refreshWhenClicked = false
        // The listener must be set before load so that the callbacks below receive the result.
        banner.listener = bannerAd
        banner.load()
    }

    override fun getView(): View {
        return banner ?: AppCompatTextView(adConfiguration.context)
    }

    override fun onAdReceived(banner: AdropBanner) {
        adCallback = adLoadCallback.onSuccess(this)
    }

    override fun onAdClicked(banner: AdropBanner) {
        adCallback?.let {
            it.reportAdClicked()
            // The click is reported first, then opened, then left-application.
            it.onAdOpened()
            it.onAdLeftApplication()
        }
    }

    override fun onAdImpression(banner: AdropBanner) {
        adCallback?.reportAdImpression()
    }

    override fun onAdFailedToReceive(banner: AdropBanner, errorCode: AdropErrorCode) {
        // Maps Adrop errors to AdMob error codes
        val admobErrorCode = when (errorCode) {
            AdropErrorCode.WRONG_APP_ID -> 11
            // NOT_FILLED and HIDDEN map to the same AdMob code, and any unlisted Adrop code
            // becomes 0.
            AdropErrorCode.NOT_FILLED, AdropErrorCode.HIDDEN -> 9
            AdropErrorCode.ERROR -> 2
            else -> 0
        }
        val error = AdError(admobErrorCode, "Adrop SDK returned a failure callback", "io.adrop.ads.mediation.AdropAdmobBanner")
        // Ends the load attempt with the mapped error, with the class name as the error domain.
        adLoadCallback.onFailure(error)
    }
}
