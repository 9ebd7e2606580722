/*
 * Handles a click on the remove-ads setting. For a non-premium user with an attached activity, it
 * opens a purchase guide dialog when a stored offer token exists, and the billing dialog
 * otherwise. It then sets the "remove_ad" checkbox from the premium state.
 */
package settingsactions

import android.app.Activity
import android.preference.CheckBoxPreference
import android.preference.Preference
import android.preference.TwoStatePreference

import billing.BillingManager
import billing.PurchaseGuideDialog
import polaris.downloader.BrowserApp
import polaris.downloader.settings.fragment.NewSettingsFragment
import preferences.Preferences

class AdPreferenceClickListener(@JvmField val fragment: NewSettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        var adRemoved = false
        val app = BrowserApp.instance
        if (app != null) {
            val preferences: Preferences? = app.preferences
            if (preferences != null) {
                val offerId = preferences.offerTokenPref.getValue(preferences, Preferences.delegatedProperties[69]) as String
                val offerText = preferences.originalPricePref.getValue(preferences, Preferences.delegatedProperties[70]) as String

                val activity: Activity? = fragment.activity

                if (activity != null && !preferences.isPremium()) {
                    // An empty offer token sends the user to the plain billing dialog instead of
                    // the guide.
                    if (offerId.length > 0) {
                        PurchaseGuideDialog(
                            activity,
                            ActivityAction(0, activity)
                        ).show(offerId, offerText)
                    } else {
                        BillingManager(activity, true).showBillingDialog()
                    }
                }
            }
        }

        // The fragment must hold a "remove_ad" CheckBoxPreference, or this cast throws.
        val removeAdPreference: TwoStatePreference = fragment.findPreference("remove_ad") as CheckBoxPreference

        val currentApp = BrowserApp.instance
        if (currentApp != null) {
            val preferences = currentApp.preferences
            if (preferences != null && preferences.isPremium()) {
                adRemoved = true
            }
        }

        // The box follows the premium flag rather than the click, so it stays unchecked until the
        // user is premium.
        removeAdPreference.setChecked(adRemoved)

        return true
    }
}
