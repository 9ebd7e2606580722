package billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import checks.NullChecks;

import functions.Action;

import app.res2.IdResources;
import app.res2.LayoutResources;

import text.TextUtil;

public final class PurchaseGuideDialog implements View.OnClickListener {
    public final Activity activity;
    public final Action onBuyNow;
    public AlertDialog dialog;

    public TextView originPriceView;
    public TextView realPriceView;
    public TextView buyNowView;
    public TextView buyLaterView;

    public PurchaseGuideDialog(Activity activity, Action onBuyNow) {
        this.activity = activity;
        this.onBuyNow = onBuyNow;
    }

    public final void show(String price, String origin) {
        NullChecks.checkParameter(price, "price");
        NullChecks.checkParameter(origin, "origin");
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
            tv.setVisibility(TextUtil.isBlank(origin) ? 8 : 0);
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
        NullChecks.checkNotNull(dialog);
        dialog.setView(view);
        Dialog dialog2 = this.dialog;
        NullChecks.checkNotNull(dialog2);
        dialog2.setCanceledOnTouchOutside(false);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog3 = this.dialog;
        NullChecks.checkNotNull(dialog3);
        dialog3.show();
    }

    @Override
    public final void onClick(View view) {
        int id;
        if (view != null) {
            id = view.getId();
        } else {
            id = 0;
        }
        if (id == IdResources.ad_buy_now) {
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
