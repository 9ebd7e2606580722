/*
 * A vertical compound view that inflates the category layout and exposes an icon, a name, a count
 * line and a size line. When it is created from XML, the icon and name come from the
 * CategoryLayout styled attributes, and the count line starts formatted with "0" and "0.0B". The
 * three setters for the size line all write to the same view.
 */
package polaris.downloader.filesmanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import app.res2.StyleableResources;

public class CategoryLayout extends LinearLayout {
	public final ImageView iconView;
	public final TextView nameView;
	public final TextView numView;
	public final TextView sizeView;
	public final Context context;

	public CategoryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		View.inflate(context, LayoutResources.layout_category, this);
		iconView = findViewById(IdResources.category_icon);
		nameView = findViewById(IdResources.category_name);
		numView = findViewById(IdResources.category_num);
		sizeView = findViewById(IdResources.size);
		
		// Without attributes, the icon, name and count keep whatever the inflated layout defines.
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableResources.CategoryLayout);
			try {
				Drawable icon = typedArray.getDrawable(StyleableResources.CategoryLayout_category_icon);
				setIcon(icon);

				CharSequence name = typedArray.getString(StyleableResources.CategoryLayout_category_text);
				setNameText(name);

				numView.setText(String.format(context.getString(StringResources2.s_files_type_num), "0", "0.0B"));
			} catch (Exception e) {
				e.toString();
			} finally {
				typedArray.recycle();
			}
		}
	}

	/**
	 * Only the size line's visibility changes. The other views are untouched.
	 */
	public void setShow(final int visibility) {
		sizeView.setVisibility(visibility);
	}

	public void setDownloadedSize(final String size) {
		sizeView.setText(size);
	}

	/**
	 * Writes the same view as setDownloadedSize, so whichever of the two runs last wins.
	 */
	public void setTextShow(final String show) {
		sizeView.setText(show);
	}

	public void setIcon(final Drawable iconDrawable) {
		iconView.setImageDrawable(iconDrawable);
	}

	public void setNameText(final CharSequence text) {
		nameView.setText(text);
	}

}
