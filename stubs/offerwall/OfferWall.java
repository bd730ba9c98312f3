/*
 * Stand-in for the offer wall, an ad service where users earn learning points by trying apps. It
 * can't be had here: the wall only says so, and it earns no points. Only a test's own call to
 * credit adds points to the total that queryPoints reports.
 */
package offerwall;

import android.content.Context;
import android.widget.Toast;

public class OfferWall {
    private static int totalPoints;

    public static void init(Context context) {
    }

    public static void show(Context context) {
        Toast.makeText(context, "积分墙在此不可用", Toast.LENGTH_SHORT).show();
    }

    public static int getTotalPoints() {
        return totalPoints;
    }

    /**
     * For tests only.
     */
    public static void credit(int points) {
        totalPoints += points;
    }
}
