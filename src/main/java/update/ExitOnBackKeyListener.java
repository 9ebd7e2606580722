/*
 * Key listener for the dialog without a later button. On back it finishes the dialog's activity
 * and exits the process, but only when that activity is non-null.
 */
package update;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ExitOnBackKeyListener implements DialogInterface.OnKeyListener {
	public final UpdateDialog dialog;

	public ExitOnBackKeyListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
		// Back key closes the whole app; every key is consumed.
		if (i == 4) {
			Activity activity = this.dialog.activity;
			if (activity != null) {
				activity.finish();
				System.exit(0);
			}
		}
		return true;
	}
}
