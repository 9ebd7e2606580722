/*
 * One dialog button listener serving three cases, selected by kind: 0 proceeds past an SSL error,
 * 1 cancels it, and any other value submits HTTP auth credentials. In both SSL cases, a checked
 * box stores the choice for the URL's host in the owner's SslPreferences. The fields view, input
 * and handler are reinterpreted for each kind, so each constructor must pair matching types.
 */
package app.web;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.text.StringsKt;

import ssl.SslDecision;
import ssl.SslPreferences;

public final class SslAuthDialogListener implements DialogInterface.OnClickListener {
    /**
     * Decides how view, input and handler are cast in onClick; a kind that does not match the
     * constructor used throws ClassCastException there.
     */
    public final int kind;
    public final TextView view;
    public final MediaSniffer owner;
    public final Object input;
    public final Object handler;

    /**
     * kind should be 0 or 1 here, because any other value would cast the CheckBox to EditText in
     * onClick.
     */
    public SslAuthDialogListener(CheckBox checkBox, MediaSniffer owner, String url, SslErrorHandler sslErrorHandler, int kind) {
        this.kind = kind;
        this.view = checkBox;
        this.owner = owner;
        this.input = url;
        this.handler = sslErrorHandler;
    }

    /**
     * Fixes kind to 2: view holds the username field, input the password field, and handler the
     * auth handler.
     */
    public SslAuthDialogListener(EditText userField, EditText passwordField, HttpAuthHandler httpAuthHandler, MediaSniffer owner) {
        this.kind = 2;
        this.view = userField;
        this.input = passwordField;
        this.handler = httpAuthHandler;
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // Remember the choice for this host when requested
                if (((CheckBox) this.view).isChecked()) {
                    SslPreferences preferences = this.owner.sslWarningPreferences;
                    SslDecision decision = SslDecision.PROCEED;
                    // A URL that yields no host skips storing the choice, but the handler still
                    // proceeds.
                    String host = Uri.parse((String) this.input).getHost();
                    if (host != null) {
                        preferences.decisions.put(host, decision);
                    }
                }
                ((SslErrorHandler) this.handler).proceed();
                return;
            case 1:
                if (((CheckBox) this.view).isChecked()) {
                    SslPreferences preferences = this.owner.sslWarningPreferences;
                    SslDecision decision = SslDecision.CANCEL;
                    // As in case 0, a missing host only skips the stored CANCEL decision; the
                    // error is still cancelled.
                    String host = Uri.parse((String) this.input).getHost();
                    if (host != null) {
                        preferences.decisions.put(host, decision);
                    }
                }
                ((SslErrorHandler) this.handler).cancel();
                return;
            default: {
                String username = ((EditText) this.view).getText().toString();
                String password = ((EditText) this.input).getText().toString();
                // Username and password are trimmed before they are sent.
                String trimmedUsername = StringsKt.trim((CharSequence) username).toString();
                String trimmedPassword = StringsKt.trim((CharSequence) password).toString();
                ((HttpAuthHandler) this.handler).proceed(trimmedUsername, trimmedPassword);
                // The owner is notified only on the auth path, after proceed; the SSL paths do not
                // call it.
                this.owner.onAuthHandled();
                return;
            }
        }
    }
}
