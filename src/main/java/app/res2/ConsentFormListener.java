package app.res2;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import java.util.Arrays;

import polaris.downloader.MainActivity;

/**
 * Initializes ads once the consent form is dismissed, whether or not dismissal reported an error.
 */
public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
	public final MainActivity activity;

	public ConsentFormListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConsentFormDismissed(FormError error) {
		int state = MainActivity.initialState;
		if (error != null) {
			// The formatted error text is built but not used.
			String.format("%s: %s", Arrays.copyOf(new Object[]{Integer.valueOf(error.getErrorCode()), error.getMessage()}, 2));
		}
		this.activity.initAds();
	}
}
