package app.res2;

import android.webkit.CookieManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;

import polaris.downloader.MainActivity;

import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import preferences.Preferences;

/**
 * Handles the consent info result and also serves as a task that applies the cookie preference.
 */
public final class ConsentInfoListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
ConsentInformation.OnConsentInfoUpdateFailureListener,
Action {
	public final MainActivity activity;

	public ConsentInfoListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConsentInfoUpdateFailure(FormError error) {
		int state = MainActivity.initialState;
		Intrinsics.checkNotNullParameter(error, "requestConsentError");
		// The formatted error text is built but never used.
		String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(error.getErrorCode()), error.getMessage()}, 2));
		// Ads are still initialized when the consent update fails, so a consent error does not
		// block ads.
		this.activity.initAds();
	}

	@Override
	public void onConsentInfoUpdateSuccess() {
		int state = MainActivity.initialState;
		MainActivity current = this.activity;
		// A consent form is shown only when one is required; the form listener then initializes
		// ads.
		UserMessagingPlatform.loadAndShowConsentFormIfRequired(current, new ConsentFormListener(current));
	}

	@Override
	public void run() {
		int state = MainActivity.initialState;
		CookieManager cookieManager = CookieManager.getInstance();
		Preferences preferences = this.activity.preferences;
		// Without loaded preferences the CookieManager setting is left unchanged.
		if (preferences != null) {
			KProperty property = Preferences.delegatedProperties[4];
			cookieManager.setAcceptCookie((Boolean) preferences.acceptCookies.getValue(preferences, property));
		}
	}
}
