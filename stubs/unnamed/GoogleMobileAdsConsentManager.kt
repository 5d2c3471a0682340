// Stand-in for the consent helper GoogleMobileAdsConsentManager in this project: no network, no
// consent form; consent counts as gathered without error and ads may always be requested.
package unnamed

import android.app.Activity

/** Consent form error as reported to OnConsentGatheringCompleteListener. */
class FormError(val errorCode: Int, val message: String)

class GoogleMobileAdsConsentManager(private val activity: Activity) {

    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    val canRequestAds: Boolean
        get() = true

    val isPrivacyOptionsRequired: Boolean
        get() = false

    /** Reports completion at once, on the calling thread, with no error. */
    fun gatherConsent(onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener) {
        onConsentGatheringCompleteListener.consentGatheringComplete(null)
    }
}
