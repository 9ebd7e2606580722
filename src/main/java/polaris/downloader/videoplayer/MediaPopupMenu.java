/*
 * A titled popup list whose rows are ResolveInfo entries held by an ItemAdapter. setMenuList
 * replaces the rows, and setMenuTitle sets the heading.
 */
package polaris.downloader.videoplayer;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.media.ui.ItemAdapter;
import mediaui.MediaBrowserApi26;
import app.res2.IdResources;
import app.res2.LayoutResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaPopupMenu extends RelativeLayout {
    public static final int defaultMode = 0;
    public final HashMap infoMap = new HashMap();
    public final HashMap labelMap = new HashMap();

    public ListView menuList;
    public TextView titleView;
    public ItemAdapter menuAdapter;

    public final void initView(Context context) {
        inflate(context, LayoutResources.mp_popup_menu, this);
        titleView = (TextView) findViewById(IdResources.mp_menu_title);
        menuList = (ListView) findViewById(IdResources.mp_menu_list);
        // The adapter receives this view as well as the context.
        menuAdapter = new ItemAdapter(this, context);
        menuList.setAdapter(menuAdapter);
    }

    public MediaPopupMenu(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public MediaPopupMenu(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    public void setMediaMenuInterface(MediaBrowserApi26 mediaBrowserApi26) {
    }

    public void setMenuList(List<ResolveInfo> list) {
        ArrayList arrayList = this.menuAdapter.items;
        // The adapter's own items list is cleared and refilled in place, not swapped for the
        // caller's list. notifyDataSetChanged then redraws the rows.
        arrayList.clear();
        arrayList.addAll(list);
        this.menuAdapter.notifyDataSetChanged();
    }

    public void setMenuTitle(String str) {
        this.titleView.setText(str);
    }
}
