package com.talbelix.fafa.auth.offers;

/**
 * Answer of OffersManager.queryPoints: the total points the offer wall has credited so far, or why
 * it could not tell.
 */
public interface PointsListener {
    void getUpdatePoints(String appName, int totalAdd);

    void getUpdatePointsFailed(String reason);
}
