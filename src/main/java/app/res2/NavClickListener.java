package app.res2;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zhengsr.viewpagerlib.view.GlideViewPager;

import app.shared.data.DownloadDatabase;

import polaris.downloader.HelpTransActivity;
import polaris.downloader.MainActivity;

/**
 * kind 0 is a "next" button that advances the guide pager and opens MainActivity after the last
 * page; any other kind skips straight to MainActivity.
 */
public final class NavClickListener implements View.OnClickListener {

    public final DownloadDatabase holder;
    public final int kind;

    public NavClickListener(DownloadDatabase holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:  {
                DownloadDatabase current = this.holder;
                // The last page has index size - 1; only pages before it advance.
                if (((GlideViewPager) current.first).getCurrentItem() < ((HelpTransActivity) current.second).guideItems.size() - 1) {
                    ViewPager pager = (GlideViewPager) current.first;
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    ((HelpTransActivity) current.second).startActivity(new Intent((HelpTransActivity) current.second, MainActivity.class));
                    ((HelpTransActivity) current.second).finish();
                }
                break;
            }
            default: {
               DownloadDatabase current = this.holder;
               ((HelpTransActivity) current.second).startActivity(new Intent((HelpTransActivity) current.second, MainActivity.class));
               ((HelpTransActivity) current.second).finish();
                break;
            }
        }

    }
}
