/*
 * Runs one of several zero-argument actions on the receiver bound into this Kotlin function
 * reference, choosing the action by actionId. Most branches cast the receiver to a settings
 * fragment, an activity or another object, perform a side effect and return Unit. The two
 * thread-name checks and the two keyed lookups return a Boolean, and any unlisted id returns a new
 * XML pull parser. Because each branch casts the receiver, the id and the receiver's type must
 * match when the reference is built. Any Throwable raised inside invoke leaves through rethrow
 * unchanged.
 */
package app.tasks;

import ads_mobile_sdk.ao;
import ads_mobile_sdk.ov;
import ads_mobile_sdk.qr0;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.t_2;

import app.browser.listeners.BrowserLauncher;
import app.browser.tasks.DialogCallback;
import app.browser.tasks.DialogClickListener;
import app.crypto.QuoteStripper;
import app.rating.RateUsDialog;
import app.dialogs.ActionItem;
import app.dialogs.DialogHelper;
import app.res2.ArrayIds;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import app.util2.HexCodec;
import app.web.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import controller.UiController;

import kotlin.Unit;

import functions.Function0;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

import org.xmlpull.v1.XmlPullParserFactory;

import polaris.downloader.BrowserApp;
import polaris.downloader.HelpTransActivity;
import polaris.downloader.IncognitoActivity;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.settings.fragment.NewSettingsFragment;

import preferences.Preferences;

import dialogs.ConfirmDialogs;

import settingsactions.SettingsSchedulerAction;
import settingsactions.LanguageSelectListener;

import update.CheckUpdateTask;

/**
 * Extending FunctionReference lets each instance carry its receiver plus a reflective name and
 * signature. Implementing Function0 lets callers invoke it with no arguments.
 */
public final class SettingsAction extends FunctionReference implements Function0 {
    public final int actionId;

    /**
     * The first six arguments go to FunctionReference unchanged. Only actionId picks the branch:
     * ids 0 to 20 each have a case, and any other value takes the default.
     */
    public SettingsAction(int arity, Object receiver, Class owner, String name, String signature, int flags, int actionId) {
        super(arity, receiver, owner, name, signature, flags);
        this.actionId = actionId;
    }

