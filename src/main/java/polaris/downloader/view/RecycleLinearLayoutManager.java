/*
 * A LinearLayoutManager whose layout pass absorbs any IndexOutOfBoundsException thrown by
 * LinearLayoutManager.onLayoutChildren instead of letting it propagate.
 */
package polaris.downloader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleLinearLayoutManager extends LinearLayoutManager {
    public RecycleLinearLayoutManager(final Context context,
            final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RecycleLinearLayoutManager(final Context context, final int orientation) {
        // Items are laid out in the given orientation and never reversed.
        super(context, orientation, false);
    }

    @Override
    public final void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (final IndexOutOfBoundsException ignored) {
        }
    }
}
