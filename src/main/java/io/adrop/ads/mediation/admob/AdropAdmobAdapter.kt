/*
 * Serves as AdMob's entry point for Adrop banner requests. Each loadBannerAd call creates a new
 * AdropAdmobBanner that holds the configuration and callback, then starts its load without waiting
 * for it. Results arrive later through that callback.
 */
package io.adrop.ads.mediation.admob

import adapter.AdropAdmobBanner
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration

class AdropAdmobAdapter : BaseAdapter() {
    override fun loadBannerAd(
        configuration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        AdropAdmobBanner(configuration, callback).loadAd()
    }
}
