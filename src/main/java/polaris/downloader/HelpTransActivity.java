/*
 * Shows a four-page guide in a GlideViewPager and builds its indicator dots by hand. onCreate
 * fills guideItems with image and text resource pairs, gives them to a GuidePagerAdapter, then
 * styles one dot per page from the TransIndicator's attributes and attaches the indicator to the
 * pager. The back key is swallowed.
 */
package polaris.downloader;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhengsr.viewpagerlib.indicator.TransIndicator;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

import java.util.ArrayList;

import app.shared.data.DownloadDatabase;

import polaris.downloader.base.BaseActivity;

import adapter.GuidePagerAdapter;

import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.IntPair;
import app.res2.LayoutResources;
import app.res2.StringResources2;

public class HelpTransActivity extends BaseActivity {
    public final ArrayList<IntPair> guideItems = new ArrayList<>();
    public static final int initialPage = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutResources.activity_glide_trans);
        guideItems.add(new IntPair(DrawableIds.guide0, StringResources2.guide_step0_desc));
        guideItems.add(new IntPair(DrawableIds.guide1, StringResources2.guide_step1_desc));
        guideItems.add(new IntPair(DrawableIds.guide2, StringResources2.guide_step2_desc));
        // The last page pairs its image with 0 in place of a text resource.
        guideItems.add(new IntPair(DrawableIds.guide3, 0));
        GlideViewPager glideViewPager = (GlideViewPager) findViewById(IdResources.splase_viewpager);
        TransIndicator transIndicator = (TransIndicator) findViewById(IdResources.splase_bottom_layout);
        glideViewPager.setAdapter(new GuidePagerAdapter(glideViewPager, guideItems, LayoutResources.guild_item_layout, new DownloadDatabase(6, this, glideViewPager, false)));
        // With a limit of 3 offscreen pages, all four guide pages stay alive whichever page is
        // shown.
        glideViewPager.setOffscreenPageLimit(3);
        glideViewPager.setCurrentItem(0);
        // Build one indicator dot per guide page
        if (transIndicator != null && (transIndicator.count = guideItems.size()) != 0) {
            // count is assigned inside the condition above, so dots are built only when the
            // indicator exists and the list is non-empty; here count becomes 4.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(transIndicator.margin, 0, 0, 0);
            GradientDrawable drawable = new GradientDrawable();
            int shapeType = transIndicator.shapeType;
            int height = transIndicator.indicatorHeight;
            int width = transIndicator.indicatorWidth;
            // shapeType 2 gives a rounded rectangle (shape 0) of width by height; any other value
            // gives an oval (shape 1) at twice each size, so 8 by 8 draws 16 by 16.
            if (shapeType == 2) {
                drawable.setShape(0);
                drawable.setSize(width, height);
                drawable.setCornerRadius(transIndicator.cornerRadius);
            } else {
                drawable.setShape(1);
                drawable.setSize(width * 2, height * 2);
            }
            drawable.setColor(transIndicator.color);
            for (int i = 0; i < transIndicator.count; i++) {
                ImageView imageView = new ImageView(transIndicator.context);
                // Every dot shares this one drawable and one LayoutParams with the same left
                // margin.
                imageView.setBackground(drawable);
                imageView.setLayoutParams(layoutParams);
                // Only the first two dots are kept in fields on the indicator.
                if (i == 0) {
                    transIndicator.firstView = imageView;
                }
                if (i == 1) {
                    transIndicator.secondView = imageView;
                }
                transIndicator.addView(imageView);
            }
            glideViewPager.addIndicator(transIndicator);
        }
    }

    /**
     * Empty and without super, so the back key does not close this screen.
     */
    @Override
    public final void onBackPressed() {
    }
}
