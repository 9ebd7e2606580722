/*
 * Forwards one tab's WebView chrome events to the tab and its activity. Progress, title and
 * favicon changes redraw the tab. Window open and close requests go to the activity. A site's
 * permission request is shown in a dialog whose every user exit answers through one ResultHandler.
 */
package app.web;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import app.browser.tasks.ResultHandler;
import app.res2.StringResources2;

import polaris.downloader.browser.activity.BrowserActivity;

/**
 * The chrome client of one tab: progress, title and icon go to the screen; a page asking for a
 * new window gets a new tab; a permission request is asked of the user (ResultHandler kind 8
 * answers it).
 */
public final class BrowserChromeClient extends WebChromeClient {
    public final BrowserTab tab;

    public BrowserChromeClient(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        tab.activity.onProgressChanged(tab, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // The title is stored on the tab before updateTab, so the redraw reads the new one through
        // getTitle.
        tab.setTitle(title);
        tab.activity.updateTab(tab);
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        // Stored first so that updateTab shows the new icon.
        tab.favicon = icon;
        tab.activity.updateTab(tab);
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The activity now owns resultMsg, through which WebView expects the new window's view.
        tab.activity.onCreateWindow(resultMsg);
        // Returning true tells WebView that a new window will be supplied, rather than the request
        // being refused.
        return true;
    }

    @Override
    public final void onCloseWindow(WebView window) {
        tab.activity.onCloseWindow(tab);
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        BrowserActivity activity = tab.activity;
        String[] resources = request.getResources();
        // The requested resource names are joined with ", " for the message, e.g. two resources
        // give "A, B".
        StringBuilder names = new StringBuilder();
        for (String resource : resources) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(resource);
        }
        // One handler serves all three exits: Allow passes TRUE, while Don't allow and cancelling
        // pass FALSE, so every way the user closes the dialog answers the request.
        ResultHandler answer = new ResultHandler(8, request, resources);
        new AlertDialog.Builder(activity)
                .setTitle(request.getOrigin().getHost())
                .setMessage(activity.getString(StringResources2.message_permission_request) + "\n" + names)
                .setCancelable(true)
                .setOnCancelListener(dialog -> answer.invoke(Boolean.FALSE))
                .setPositiveButton(StringResources2.action_allow, (dialog, which) -> answer.invoke(Boolean.TRUE))
                .setNegativeButton(StringResources2.action_dont_allow, (dialog, which) -> answer.invoke(Boolean.FALSE))
                .show();
    }
}
