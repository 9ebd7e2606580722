package guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.GuidePagerAdapter;

import app.res2.IdResources;
import app.res2.IntPair;
import app.res2.NavClickListener;
import app.res2.StringResources2;

import polaris.downloader.HelpTransActivity;
import polaris.downloader.R;

/**
 * The guide's page binder (kind 6): each page shows its picture and description; "next" moves on
 * (and opens the browser after the last page), "skip" opens the browser at once.
 */
public final class DownloadDatabase implements GuidePagerAdapter.PageBinder {
    public final int kind;
    /** The guide screen. */
    public final Object activity;
    /** The guide's pager. */
    public final Object pager;

    /** The activity comes before the pager; the boolean only selects this overload. */
    public DownloadDatabase(int kind, Object activity, Object pager, boolean unused) {
        this.kind = kind;
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void bindPage(View view, Object item) {
        IntPair page = (IntPair) item;
        ((ImageView) view.findViewById(IdResources.iv_main)).setImageResource(page.first);
        TextView desc = (TextView) view.findViewById(IdResources.tv_desc);
        // A page without a description string (0) shows none.
        if (page.second != 0) {
            desc.setText(page.second);
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }
        boolean last = ((HelpTransActivity) activity).guideItems.indexOf(page)
                == ((HelpTransActivity) activity).guideItems.size() - 1;
        TextView next = (TextView) view.findViewById(IdResources.bt_start);
        next.setText(last ? StringResources2.start_btn : R.string.guide_next);
        next.setOnClickListener(new NavClickListener(this, 0));
        View skip = view.findViewById(IdResources.tv_get);
        // The last page has no skip: next already leaves the guide.
        skip.setVisibility(last ? View.GONE : View.VISIBLE);
        skip.setOnClickListener(new NavClickListener(this, 1));
    }
}
