/*
 * Joins lists of strings or positive integers into delimited strings, splits such strings back
 * into lists, and reads the screen width in pixels. A null input gives an empty string or an empty
 * list rather than null.
 */
package com.talbelix.fafa.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {
    public static int getScreenWidth(Activity activity){
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }


    /**
     * Skips null and empty strings and drops the final delimiter: ["a", "", "b"] with ',' gives
     * "a,b".
     */
    public static String join(char delimiter, List<String> strings) {
        String result = "";
        if (strings != null) {
            StringBuilder sb = new StringBuilder();
            for (String s : strings) {
                if (!TextUtils.isEmpty(s)) sb.append(s).append(delimiter);
            }
            if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
            result = sb.toString();
        }
        return result;
    }

    /**
     * Skips nulls and values of 0 or less, then cuts the last delimiter by its length: [3, 0,
     * null, 7] with ", " gives "3, 7".
     */
    public static String joinPositiveInts(String delimiter, List<Integer> ids) {
        String result = "";
        if (ids != null) {
            StringBuilder sb = new StringBuilder();
            for (Integer i : ids) {
                if (i != null && i > 0) sb.append(i).append(delimiter);
            }
            if (sb.length() > 0) sb.setLength(sb.length() - delimiter.length());
            result = sb.toString();
        }

        return result;
    }

    public static String joinPositiveIntArray(String delimiter, int[] ids) {
        String result = "";
        if (ids != null) {
            StringBuilder sb = new StringBuilder();
            for (int i : ids) {
                if (i > 0) sb.append(i).append(delimiter);
            }
            if (sb.length() > 0) sb.setLength(sb.length() - delimiter.length());
            result = sb.toString();
        }

        return result;
    }

    /**
     * The delimiter is a regular expression, and trailing empty pieces are dropped. So "a,b,,"
     * with "," gives [a, b], while "" gives one empty item.
     */
    public static ArrayList<String> splitToList(String delimiter, String s) {
        ArrayList<String> result = new ArrayList<>();
        if (s != null) {
            for (String item : s.split(delimiter)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Pieces that fail to parse are skipped: "1,x,3" gives [1, 3], and "" gives an empty list.
     */
    public static ArrayList<Integer> splitToIntegers(String delimiter, String s) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (s != null) {
            for (String id : s.split(delimiter)) {
                try {
                    int num = Integer.parseInt(id);
                    ids.add(num);
                } catch (Exception ex) {
                    // ignored
                }
            }
        }

        return ids;
    }

}
