/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served): the
 * result of a product details query, the details found and the products not fetched.
 */
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsResult {
    private final List productDetailsList;
    private final List unfetchedProductList;

    public QueryProductDetailsResult(List productDetailsList, List unfetchedProductList) {
        this.productDetailsList = productDetailsList;
        this.unfetchedProductList = unfetchedProductList;
    }

    public List getProductDetailsList() {
        return productDetailsList;
    }

    public List getUnfetchedProductList() {
        return unfetchedProductList;
    }
}
