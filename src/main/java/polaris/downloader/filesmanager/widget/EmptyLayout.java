/*
 * A placeholder view with three states: a loading spinner, an empty icon with text, or hidden.
 * status picks the state and updateView applies it; setEmptyStatus changes both together. It
 * starts in loading. The icon and text ids are stored so that entering the empty state applies
 * whatever was set last.
 */
package polaris.downloader.filesmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;

public class EmptyLayout extends LinearLayout
{
	public static final int LOADING_STATUS = 1002;
	public static final int EMPTY_STATUS = 1003;
	public static final int HIDDEN_STATUS = 1001;
	public static final int DEFAULT_DESC_ID = StringResources2.s_empty_content_text;
	public static final int DEFAULT_ICON_ID = DrawableIds.empty_box;
	public final TextView emptyDesc;
	public final ImageView emptyIcon;
	public final ContentLoadingProgressBar loadingBar;
	public int status = LOADING_STATUS;
	public int descId = DEFAULT_DESC_ID;
	public int iconId = DEFAULT_ICON_ID;

	public EmptyLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
		View.inflate(context, LayoutResources.layout_empty_loading, this);
		loadingBar = (ContentLoadingProgressBar) findViewById(IdResources.loading_bar);
		emptyIcon = (ImageView) findViewById(IdResources.empty_icon);
		emptyDesc = (TextView) findViewById(IdResources.empty_desc);

		updateView();
	}

	public final void updateView()
	{
		// An unknown status value leaves every view as it was.
		switch (status)
		{
			case LOADING_STATUS:
				setVisibility(VISIBLE);
				emptyIcon.setVisibility(GONE);
				emptyDesc.setVisibility(GONE);
				loadingBar.setVisibility(VISIBLE);
				break;
			case EMPTY_STATUS:
				setVisibility(VISIBLE);
				loadingBar.setVisibility(GONE);
				emptyIcon.setImageResource(iconId);
				emptyDesc.setText(descId);
				emptyIcon.setVisibility(VISIBLE);
				emptyDesc.setVisibility(VISIBLE);
				break;
			case HIDDEN_STATUS:
				// Only the container is hidden. The children keep their visibility, which a later
				// loading or empty status resets.
				setVisibility(GONE);
				break;
		}
	}

	public int getEmptyStatus()
	{
		return status;
	}

	public void setEmptyStatus(int status)
	{
		this.status = status;
		updateView();
	}

	public void setEmptyDescId(int id)
	{
		descId = id;
		// The text is applied at once even when it is not visible, and EMPTY_STATUS sets it again
		// from descId.
		emptyDesc.setText(descId);
	}

	public void setEmptyIconId(int id)
	{
		iconId = id;
		// Stored as well, so a later switch to EMPTY_STATUS reapplies this icon and not the
		// default.
		emptyIcon.setImageResource(iconId);
	}

}
