// Stand-in for the host mediation API.
package com.google.android.gms.ads.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo

abstract class Adapter {
    abstract fun initialize(context: Context, initializationCompleteCallback: InitializationCompleteCallback, mediationConfigurations: MutableList<MediationConfiguration>)
    abstract fun getVersionInfo(): VersionInfo
    abstract fun getSDKVersionInfo(): VersionInfo
    abstract fun loadBannerAd(configuration: MediationBannerAdConfiguration, callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>)
}

interface InitializationCompleteCallback { fun onInitializationSucceeded() }

/**
 * In this stub it carries no format or server parameters, unlike the Google Mobile Ads class,
 * which exposes both.
 */
class MediationConfiguration

class MediationBannerAdConfiguration(val context: Context, val serverParameters: Bundle, val mediationExtras: Bundle)

interface MediationAdLoadCallback<A, C> {
    fun onSuccess(ad: A): C
    fun onFailure(adError: AdError)
}

interface MediationBannerAd { fun getView(): View }

interface MediationBannerAdCallback {
    fun reportAdClicked()
    fun onAdOpened()
    fun onAdLeftApplication()
    fun reportAdImpression()
}
