/*
 * Static helpers that build, show and size the app's AlertDialogs and its popup menu. Each dialog
 * method fills an AlertDialog.Builder with views, buttons and listeners, shows it, and then calls
 * adjustDialogWidth to limit the window width. Button actions arrive as ActionItem objects wrapped
 * in ItemClickHandler. Cancel callbacks arrive as Function0 values wrapped in
 * CallbackCancelHandler. Most methods catch any exception thrown while the dialog is shown and
 * discard it, so a dialog that fails to appear reports nothing. showPopupMenu catches only
 * BadTokenException.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.z_2;

import functions.Function0;
import functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;

import listeners.TaggedClickListener;

import polaris.downloader.view.RecycleLinearLayoutManager;

import app.res2.DimenIds;
import app.res2.IdResources;
import app.res2.LayoutResources;

import tasks.TaggedCallback;

import app.util2.NetworkUtils;

public abstract class DialogHelper {
    /**
     * Shows the dialog and fits its width to the screen.
     */
    public static final void showDialog(Context context, AlertDialog dialog) {
        dialog.show();
        adjustDialogWidth(context, dialog);
    }

    /**
     * Sets the window width in pixels to the smaller of dialog_max_size and the screen width from
     * NetworkUtils.getScreenWidth minus dialog_padding on each side. The height stays
     * WRAP_CONTENT. Every caller in this class runs it after show().
     */
    public static final void adjustDialogWidth(Context receiver, AlertDialog dialog) {
        int maxWidth = receiver.getResources().getDimensionPixelSize(DimenIds.dialog_max_size);
        int padding = receiver.getResources().getDimensionPixelSize(DimenIds.dialog_padding);
        int width = NetworkUtils.getScreenWidth(receiver) - (padding * 2);
        // Example: a cap of 1000, a screen of 1080 and padding of 48 give 1080 − 96 = 984, and 984
        // is used because it is smaller. A cap of 600 with the same screen keeps 600.
        if (maxWidth > width) {
            maxWidth = width;
        }
        Window window = dialog.getWindow();
        // A dialog without a window keeps its default size.
        if (window != null) {
            window.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Turns the title resource into a string and passes a copy of the items array to
     * showListDialog.
     */
    public static final void showItemDialog(Activity receiver, int messageId, ActionItem... items) {
        String title = receiver.getString(messageId);
        DialogHelper.showListDialog(receiver, title, Arrays.copyOf(items, items.length));
    }

    /**
     * Inflates list_dialog and fills its RecyclerView with the items through a z_2 adapter. The
     * adapter gets TaggedCallback(4, activity) as its per-item callback. After the dialog is
     * shown, TaggedCallback(5, dialog) is stored in the adapter's field l, because that callback
     * needs the dialog that show() creates.
     */
    public static final void showListDialog(Activity activity, String message, ActionItem... buttons) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(LayoutResources.list_dialog, null);
        TextView titleTv = (TextView) contentView.findViewById(IdResources.dialog_title);
        RecyclerView listView = (RecyclerView) contentView.findViewById(IdResources.dialog_list);
        ArrayList actions = new ArrayList();
        for (ActionItem it : buttons) {
            // Calling getClass() on a null entry throws NullPointerException. This happens outside
            // the try, so the caller sees the exception.
            it.getClass();
            actions.add(it);
        }
        TaggedCallback itemCallback = new TaggedCallback(4, activity);
        z_2 adapter = new z_2(actions, itemCallback);
        // A null or empty message leaves the title view with the text the layout gives it.
        if (message != null) {
            if (message.length() > 0) titleTv.setText(message);
        }
        listView.getContext();
        listView.setLayoutManager(new RecycleLinearLayoutManager(listView.getContext(), null, 0, 0));
        listView.setAdapter(adapter);
        boolean fixedSize = true;
        // Tells RecyclerView that changes to the items never change its own size.
        listView.setHasFixedSize(fixedSize);
        builder.setView(contentView);
        // If show() throws, the width is not adjusted and field l is never set. The exception is
        // discarded.
        try {
            AlertDialog dialog = builder.show();
            DialogHelper.adjustDialogWidth(activity, dialog);
            TaggedCallback dismissCallback = new TaggedCallback(5, dialog);
            adapter.l = dismissCallback;
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds an edit dialog: the field gets the hint resource and, when text is non-null, that
     * starting text. It has only a positive button. That button's TaggedClickListener(3, …) is
     * given both onConfirm and the EditText.
     */
    public static final void showEditTextDialog(Activity activity, int titleId, int hintId, String text,
                                                int positiveTextId, Function1 onConfirm) {
        View contentView = LayoutInflater.from(activity).inflate(LayoutResources.dialog_edit_text, null);
        EditText editText = (EditText) contentView.findViewById(IdResources.dialog_edit_text);
        editText.setHint(hintId);
        if (text != null) {
            editText.setText(text);
        }
        AlertDialog.Builder tDialog = new AlertDialog.Builder(activity);
        tDialog.setTitle(titleId);
        AlertDialog.Builder tDialogParm2 = tDialog.setView(contentView);
        TaggedClickListener clickHandler = new TaggedClickListener(3, onConfirm, editText);
        tDialogParm2 = tDialogParm2.setPositiveButton(positiveTextId, clickHandler);
        try {
            AlertDialog dDialog = tDialogParm2.show();
            DialogHelper.adjustDialogWidth(activity, dDialog);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a titled dialog around the caller's view. positiveButton must be non-null, because
     * its index supplies the button text. If it is null, the code throws inside the try and no
     * dialog appears. Cancelling runs callback.
     */
    public static final void showConfirmDialog(Activity activity, int title, View view,
                                               ActionItem positiveButton, ActionItem negativeButton, Function0 callback) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(title);
            alert.setView(view);
            CallbackCancelHandler cancelHandler = new CallbackCancelHandler(0, callback);
            alert.setOnCancelListener(cancelHandler);
            ItemClickHandler clickHandler1 = new ItemClickHandler(positiveButton, 3);
            alert.setPositiveButton(positiveButton.index, clickHandler1);
            // Without a negativeButton the dialog has a single button.
            if (negativeButton != null) {
                ItemClickHandler clickHandler2 = new ItemClickHandler(negativeButton, 4);
                alert.setNegativeButton(negativeButton.index, clickHandler2);
            }
            AlertDialog dialog = alert.show();
            DialogHelper.adjustDialogWidth(activity, dialog);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows only the given view, with no title or buttons. Cancelling runs callback.
     */
    public static final void showViewDialog(Activity activity, View contentView, Function0 callback) {
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setView(contentView);
            CallbackCancelHandler cancelHandler = new CallbackCancelHandler(2, callback);
            alert.setOnCancelListener(cancelHandler);
            AlertDialog dialog = alert.show();
            DialogHelper.adjustDialogWidth(activity, dialog);
        } catch (Exception ignored) {
        }
    }

    /**
     * Inflates menuId into a popup anchored at view. BadTokenException is caught; Android throws
     * it when the anchor's window is no longer valid.
     */
    public static final void showPopupMenu(Context ctx, View view, int menuId, PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu popup = new PopupMenu(ctx, view);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(menuId, menu);
        popup.setOnMenuItemClickListener(listener);
        popup.setOnDismissListener(null);
        try {
            popup.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    /**
     * Builds a message dialog with two buttons and passes the three listeners straight to the
     * builder. The message is resolved before the try, so an unknown messageId throws to the
     * caller.
     */
    public static final void showAlertDialog(Activity activity, int messageId, int positiveTextId,
                                             int negativeTextId, DialogInterface.OnClickListener onClickListener,
                                             DialogInterface.OnClickListener onClickListener2,
                                             DialogInterface.OnCancelListener onCancelListener) {
        String message = activity.getString(messageId);
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setMessage(message);
            alert.setOnCancelListener(onCancelListener);
            alert.setPositiveButton(positiveTextId, onClickListener);
            alert.setNegativeButton(negativeTextId, onClickListener2);
            AlertDialog dialog = alert.show();
            DialogHelper.adjustDialogWidth(activity, dialog);
        } catch (Exception ignored) {
        }
    }

    /**
     * Like showConfirmDialog, but with a message instead of a view. Both buttons are required,
     * since both index fields are read.
     */
    public static final void showFormattedDialog(Activity activity, int title, int messageId, Object[] args,
                                                 ActionItem positiveButton, ActionItem negativeButton, Function0 callback) {
        // Example: a format resource "%1$s files" with args {"3"} gives "3 files". With null args,
        // the resource text is used as it is.
        String message =
                args != null ?
                        activity.getString(messageId, Arrays.copyOf(args, args.length)) : activity.getString(messageId);
        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(title);
            alert.setMessage(message);
            CallbackCancelHandler cancelHandler = new CallbackCancelHandler(1, callback);
            alert.setOnCancelListener(cancelHandler);
            ItemClickHandler clickHandler1 = new ItemClickHandler(positiveButton, 5);
            alert.setPositiveButton(positiveButton.index, clickHandler1);
            ItemClickHandler clickHandler2 = new ItemClickHandler(negativeButton, 6);
            alert.setNegativeButton(negativeButton.index, clickHandler2);
            AlertDialog dialog = alert.show();
            DialogHelper.adjustDialogWidth(activity, dialog);
        } catch (Exception ignored) {
        }
    }
}
