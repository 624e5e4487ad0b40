/*
 * Callbacks carrying one purchase with its transaction details, restored purchases as strings, and
 * a list of SKU details.
 */
package com.seldelix.acplus.custom_classes;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public interface PurchaseHandler {

    void purchasedCallback(String productId,TransactionDetails details);

    void purchasesRestoredCallback(ArrayList<String> PurchasedItems);
    void purchasesListCallback(List <SkuDetails> purchases);
}