    @Override
    public final Object invoke() {
        try {
            // Stays null unless case 9 finds an application instance to take preferences from.
            Preferences prefs = null;
            Unit unit = Unit.INSTANCE;
            // The receiver is bound at construction, and each branch casts it. A receiver of the
            // wrong type ends in a ClassCastException that is rethrown as is.
            Object obj = receiver;
            switch (actionId) {
                // Cases 0 and 1 only test the current thread's name against a fixed prefix, and
                // the test is case-sensitive because the last argument is false. For example, a
                // name made of the prefix followed by 3 gives true.
                case 0:
                    ((FirebaseThreadFactory) obj).getClass();
                    String threadName = Thread.currentThread().getName();
                    Intrinsics.checkNotNullExpressionValue(threadName, "threadName");
                    return Boolean.valueOf(StringsKt.startsWith(threadName, "Firebase Background Thread #", false));
                // Same test as case 0 but with the blocking-thread prefix, so a background-thread
                // name gives false here.
                case 1:
                    ((FirebaseThreadFactory) obj).getClass();
                    String str3 = Thread.currentThread().getName();
                    Intrinsics.checkNotNullExpressionValue(str3, "threadName");
                    return Boolean.valueOf(StringsKt.startsWith(str3, "Firebase Blocking Thread #", false));
                case 2:
                    {
                    // Clears the WebView cache, then shows a toast.
                    NewSettingsFragment fragment = (NewSettingsFragment) obj;
                    int i3 = NewSettingsFragment.DEFAULT_INT;
                    fragment.getClass();
                    // A throwaway WebView exists only to call clearCache(true), which also removes
                    // the disk cache, and it is destroyed right away. A null activity becomes an
                    // exception that is swallowed, as is any failure from creating the WebView.
                    try {
                        Activity activity = fragment.getActivity();
                        if (activity != null) {
                            WebView WebViews = new WebView(activity);
                            WebViews.clearCache(true);
                            WebViews.destroy();
                        } else {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                    } catch (Exception ignore) {
                    }
                    Context context = fragment.getActivity();
                    // If the activity was null, the cache step above failed silently, but this
                    // check throws and invoke rethrows the error.
                    Intrinsics.checkNotNullExpressionValue(context, "getActivity(...)");
                    int messageCacheClearedRes = StringResources2.message_cache_cleared;
                    CharSequence text = context.getResources().getText(messageCacheClearedRes);
                    int i4 = ToastUtils.style;
                    int duration = 0;
                    ToastUtils.makeText(context, text, duration).show();
                    return unit;
                    }
                case 3:
                    {
                    // Asks for confirmation before clearing the history.
                    NewSettingsFragment fragment = (NewSettingsFragment) obj;
                    int i5 = NewSettingsFragment.DEFAULT_INT;
                    Activity activity = fragment.getActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "getActivity(...)");
                    int id = StringResources2.title_clear_history;
                    int labelException = StringResources2.dialog_history;
                    int id1 = StringResources2.action_yes;

                    // Only the yes item runs an action: a SettingsSchedulerAction built with 0 and
                    // bound to this fragment. Case 4 builds the same dialog with 1 instead.
                    SettingsSchedulerAction formattedDialog2 = new SettingsSchedulerAction(0, fragment);
                    ActionItem item = new ActionItem(id1, formattedDialog2);
                    int id2 = StringResources2.action_no;
                    // The no item and the last argument of showFormattedDialog each get their own
                    // DialogCallback(1) instance.
                    DialogCallback formattedDialog = new DialogCallback(1);
                    DialogCallback showDialog = new DialogCallback(1);
                    DialogHelper.showFormattedDialog(activity, id, labelException, null, item, new ActionItem(id2, formattedDialog), showDialog);
                    return unit;
                    }
                case 4:
                    {
                    // Asks for confirmation before clearing the cookies.
                    NewSettingsFragment fragment = (NewSettingsFragment) obj;
                    int i6 = NewSettingsFragment.DEFAULT_INT;
                    Activity activity = fragment.getActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "getActivity(...)");
                    int id3 = StringResources2.title_clear_cookies;
                    int labelException2 = StringResources2.dialog_cookies;
                    int id4 = StringResources2.action_yes;
                    // Same dialog shape as case 3, with the cookie strings and a
                    // SettingsSchedulerAction built with 1.
                    SettingsSchedulerAction formattedDialog3 = new SettingsSchedulerAction(1, fragment);
                    ActionItem item2 = new ActionItem(id4, formattedDialog3);
                    int id5 = StringResources2.action_no;
                    DialogCallback showDialog2 = new DialogCallback(1);
                    DialogCallback formattedDialog4 = new DialogCallback(1);
                    DialogHelper.showFormattedDialog(activity, id3, labelException2, null, item2, new ActionItem(id5, showDialog2), formattedDialog4);
                    return unit;
                    }
                case 5:
                    {
                    // Opens the help-translate screen.
                    Fragment fragment3 = (NewSettingsFragment) obj;
                    int i11 = NewSettingsFragment.DEFAULT_INT;
                    Context context2 = fragment3.getActivity();
                    int i7 = HelpTransActivity.initialPage;
                    // The activity serves both as the Intent's context and as the object that
                    // starts the screen, so the fragment must be attached when this runs.
                    Intent tempIntent = new Intent(context2, HelpTransActivity.class);
                    context2.startActivity(tempIntent);
                    return unit;
                    }
                case 6:
                    {
                    // Opens the feedback form in the browser and closes this screen.
                    Fragment fragment4 = (NewSettingsFragment) obj;
                    int i12 = NewSettingsFragment.DEFAULT_INT;
                    Activity activity = fragment4.getActivity();
                    // A detached fragment has no activity, so nothing happens and Unit is still
                    // returned. Otherwise the link opens with the flag set to true and the
                    // settings activity is finished.
                    if (activity != null) {
                        ViewGroup.LayoutParams params = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                        BrowserLauncher.openUrl(activity, "https://docs.google.com/forms/d/e/example-form-id/viewform?usp=sf_link", true);
                        activity.finish();
                    }
                    return unit;
                    }
                case 7:
                    {
                    // Opens the app website in the browser and closes this screen.
                    NewSettingsFragment fragment5 = (NewSettingsFragment) obj;
                    int i13 = NewSettingsFragment.DEFAULT_INT;
                    Activity activity = fragment5.getActivity();
                    // Same flow as case 6 with the site link: open it and finish the activity, or
                    // do nothing when there is no activity.
                    if (activity != null) {
                        ViewGroup.LayoutParams params = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                        BrowserLauncher.openUrl(activity, "https://app-site.example/", true);
                        activity.finish();
                    }
                    return unit;
                    }
                case 8:
                    {
                    // Checks for updates.
                    NewSettingsFragment fragment6 = (NewSettingsFragment) obj;
                    fragment6.getClass();
                    Activity tab2 = fragment6.getActivity();
                    Intrinsics.checkNotNullExpressionValue(tab2, "getActivity(...)");
                    // The task is built with the fixed arguments 1, 0 and two empty strings, and
                    // started with an empty params array.
                    new CheckUpdateTask((Activity) tab2, 1, 0, "", "").execute(new String[0]);
                    return unit;
                    }
                case 9:
                    {
                    // Shows the beg dialog.
                    NewSettingsFragment fragment7 = (NewSettingsFragment) obj;
                    Activity activity3 = fragment7.getActivity();
                    Intrinsics.checkNotNull(activity3);
                    // If BrowserApp.instance is null, the dialog is built with null preferences
                    // rather than failing here.
                    BrowserApp app = BrowserApp.instance;
                    if (app != null) {
                        prefs = app.preferences;
                    }
                    RateUsDialog beg_options = new RateUsDialog(activity3, false, prefs);
                    beg_options.show(StringResources2.beg_slogon);
                    return unit;
                    }
                case 10:
                    NewSettingsFragment fragment8 = (NewSettingsFragment) obj;
                    Activity allAppearsAct = fragment8.getActivity();
                    // The fixed tag "settings" is passed to ConfirmDialogs.show together with the
                    // activity, which getActivity may return as null.
                    String valueProtection = "settings";
                    ConfirmDialogs.show(allAppearsAct, valueProtection);
                    return unit;
                case 11:
                    {
                    // Shows the disclaimer dialog.
                    NewSettingsFragment fragment9 = (NewSettingsFragment) obj;
                    int i8 = NewSettingsFragment.DEFAULT_INT;
                    // The disclaimer layout is inflated with no parent and becomes the dialog's
                    // whole content view.
                    View view2 = View.inflate(fragment9.getActivity(), LayoutResources.dialog_disclaimer, null);
                    Activity activity2 = fragment9.getActivity();
                    androidx.appcompat.app.AlertDialog.Builder alertDialog1Builder = new androidx.appcompat.app.AlertDialog.Builder(activity2);
                    alertDialog1Builder.setView(view2);
                    androidx.appcompat.app.AlertDialog show = alertDialog1Builder.create();
                    Intrinsics.checkNotNullExpressionValue(show, "create(...)");
                    // show() must come before findViewById, because an AppCompat AlertDialog
                    // installs its content only when it is shown. The null check covers a layout
                    // without tv_get.
                    show.show();
                    View findViewById = show.findViewById(IdResources.tv_get);
                    if (findViewById != null) {
                        findViewById.setOnClickListener(new DialogClickListener(1, show));
                    }
                    return unit;
                    }
                case 12:
                    {
                    // Shows the single-choice language dialog.
                    NewSettingsFragment fragment10 = (NewSettingsFragment) obj;
                    int i9 = NewSettingsFragment.DEFAULT_INT;
                    fragment10.getClass();
                    // The saved language index, which must lie between -1 and the last option's
                    // index. The check below enforces this range.
                    int select = HexCodec.getInstance(BrowserApp.instance).getLanguageSelect();
                    Activity tab3 = fragment10.getActivity();
                    Intrinsics.checkNotNull(tab3);
                    MaterialDialog dl = new MaterialDialog(tab3, ModalDialog.INSTANCE);
                    Integer title = StringResources2.setting_language_title;
                    dl.title(title, null);

                    int language_options = ArrayIds.language_options;
                    // The listener gets the starting index and the fragment, and it is the
                    // callback that receives the chosen item.
                    LanguageSelectListener listener = new LanguageSelectListener(select, fragment10);
                    // The options are read through the dialog's window context, so they resolve in
                    // that context's configuration.
                    Context context4 = dl.getWindowContext();
                    Resources resources = context4.getResources();
                    String[] resId = resources.getStringArray(language_options);
                    Intrinsics.checkExpressionValueIsNotNull(resId, "resources.getStringArray(res)");
                    List items = ArraysKt.toList(resId);
                    // For example, with 5 entries, indexes -1 to 4 pass. An index of 5 or -2
                    // throws IllegalArgumentException with the index and the size 5 in the
                    // message. An index of -1 opens the list with nothing selected.
                    if (select < -1 || select >= items.size()) {
                        throw new IllegalArgumentException(QuoteStripper.buildMessage(select, "Initial selection ", " must be between -1 and the size of your items array ").append(items.size()).toString().toString());
                    }
                    // The single-choice list; the positive button stays disabled until an item is
                    // selected.
                    DialogSingleChoiceExtKt.listItemsSingleChoice(dl, null, items, null, select, true, 0, 0, listener);
                    Integer id13 = StringResources2.setting_language_choose;
                    // The button has no callback of its own. Because waitForPositiveButton is true
                    // above, the chosen item reaches the listener only when this button is
                    // pressed.
                    dl.positiveButton(id13, null, null);

                    dl.show();
                    return unit;
                    }
                // Cases 13 and 14 make the same single call on the receiver cast to t_2.
                case 13:
                    ((t_2) obj).d();
                    return unit;
                case 14:
                    t_2 onBackPressedCallback = (t_2) obj;
                    onBackPressedCallback.d();
                    return unit;
                // Cases 15 and 16 pass a fixed key, Boolean.FALSE and ao.a$6 to the receiver's
                // method a, then cast the result to Boolean. getClass() throws
                // NullPointerException on a null result, so only a non-null Boolean is returned.
                case 15:
                    qr0 adUtil = (qr0) obj;
                    Boolean value = (Boolean) adUtil.a("gads:attribution_reporting:enabled", Boolean.FALSE, ao.a$6);
                    value.getClass();
                    return value;
                case 16:
                    qr0 adUtil41 = (qr0) obj;
                    Boolean value41 = (Boolean) adUtil41.a("gads:topics_signal:enabled", Boolean.FALSE, ao.a$6);
                    value41.getClass();
                    return value41;
                // Cases 17 and 18 both cast the receiver to BrowserActivity through UiController,
                // so any other UiController implementation fails the cast.
                case 17:
                    ((BrowserActivity) ((UiController) obj)).handleBookmarksChange();
                    return unit;
                case 18:
                    ((BrowserActivity) ((UiController) obj)).handleBookmarksChange();
                    return unit;
                case 19:
                    ((IncognitoActivity) obj).closeBrowser();
                    return unit;
                case 20:
                    BrowserActivity browser2 = (BrowserActivity) obj;
                    browser2.registerCloseHandler();
                    return unit;
                // Any id not listed, negatives included, builds a parser from the receiver cast to
                // XmlPullParserFactory. The checked XmlPullParserException that newPullParser can
                // throw leaves through rethrow.
                default:
                    return ((XmlPullParserFactory) obj).newPullParser();
            }
        } catch (Throwable th) {
            // Rethrows the original Throwable, so callers see the same exception type and stack
            // trace, not a wrapper.
            throw rethrow(th);
        }
    }

    /**
     * T is erased at runtime, so this unchecked cast lets a checked exception escape invoke, which
     * declares none. The RuntimeException return type only allows the caller to write throw, and
     * the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable th) throws T {
        throw ((T) th);
    }
}
