/*
 * Shows one tab row in a RecyclerView and routes its touches to the browser: tapping the delete
 * area deletes the tab, tapping the row selects it, and a long press hands the position to the
 * activity. The constructor looks up the row's views once, tints the delete icon, and registers
 * this holder for all three gestures. Both handlers reach the activity through
 * adapter.host.uiController, which must be a BrowserActivity, or the cast throws.
 */
package app.browser.tasks;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import controller.UiController;
import presenter.BrowserPresenter;
import app.res2.IdResources;

import polaris.downloader.browser.activity.BrowserActivity;

public final class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
   public final TabAdapter adapter;
   public final ImageView faviconView;
   public final FrameLayout deleteAction;
   public final TextView titleView;
   public final LinearLayout tabBackground;

   public TabViewHolder(TabAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      View findViewById = itemView.findViewById(IdResources.textTab);
      this.titleView = (TextView)findViewById;
      findViewById = itemView.findViewById(IdResources.faviconTab);
      this.faviconView = (ImageView)findViewById;
      findViewById = itemView.findViewById(IdResources.deleteButton);
      ImageView deleteButton = (ImageView)findViewById;
      findViewById = itemView.findViewById(IdResources.deleteAction);
      this.deleteAction = (FrameLayout)findViewById;
      findViewById = itemView.findViewById(IdResources.tab_item_background);
      this.tabBackground = (LinearLayout)findViewById;
      // SRC_IN keeps the icon's shape but replaces its colors with the host's iconColor.
      deleteButton.setColorFilter(adapter.host.iconColor, PorterDuff.Mode.SRC_IN);
      this.deleteAction.setOnClickListener(this);
      this.tabBackground.setOnClickListener(this);
      this.tabBackground.setOnLongClickListener(this);
   }

   @Override
   public final void onClick(View v) {
      FrameLayout deleteAction = this.deleteAction;
      TabAdapter adapter = this.adapter;
      int position;
      if(v == deleteAction) {
         UiController controller = adapter.host.uiController;
         // The position is read at click time, so it reflects the row's current place after
         // earlier inserts or removals.
         position = this.getAdapterPosition();
         BrowserPresenter presenter = ((BrowserActivity)controller).presenter;
         // While the activity has no presenter, the click does nothing.
         if(presenter != null) {
            presenter.deleteTab(position);
            return;
         }
      } else {
         if(v == this.tabBackground) {
            UiController controller = adapter.host.uiController;
            position = this.getAdapterPosition();
            BrowserPresenter presenter = ((BrowserActivity)controller).presenter;
            if(presenter != null) {
               presenter.selectTab(position);
               return;
            }
         }
      }

   }

   @Override
   public final boolean onLongClick(View v) {
      UiController controller = this.adapter.host.uiController;
      BrowserActivity activity = (BrowserActivity)controller;
      int position = this.getAdapterPosition();
      activity.onTabLongPressed(position);
      // Returning true consumes the long press, so no click follows it.
      return true;
   }
}
