/*
 * A top bar with a back button, a title, a clock and two arrow icons, one for open and one for
 * share. Clicking the open icon or its container marks open as selected and clears share, and the
 * share icon or container does the reverse. The back button does nothing.
 */
package polaris.downloader.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mediaui.MediaStatusInterface;
import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaStatusBar extends LinearLayout implements View.OnClickListener {

    /**
     * Selected when the open icon or its container is clicked; selecting it clears shareIcon.
     */
    public MediaArrowIcon openIcon;
    public TextView timeText;
    public MediaArrowIcon shareIcon;
    public ImageView backButton;
    public View shareContainer;
    public TextView titleText;
    public View openContainer;


    public final void initView(Context context) {
        inflate(context, LayoutResources.mp_status_bar, this);
        backButton = (ImageView) findViewById(IdResources.mp_status_back);
        titleText = (TextView) findViewById(IdResources.mp_status_title);
        openIcon = (MediaArrowIcon) findViewById(IdResources.mp_status_open);
        timeText = (TextView) findViewById(IdResources.mp_status_time);
        ImageView imageView = (ImageView) findViewById(IdResources.mp_status_battery);
        shareIcon = (MediaArrowIcon) findViewById(IdResources.mp_status_share);
        openContainer = findViewById(IdResources.mp_status_open_container);
        shareContainer = findViewById(IdResources.mp_status_share_container);
        // Both icons get their images here, after inflation, rather than from the layout.
        openIcon.setIcon(DrawableIds.ic_list_white_24dp);
        shareIcon.setIcon(DrawableIds.ic_share_white_24dp);
        backButton.setOnClickListener(this);
        openIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // Containers take clicks too, so tapping around an icon acts like tapping the icon.
        openContainer.setOnClickListener(this);
        shareContainer.setOnClickListener(this);
        // Both start unselected, with the arrows hidden.
        openIcon.setClicked(false);
        shareIcon.setClicked(false);
    }

    public MediaStatusBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public MediaStatusBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * j is milliseconds since the epoch, formatted in the default time zone and locale.
     */
    public void setCurrTime(long j) {
        // hh is a 12-hour clock with no AM/PM marker, so 15:07 shows 03:07.
        this.timeText.setText(new SimpleDateFormat("hh:mm").format(new Date(j)));
    }

    public void setMediaStatusBarInterface(MediaStatusInterface mediaStatusInterface) {
    }

    public void setMediaTitle(String str) {
        this.titleText.setText(str);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == IdResources.mp_status_back) {
            // The back button has no action here.
        } else if (view.getId() != IdResources.mp_status_open_container && view.getId() != IdResources.mp_status_open) {
            if (view.getId() != IdResources.mp_status_share_container && view.getId() != IdResources.mp_status_share) {
                // Clicks on other views are ignored.
            } else {
                this.shareIcon.setClicked(true);
                this.openIcon.setClicked(false);
            }
        } else {
            this.openIcon.setClicked(true);
            this.shareIcon.setClicked(false);
        }
    }
}
