package polaris.downloader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.h1_2;
import androidx.recyclerview.widget.o1_2;

/**
 * Linear layout manager that ignores index errors during layout.
 */
public class RecycleLinearLayoutManager extends LinearLayoutManager {
    public RecycleLinearLayoutManager(final Context context,
            final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RecycleLinearLayoutManager(final int orientation) {
        super(orientation);
    }

    @Override
    public final void d0(final h1_2 recycler, final o1_2 state) {
        try {
            super.d0(recycler, state);
        } catch (final IndexOutOfBoundsException ignored) {
        }
    }
}
