/*
 * A click listener that, whatever action code it was built with, runs the Android input shell tool
 * to send a back key event.
 */
package app.browser.listeners;

import android.view.View;
import android.view.ViewGroup;

import polaris.downloader.browser.activity.BrowserActivity;

public final class KeyEventClickListener implements View.OnClickListener {
    public final int action;


    public KeyEventClickListener(int action) {
        this.action = action;
    }

    @Override
        public final void onClick(View view) {
        try {
            // Codes 0, 1 and every other value run the identical exec call.
            switch (this.action) {
                case 0:
                    ViewGroup.LayoutParams layoutParams2 = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                    // simulates a back key press
                    Runtime.getRuntime().exec("input keyevent 4");
                    break;

                case 1:
                    ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                    Runtime.getRuntime().exec("input keyevent 4");
                    break;

                default:
                    ViewGroup.LayoutParams layoutParams3 = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                    Runtime.getRuntime().exec("input keyevent 4");
                    break;

            }
        } catch (Throwable thrown) {
            // An IOException from exec leaves onClick unchecked, since the OnClickListener
            // signature declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
