/*
 * Inflates a form with title and address fields and an add button. A click checks the address,
 * duplicates and capacity in turn, adds through SpeedDialAdder, and closes the activity on
 * success.
 */
package custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import app.web.SpeedDialManager;
import app.web.ToastUtils;

import dial.SpeedDialAdder;

import speeddial.SpeedDialStore;

/**
 * The "custom" tab of the add screen: a typed title and address become a new speed dial. An empty
 * address is refused; an empty title takes the address.
 */
public final class CustomFragment extends Fragment implements View.OnClickListener {
    public EditText titleInput;
    public EditText urlInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(LayoutResources.fragment_customize, container, false);
        titleInput = (EditText) view.findViewById(IdResources.edit_title);
        urlInput = (EditText) view.findViewById(IdResources.edit_url);
        view.findViewById(IdResources.add_speed).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onClick(View view) {
        // A click after the fragment has left its activity does nothing.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Both inputs are trimmed, so an address of only spaces counts as empty.
        String url = urlInput.getText().toString().trim();
        String title = titleInput.getText().toString().trim();
        if (url.isEmpty()) {
            ToastUtils.makeText(StringResources2.speed_dial_not_address, activity, 0).show();
            return;
        }
        SpeedDialStore store = SpeedDialManager.getInstance().store;
        // The duplicate check uses the trimmed address exactly as typed.
        if (store.contains(url)) {
            ToastUtils.makeText(StringResources2.speed_dial_address_dup, activity, 0).show();
            return;
        }
        // Checked before adding: once the list has MAX_DIALS entries, the user is told it is full
        // and nothing changes.
        if (store.dials.size() >= SpeedDialAdder.MAX_DIALS) {
            ToastUtils.makeText(StringResources2.speed_dial_full, activity, 0).show();
            return;
        }
        // If add returns false, no message is shown and the screen stays open.
        if (SpeedDialAdder.add(url, title)) {
            ToastUtils.makeText(StringResources2.speed_dial_add_success, activity, 0).show();
            activity.finish();
        }
    }
}
