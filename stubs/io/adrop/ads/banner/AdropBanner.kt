// Stand-in for the Adrop ad SDK banner: with no ad server, only test units fill.
package io.adrop.ads.banner

import android.content.Context
import android.view.View
import io.adrop.ads.model.AdropErrorCode

interface AdropBannerListener {
    fun onAdReceived(banner: AdropBanner)
    fun onAdClicked(banner: AdropBanner)
    fun onAdImpression(banner: AdropBanner)
    fun onAdFailedToReceive(banner: AdropBanner, errorCode: AdropErrorCode)
}

class AdropBanner(context: Context, private val unitId: String) : View(context) {
    var refreshWhenClicked = true
    var listener: AdropBannerListener? = null
    private var filled = false

    init {
        setOnClickListener {
            listener?.onAdClicked(this)
            if (refreshWhenClicked) load()
        }
    }

    fun load() {
        filled = unitId.startsWith("PUBLIC_TEST_UNIT_ID")
        if (filled) listener?.onAdReceived(this)
        else listener?.onAdFailedToReceive(this, if (unitId.isEmpty()) AdropErrorCode.ERROR else AdropErrorCode.NOT_FILLED)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (filled) listener?.onAdImpression(this)
    }

    fun destroy() { listener = null }
}
