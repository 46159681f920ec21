/*
 * Stand-in for UMeng's game analytics (com.umeng.analytics.game), an outside analytics service that can't be had.
 * It keeps the context it was started with and each payment it is handed, where a test can read them.
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UMGameAgent {
    public static Context context;
    public static final List<List<Object>> payments = new ArrayList<>();

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void pay(double money, double coin, int source) {
        payments.add(Arrays.<Object>asList(money, coin, source));
    }

    public static void pay(double money, String item, int number, double price, int source) {
        payments.add(Arrays.<Object>asList(money, item, number, price, source));
    }
}
