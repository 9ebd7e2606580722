/*
 * Binds one guide page view from an IntPair, whose first value is the picture resource and second
 * the description string. The page's place in the activity's guideItems decides whether it is the
 * last. That sets the next button's label and hides skip. Both buttons hand off to
 * NavClickListener, with action 0 for next and 1 for skip.
 */
package guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.IdResources;
import app.res2.IntPair;
import app.res2.NavClickListener;
import app.res2.StringResources2;
import app.shared.data.DownloadDatabase;

import polaris.downloader.HelpTransActivity;
import polaris.downloader.R;

/**
 * The guide's page binding, for the guide holder (DownloadDatabase kind 6: first is the pager,
 * second the guide screen): each page shows its picture and description; "next" moves on (and
 * opens the browser after the last page), "skip" opens the browser at once.
 */
public final class GuidePages {
    private GuidePages() {
    }

    public static void bind(DownloadDatabase holder, View view, Object item) {
        // item must be an IntPair and holder.second the HelpTransActivity; other types throw
        // ClassCastException.
        IntPair page = (IntPair) item;
        HelpTransActivity activity = (HelpTransActivity) holder.second;
        ((ImageView) view.findViewById(IdResources.iv_main)).setImageResource(page.first);
        TextView desc = (TextView) view.findViewById(IdResources.tv_desc);
        // A page without a description string (0) shows none.
        if (page.second != 0) {
            desc.setText(page.second);
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }
        // With three pages only the one at index 2 counts as last; for an empty list indexOf's -1
        // equals size - 1, so the page counts as last.
        boolean last = activity.guideItems.indexOf(page) == activity.guideItems.size() - 1;
        TextView next = (TextView) view.findViewById(IdResources.bt_start);
        next.setText(last ? StringResources2.start_btn : R.string.guide_next);
        // Listeners are set on every bind, replacing those of whatever page the view showed
        // before.
        next.setOnClickListener(new NavClickListener(holder, 0));
        View skip = view.findViewById(IdResources.tv_get);
        // The last page has no skip: next already leaves the guide.
        skip.setVisibility(last ? View.GONE : View.VISIBLE);
        skip.setOnClickListener(new NavClickListener(holder, 1));
    }
}
