/*
 * A grid of bookmark tiles that can be reordered by dragging. dispatchTouchEvent records the
 * touched cell and posts longClickRunnable 300 ms later, cancelling it if the finger leaves the
 * cell or lifts. startDrag copies the cell into a translucent floating ImageView added through the
 * WindowManager. Once isDragEnabled is true, onTouchEvent moves that image with the finger, shifts
 * the GridAdapter's items so the dragged one sits under the finger, and on release removes the
 * image and saves the order on a background task. The adapter must be both a DragAdapter and a
 * GridAdapter, and the listener a SpeedDialGridController.
 */
package polaris.downloader.view.draggrid;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import app.res2.DimenIds;

import bookmarks.BookmarkDatabase;

import speeddial.Bookmark;

import history.HistoryDatabase;

import app.util2.NetworkUtils;

import work.BackgroundWork;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import home.AutoScrollTask;
import home.DragAdapter;
import home.DragCallback;
import home.GridAdapter;
import home.ReorderPreDrawListener;
import home.SpeedDialGridController;

import state.PositionHolder;

import tasks.SpeedDialSaveTask;

public class DragGridView extends GridView {
    /**
     * Zero, used as the row-height fallback and as the second constructor argument of
     * longClickRunnable.
     */
    public static final int defaultValue = 0;
    public WindowManager windowManager;
    public WindowManager.LayoutParams dragLayoutParams;
    public ImageView dragImageView;
    public Bitmap dragBitmap;
    /**
     * Adapter position under the finger at ACTION_DOWN, or -1 if no item was hit.
     */
    public int dragPosition;
    /**
     * Offset of the touch point inside the touched cell, so the floating image keeps the same grip
     * point under the finger.
     */
    public int pointOffsetX;
    public int pointOffsetY;
    /**
     * Difference between raw screen and view-local coordinates at ACTION_DOWN, used to turn local
     * touch positions into window positions.
     */
    public int offsetX;
    public int offsetY;
    public int statusBarHeight;
    /**
     * Recomputed on each ACTION_DOWN as one fifth and four fifths of the view height, e.g. 200 and
     * 800 for a 1000 px grid.
     */
    public int upScrollBound;
    public int downScrollBound;
    public int downX, downY, currentX, currentY;
    public boolean isDragEnabled;
    public boolean isReorderable = true;
    public View touchView = null;
    /**
     * Bound to the looper of the thread that creates the view; both runnables are posted to it and
     * removed on release.
     */
    public final Handler handler = new Handler();
    public final AutoScrollTask longClickRunnable = new AutoScrollTask(this, defaultValue);
    public final AutoScrollTask scrollRunnable = new AutoScrollTask(this, 1);
    /**
     * Set only by setAdapter, which refuses any adapter that is not a DragAdapter.
     */
    public DragAdapter dragAdapter;
    public DragCallback dragChangeListener;
    public int orientation;

    public DragGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGridView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static void startDrag(final DragGridView dragGridView) {
        dragGridView.getDrawingBitmap();
    }

    /**
     * Marks dragPosition as the empty slot in the adapter, snapshots that cell and shows the
     * snapshot as a floating window over the cell's screen position.
     */
    private void getDrawingBitmap() {
        ((GridAdapter) this.dragAdapter).emptyPosition = this.dragPosition;
        ((GridAdapter) this.dragAdapter).notifyDataSetChanged();
        // The child index is the adapter position less the first visible position. If the cell is
        // off screen the method returns, but emptyPosition is already set.
        final View pointView = this.getChildAt(this.dragPosition - this.getFirstVisiblePosition());
        if (pointView == null) {
            return;
        }

        pointView.setDrawingCacheEnabled(true);
        // The drawing cache is copied before it is destroyed, so dragBitmap stays usable after the
        // cache is released.
        this.dragBitmap = Bitmap.createBitmap(pointView.getDrawingCache());
        pointView.destroyDrawingCache();
        pointView.setDrawingCacheEnabled(false);
        final Bitmap dragBitmap = this.dragBitmap;
        final int startX = this.downX;
        final int startY = this.downY;
        // Removes any earlier floating image first, so at most one is attached to the window
        // manager.
        if (this.dragImageView != null && this.windowManager != null) {
            this.windowManager.removeView(this.dragImageView);
            this.dragImageView = null;
        }
        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        this.dragLayoutParams = windowParams;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Turns the touch point back into the cell's top-left corner on screen. For example, downX
        // 150 in a cell whose left is 100 gives pointOffsetX 50, and rawX 170 gives offsetX 20, so
        // x is 150 - 50 + 20 = 120. Y also subtracts statusBarHeight.
        windowParams.x = startX - this.pointOffsetX + this.offsetX;
        windowParams.y = startY - this.pointOffsetY + this.offsetY - this.statusBarHeight;
        windowParams.alpha = 0.55F;
        windowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so touches keep reaching the grid underneath while the
        // image follows them.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        this.dragImageView = new ImageView(this.getContext());
        this.dragImageView.setImageBitmap(dragBitmap);
        this.windowManager.addView(this.dragImageView, this.dragLayoutParams);
    }

