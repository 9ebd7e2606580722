/*
 * Finishes a bookmark dialog once a list of suggestions arrives, as a one-argument callback.
 * invoke fills the URL field's dropdown with the list and puts the prepared view into the dialog
 * builder. It then wires the OK button to an EditBookmarkClickListener holding the name, folder
 * and URL inputs together with the bookmark, model and completion callback. Finally it shows the
 * dialog and adjusts its width.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import app.crypto.EditBookmarkClickListener;

import java.util.List;

import app.res2.StringResources2;
import fa.AppModel;
import data.Bookmark;
import kotlin.Unit;

public final class DropdownSetupAction implements functions.Function1 {
    public final Activity activity;
    public final AutoCompleteTextView urlInput;
    public final androidx.appcompat.app.AlertDialog.Builder dialog;
    public final View view;
    public final EditText nameEdit;
    public final EditText folderEdit;
    public final Bookmark entry;
    public final AppModel model;
    public final functions.Function0 callback;

    public DropdownSetupAction(Activity activity, AutoCompleteTextView autoCompleteTextView, androidx.appcompat.app.AlertDialog.Builder dialog, View view, EditText editText, EditText editText2, Bookmark bookmark, AppModel model, functions.Function0 function0) {
        this.activity = activity;
        this.urlInput = autoCompleteTextView;
        this.dialog = dialog;
        this.view = view;
        this.nameEdit = editText;
        this.folderEdit = editText2;
        this.entry = bookmark;
        this.model = model;
        this.callback = function0;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {

        // The argument must be a List. ArrayAdapter shows each item's toString in the one-line
        // dropdown row.
        List list = (List) obj;
        Activity context = this.activity;
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, list);
        AutoCompleteTextView autoCompleteTextView = this.urlInput;
        // A threshold of 1 makes suggestions appear as soon as one character is typed.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setAdapter(arrayAdapter);
        androidx.appcompat.app.AlertDialog.Builder builder = this.dialog;
        // The view and button are set on the builder before show(), because show() creates the
        // dialog from the builder's state at that moment.
        builder.setView(this.view);
        String string = context.getString(StringResources2.action_ok);
        final EditText editText = this.nameEdit;
        final EditText editText2 = this.folderEdit;
        functions.Function0 callback = this.callback;
        final Bookmark bookmark = this.entry;
        AppModel model = this.model;
        EditBookmarkClickListener clickListener = new EditBookmarkClickListener(editText, editText2, autoCompleteTextView, bookmark, model, callback, 2);
        builder.setPositiveButton(string, clickListener);
        // The width is adjusted on the dialog that show() returns, after it has been shown.
        DialogHelper.adjustDialogWidth(context, builder.show());
        return Unit.INSTANCE;
    }
}
