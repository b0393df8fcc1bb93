/*
 * Wraps PaymentService.hasPaid behind one shared instance and a callback interface, so a screen
 * gets a yes or no for a numbered feature. The tool screens pass 10, 11 or 12 through
 * getConsumeNumber.
 */
package com.example.pdfmaster.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.payment.PaymentService;

/**
 * The payment gate: asks the payment service whether this user has paid for a feature.
 */
public class DataCollectionCenter {
    private static final DataCollectionCenter INSTANCE = new DataCollectionCenter();

    public interface ConsumeInterface {
        void onConsumeCallBack(boolean result);
    }

    public static DataCollectionCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Calls back on the main thread with the service's answer for feature n (0: the account).
     */
    public void Consume(Context context, int n, ConsumeInterface callback) {
        // The service is asked synchronously on the caller's thread; only the callback is posted.
        boolean paid = PaymentService.hasPaid(context, n);
        // The callback is posted rather than called directly. It therefore always runs on the main
        // thread after Consume returns, even when Consume was called from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onConsumeCallBack(paid));
    }
}
