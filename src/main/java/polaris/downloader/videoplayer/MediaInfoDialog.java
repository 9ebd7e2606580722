/*
 * An overlay showing a line of text and one icon. setInfoType shows a dedicated fast-forward or
 * fast-rewind view for those two drawable ids; any other id is loaded into the general type icon.
 */
package polaris.downloader.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;

public class MediaInfoDialog extends RelativeLayout {

    public ImageView typeIcon;
    public TextView infoText;
    /**
     * Separate views from typeIcon, so the two fast ids never load an image at runtime.
     */
    public ImageView fastForwardIcon;
    public ImageView fastReverseIcon;

    public final void initView(Context context) {
        inflate(context, LayoutResources.mp_info_dialog, this);
        this.typeIcon = (ImageView) findViewById(IdResources.mp_info_type);
        this.infoText = (TextView) findViewById(IdResources.mp_info_text);
        this.fastForwardIcon = (ImageView) findViewById(IdResources.mp_fast_forward);
        this.fastReverseIcon = (ImageView) findViewById(IdResources.mp_fast_reverse);
    }

    public MediaInfoDialog(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public MediaInfoDialog(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    public void setInfoText(String str) {
        this.infoText.setText(str);
    }

    /**
     * For the fast ids, typeIcon becomes GONE and takes no space, while the unused fast icon stays
     * INVISIBLE and keeps its place. Any other id is treated as a drawable for typeIcon and hides
     * both fast icons.
     */
    public void setInfoType(int i) {
        if (i == DrawableIds.ic_fast_forward_white_24dp) {
            this.typeIcon.setVisibility(GONE);
            this.fastForwardIcon.setVisibility(VISIBLE);
            this.fastReverseIcon.setVisibility(INVISIBLE);
        } else if (i == DrawableIds.ic_fast_rewind_white_24dp) {
            this.typeIcon.setVisibility(GONE);
            this.fastForwardIcon.setVisibility(INVISIBLE);
            this.fastReverseIcon.setVisibility(VISIBLE);
        } else {
            this.typeIcon.setImageResource(i);
            this.typeIcon.setVisibility(VISIBLE);
            this.fastForwardIcon.setVisibility(INVISIBLE);
            this.fastReverseIcon.setVisibility(INVISIBLE);
        }
    }
}