    /**
     * Height of one row: the first child's measured height when positive, otherwise adapter item 0
     * measured at the column width, otherwise 0.
     */
    private int getRowHeight() {
        final View childrenView = getChildAt(0);
        if (childrenView != null) {
            final int childrenHeight = childrenView.getMeasuredHeight();
            if (childrenHeight > 0) {
                return childrenHeight;
            }
        }
        final Adapter adapter = this.getAdapter();
        if (adapter != null && adapter.getCount() != 0) {
            final View view = adapter.getView(0, null, this);
            final int columns = this.getNumColumns();
            final int width = this.getMeasuredWidth();
            // Column width is the inner width less the gaps, split evenly. For example, width
            // 1080, no padding, 4 columns and 20 px spacing give (1080 - 60) / 4 = 255.
            final int columnWidth = Math.max(0,
                    (width - this.getListPaddingLeft() - this.getListPaddingRight() - ((columns - 1) * this.getHorizontalSpacing())) / columns);
            final int childWidthSpec = View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY);
            final int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(childWidthSpec, childHeightSpec);
            return view.getMeasuredHeight();
        }
        return defaultValue;
    }

    /**
     * Ends a drag from outside the touch flow: it clears the empty slot, removes any floating
     * image and hides the grid mask through the controller.
     */
    public final void stopDrag() {
        ((GridAdapter) this.dragAdapter).emptyPosition = -1;
        ((GridAdapter) this.dragAdapter).notifyDataSetChanged();
        if (this.dragImageView != null && this.windowManager != null) {
            this.windowManager.removeView(this.dragImageView);
            this.dragImageView = null;
        }
        // The change listener must be a SpeedDialGridController, or this cast fails.
        final SpeedDialGridController dragModel = (SpeedDialGridController) this.dragChangeListener;
        dragModel.setGridMaskShown(false);
        ((GridAdapter) this.dragAdapter).emptyPosition = -1;
        ((GridAdapter) this.dragAdapter).notifyDataSetChanged();
    }

    /**
     * Caches the window manager, the status bar height and the current orientation, which
     * onConfigurationChanged compares against. The status bar height is read through the internal
     * status_bar_height dimension by reflection and falls back to 0 if that throws.
     */
    public final void init(final Context context) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int statusBarHeight = 0;
        try {
            final Class<?> c = Class.forName("com.android.internal.R$dimen");
            final Object obj = c.newInstance();
            final Field field = c.getField("status_bar_height");
            final int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        this.statusBarHeight = statusBarHeight;
        this.orientation = context.getResources().getConfiguration().orientation;
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        // The raw action is compared, so a second finger's pointer events match none of these
        // cases and only reach super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) event.getX();
                this.downY = (int) event.getY();
                this.dragPosition = this.pointToPosition(downX, downY);

                //没有点击到任何项，不处理
                if (this.dragPosition == -1) {
                    break;
                }
                // The long-press runnable runs only if no later move out of the cell or release
                // removes it within 300 ms.
                this.handler.postDelayed(this.longClickRunnable, 300L);
                final View childView = this.getChildAt(this.dragPosition - this.getFirstVisiblePosition());
                this.touchView = childView;
                // Grip offset and raw-to-local offset are recorded here because getDrawingBitmap
                // and onTouchEvent build window positions from them.
                this.pointOffsetY = downY - childView.getTop();
                this.pointOffsetX = downX - this.touchView.getLeft();
                this.offsetY = (int) (event.getRawY() - downY);
                this.offsetX = (int) (event.getRawX() - downX);
                this.upScrollBound = this.getHeight() / 5;
                this.downScrollBound = this.getHeight() * 4 / 5;
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                final View view = this.touchView;
                if (view != null) {
                    final int left = view.getLeft();
                    final int top = view.getTop();
                    // Leaving the touched cell's bounds before the delay cancels the pending long
                    // press.
                    if (x < left || x > view.getWidth() + left || y < top || y > view.getHeight() + top) {
                        this.handler.removeCallbacks(this.longClickRunnable);
                    }
                } else {
                    this.handler.removeCallbacks(this.longClickRunnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.handler.removeCallbacks(this.longClickRunnable);
                this.handler.removeCallbacks(this.scrollRunnable);
                break;
        }
        // Events always continue to GridView, so taps and scrolls work normally when no drag
        // starts.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final int newOrientation = newConfig.orientation;
        // Only an actual orientation change ends the drag and leaves edit mode; dataChanged marks
        // the adapter's items as modified.
        if (newOrientation != this.orientation) {
            this.orientation = newOrientation;
            this.isDragEnabled = false;
            final DragAdapter adapter = this.dragAdapter;
            if (adapter != null) {
                this.requestDisallowInterceptTouchEvent(false);
                this.stopDrag();
                final GridAdapter itemAdapter = (GridAdapter) this.dragAdapter;
                itemAdapter.emptyPosition = -1;
                itemAdapter.editMode = false;
                itemAdapter.dataChanged = true;
                itemAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int topPadding = this.getListPaddingTop();
        final int bottomPadding = this.getListPaddingBottom();
        final int count = this.getCount();
        final int columns = this.getNumColumns();
        // Rows round up, and the height spec is ignored, so the grid always takes its full content
        // height. For example, 10 items in 4 columns give 3 rows; with 16 px top and bottom
        // padding, 200 px rows and 24 px spacing the height is 32 + 600 + 48 = 680.
        final int rowCount = (count + columns - 1) / columns;
        int totalHeight = topPadding + bottomPadding;
        totalHeight += getRowHeight() * rowCount;
        // Spacing comes from the home_grid_item_vertical_spacing resource, not from GridView's own
        // setting.
        final int verticalSpacing = (int) (getResources().getDimension(DimenIds.home_grid_item_vertical_spacing) * (rowCount - 1));
        totalHeight += verticalSpacing;
        final int width = this.getMeasuredWidth();
        this.setMeasuredDimension(width, totalHeight);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        //如果不能拖动或者IMageView为空，初采用默认处理方式
        if (!this.isDragEnabled || this.dragImageView == null) {
            return super.onTouchEvent(event);
        }
        // While a drag is on, the method always returns true, so GridView neither scrolls nor
        // clicks during it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                this.currentX = (int) event.getX();
                this.currentY = (int) event.getY();
                final int newCurrentY = this.currentY;
                final int newCurrentX = this.currentX;
                final WindowManager.LayoutParams dragParams = this.dragLayoutParams;
                // Same window-position formula as getDrawingBitmap, applied to the current touch
                // point.
                dragParams.x = newCurrentX - this.pointOffsetX + this.offsetX;
                dragParams.y = newCurrentY - this.pointOffsetY + this.offsetY - this.statusBarHeight;
                this.windowManager.updateViewLayout(this.dragImageView, dragParams);
                final int newDragPosition = this.pointToPosition(newCurrentX, newCurrentY);

                final Bookmark dragItem = ((GridAdapter) this.dragAdapter).getItemAt(newDragPosition);
                // No reorder happens while the finger is over the add tile, so that tile cannot be
                // displaced.
                if (dragItem == null || !dragItem.isAddItem()) {
                    int fromPosition = this.dragPosition;
                    if (newDragPosition != fromPosition && newDragPosition != -1 && this.isReorderable) {
                        final GridAdapter adapter = (GridAdapter) this.dragAdapter;
                        if (fromPosition <= adapter.getCount() && newDragPosition <= adapter.getCount()) {
                            final Bookmark movedItem = adapter.getItemAt(fromPosition);
                            if (movedItem != null) {
                                final ArrayList<Bookmark> items = adapter.items;
                                // The move is done with adjacent swaps, shifting the items in
                                // between by one. For example, [A, B, C, D] moved from 0 to 2
                                // becomes [B, A, C, D], then [B, C, A, D], and the set call places
                                // A at 2.
                                if (fromPosition < newDragPosition) {
                                    for (; fromPosition < newDragPosition; fromPosition++) {
                                        Collections.swap(items, fromPosition, fromPosition + 1);
                                    }
                                } else if (fromPosition > newDragPosition) {
                                    for (; fromPosition > newDragPosition; fromPosition--) {
                                        Collections.swap(items, fromPosition, fromPosition - 1);
                                    }
                                }
                                items.set(newDragPosition, movedItem);
                                adapter.dataChanged = true;
                                // positionHolder remembers where the dragged item now sits.
                                adapter.positionHolder.position = newDragPosition;
                            }
                        }
                        ((GridAdapter) this.dragAdapter).emptyPosition = newDragPosition;
                        ((GridAdapter) this.dragAdapter).notifyDataSetChanged();
                        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                        // The empty slot follows the finger, and ReorderPreDrawListener gets the
                        // new position before the next frame is drawn.
                        viewTreeObserver.addOnPreDrawListener(new ReorderPreDrawListener(this, viewTreeObserver, newDragPosition));
                    }
                }
                this.handler.post(this.scrollRunnable);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel ends the drag: it clears the empty slot, removes the floating
                // image and drops the bitmap before the order is saved.
                this.isDragEnabled = false;
                ((GridAdapter) this.dragAdapter).emptyPosition = -1;
                ((GridAdapter) this.dragAdapter).notifyDataSetChanged();
                if (this.dragImageView != null && this.windowManager != null) {
                    this.windowManager.removeView(this.dragImageView);
                    this.dragImageView = null;
                }
                this.dragBitmap = null;
                final GridAdapter dragItemAdapter = (GridAdapter) this.dragAdapter;
                final ArrayList<Bookmark> sourceItems = dragItemAdapter.items;
                final ArrayList<Bookmark> dragItems = new ArrayList<>();
                final SpeedDialGridController dragModel = dragItemAdapter.owner;
                // Nothing is saved when the adapter has no items.
                if (sourceItems != null && !sourceItems.isEmpty()) {
                    boolean hasPromotion = false;
                    final ArrayList<Bookmark> dataList = dragModel.adapter.items;
                    //检查Datalist中是否有Promotion项
                    for (Bookmark item : dataList) {
                        if (item != null && item.type.equals("app_promotion")) {
                            hasPromotion = true;
                            break;
                        }
                    }

                    final HistoryDatabase appContainer = HistoryDatabase.getInstance();
                    final BookmarkDatabase bookmarkDatabase = appContainer.database;
                    Bookmark item = null;
                    Cursor cursor = null;
                    try {
                        // Looks up a stored bookmark of type app_promotion and uses only the first
                        // row. The cursor is closed even when the query throws.
                        cursor = bookmarkDatabase.getReadableDatabase().rawQuery("SELECT * FROM " + bookmarkDatabase.tableName + " WHERE type=?",
                                new String[]{"app_promotion"});
                        item = cursor != null && cursor.moveToFirst() ? BookmarkDatabase.fromCursor(cursor) : null;
                    } catch (final Exception e) {
                        e.printStackTrace();
                    } finally {
                        NetworkUtils.closeQuietly(cursor);
                    }
                    // If no such row exists or the list already contains one, the order is saved
                    // as it stands. Otherwise the stored item is inserted before the add tile,
                    // which goes last: [A, Add, B] with stored P becomes [A, B, P, Add].
                    if (item == null || hasPromotion) {
                        dragItems.addAll(sourceItems);
                    } else {
                        Bookmark addItem = null;
                        for (int i = 0, size = sourceItems.size(); i < size; i++) {
                            final Bookmark item1 = sourceItems.get(i);
                            if (item1.type.equalsIgnoreCase("Add")) {
                                addItem = item1;
                                continue;
                            }
                            dragItems.add(item1);
                        }
                        dragItems.add(item);
                        dragItems.add(addItem);
                    }

                    // The save runs through BackgroundWork rather than inside touch handling.
                    BackgroundWork.execute(new SpeedDialSaveTask(14, appContainer, dragItems, false));
                    final PositionHolder positionHolder = dragModel.adapter.positionHolder;
                    if (positionHolder.position < sourceItems.size()) {
                        item = sourceItems.get(positionHolder.position);
                    }
                }
                // Lets parent views intercept touches again now that the drag is over.
                this.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    @Override
    public void setColumnWidth(final int columnWidth) {
        super.setColumnWidth(columnWidth);
    }

    /**
     * stopDrag casts this listener to SpeedDialGridController.
     */
    public void setOnDragGridChangeListener(final DragCallback listener) {
        this.dragChangeListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // GridView receives the adapter first; any adapter that is not a DragAdapter then causes
        // an IllegalStateException.
        super.setAdapter(adapter);
        if (adapter instanceof DragAdapter) {
            this.dragAdapter = (DragAdapter) adapter;
            return;
        }
        throw new IllegalStateException("the adapter must be implements DragGridAdapter");
    }

}
