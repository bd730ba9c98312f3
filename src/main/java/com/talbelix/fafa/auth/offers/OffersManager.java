package com.talbelix.fafa.auth.offers;

import android.content.Context;

import com.talbelix.fafa.R;
import com.talbelix.fafa.util.BackgroundHandlers;

import offerwall.OfferWall;

/**
 * The offer wall, where learning points are earned: hands on to the offer wall SDK.
 */
public class OffersManager {

    public static void init(Context context) {
        OfferWall.init(context);
    }

    public static void showOffers(Context context) {
        OfferWall.show(context);
    }

    /**
     * Answers on the main thread with the total the offer wall has credited.
     */
    public static void queryPoints(Context context, final PointsListener listener) {
        final String appName = context.getString(R.string.app_name);
        final int total = OfferWall.getTotalPoints();
        BackgroundHandlers.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.getUpdatePoints(appName, total);
            }
        });
    }
}
