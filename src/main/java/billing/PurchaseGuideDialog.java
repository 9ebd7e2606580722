/*
 * Shows an AlertDialog offering the current price, an optional original price and two buttons. The
 * dialog cannot be closed by touching outside it. The class is its own click listener: "buy now"
 * dismisses the dialog and then invokes onBuyNow, while "buy later" only dismisses it. Every show
 * call inflates a new view and rebinds all the view fields.
 */
package billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.res2.IdResources;
import app.res2.LayoutResources;

import kotlin.text.StringsKt;

public final class PurchaseGuideDialog implements View.OnClickListener {
    public final Activity activity;
    public final Function0 onBuyNow;
    public AlertDialog dialog;

    public TextView originPriceView;
    public TextView realPriceView;
    public TextView buyNowView;
    public TextView buyLaterView;

    public PurchaseGuideDialog(Activity activity, Function0 onBuyNow) {
        this.activity = activity;
        this.onBuyNow = onBuyNow;
    }

    public final void show(String price, String origin) {
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(origin, "origin");
        Activity activity = this.activity;
        View view = LayoutInflater.from(activity).inflate(LayoutResources.purchase_guide_layout, null, false);
        TextView originView = (TextView) view.findViewById(IdResources.originprice);
        this.originPriceView = originView;
        TextView realPriceViewTmp = (TextView) view.findViewById(IdResources.realprice);
        this.realPriceView = realPriceViewTmp;
        if (originView != null) {
            originView.setText(origin);
        }
        TextView tv = this.originPriceView;
        if (tv != null) {
            // A blank original price hides its view (GONE), so only the current price remains.
            tv.setVisibility(StringsKt.isBlank(origin) ? 8 : 0);
        }
        if (realPriceViewTmp != null) {
            realPriceViewTmp.setText(price);
        }
        this.buyNowView = (TextView) view.findViewById(IdResources.ad_buy_now);
        TextView buyLaterTextView = (TextView) view.findViewById(IdResources.ad_buy_later);
        this.buyLaterView = buyLaterTextView;
        TextView buyNowTextView = this.buyNowView;
        if (buyNowTextView != null) {
            buyNowTextView.setOnClickListener(this);
        }
        if (buyLaterTextView != null) {
            buyLaterTextView.setOnClickListener(this);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        this.dialog = dialog;
        Intrinsics.checkNotNull(dialog);
        dialog.setView(view);
        Dialog dialog2 = this.dialog;
        Intrinsics.checkNotNull(dialog2);
        dialog2.setCanceledOnTouchOutside(false);
        // The dialog is created and configured even for a finishing activity, but it is shown only
        // otherwise.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog3 = this.dialog;
        Intrinsics.checkNotNull(dialog3);
        dialog3.show();
    }

    @Override
    public final void onClick(View view) {
        int id;
        if (view != null) {
            id = view.getId();
        } else {
            // A null view is treated as id 0.
            id = 0;
        }
        if (id == IdResources.ad_buy_now) {
            // The dialog is dismissed before onBuyNow runs.
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            this.onBuyNow.invoke();
            return;
        }
        if (id == IdResources.ad_buy_later) {
            Dialog dialog2 = this.dialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
    }
}
