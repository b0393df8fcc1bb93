package com.payment;

import android.content.Context;

/**
 * Stand-in for the payment (billing) service, which is not rebuilt here: it answers that nothing
 * is paid. Only a test's own call to setPaidForTest changes that.
 */
public final class PaymentService {
    private static boolean sPaid;

    public static boolean hasPaid(Context context, int feature) {
        return sPaid;
    }

    public static void setPaidForTest(boolean paid) {
        sPaid = paid;
    }
}
