/*
 * Shows a popup menu when a download row or a file row is long-pressed, chosen by kind. Kind 0
 * treats target as a DownloadInfo and shows the download_operation menu, handled by
 * DownloadMenuListener. Any other kind treats target as a FileViewHolder and shows the
 * file_operation menu, handled by FileMenuListener.
 */
package polaris.downloader.download;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.DialogHelper;
import app.res2.MenuResources;
import app.files.FileMenuListener;
import app.files.FileViewHolder;
import app.files.FileListAdapter;

/**
 * 下载项 / 文件项长按回调
 */
public final class DownloadLongClickListener implements View.OnLongClickListener {

    public final int kind;

    /**
     * DownloadingAdapter 或 FilesAdapter
     */
    public final RecyclerView.Adapter<?> adapter;

    /**
     * DownloadInfo 或 FileViewHolder
     */
    public final Object target;

    /**
     * @param adapter DownloadingAdapter 或 FilesAdapter
     * @param kind    0: 下载项, 其他: 文件项
     */
    public DownloadLongClickListener(RecyclerView.Adapter<?> adapter, Object target, int kind) {
        super();
        this.kind = kind;
        this.adapter = adapter;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            case 0: {
                DownloadInfo download = (DownloadInfo) this.target;
                DownloadingAdapter adapter = (DownloadingAdapter) this.adapter;
                // The result is unused; the call only dereferences adapter, so a null adapter
                // throws here before any menu is built.
                adapter.getClass();
                int res = MenuResources.download_operation;
                PopupMenu.OnMenuItemClickListener listener = new DownloadMenuListener(adapter, download, v);
                DialogHelper.showPopupMenu(adapter.activity, v, res, listener);
                // Both branches return false, so the long press is not reported as consumed.
                return false;
            }
            default: {
                // The position is read at press time and handed to FileMenuListener. An unbound
                // holder (-1) or selection mode shows no menu.
                int adapterPosition = ((FileViewHolder) this.target).getAdapterPosition();
                if (adapterPosition != -1) {
                    FileListAdapter filesAdapter = (FileListAdapter) this.adapter;
                    if (!filesAdapter.selectionMode) {
                        int res = MenuResources.file_operation;
                        FileMenuListener listener = new FileMenuListener(filesAdapter, adapterPosition);
                        DialogHelper.showPopupMenu(filesAdapter.activity, v, res, listener);
                    }
                }
                return false;
            }
        }
    }
}
