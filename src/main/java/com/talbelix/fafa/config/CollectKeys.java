/*
 * Keeps the collected article object ids as one comma-separated string in Prefs and rewrites it
 * after each add or remove. Exceptions are caught and ignored, so callers get no sign of failure.
 */
package com.talbelix.fafa.config;

import com.talbelix.fafa.util.StringUtil;

import java.util.ArrayList;

public class CollectKeys {
    public static void removeKey(String objectId){
        try {
            ArrayList<String> keysList = StringUtil.splitToList(",", Prefs.getCollectKeys());
            if (keysList.contains(objectId))
                keysList.remove(objectId);
            // The list is written back even when the id was absent.
            Prefs.setCollectKeys(StringUtil.join(',', keysList));
        }catch (Exception e){
        }
    }

    public static void addKey(String objectId){
        try {
            ArrayList<String> keysList = StringUtil.splitToList(",", Prefs.getCollectKeys());
            // A duplicate id causes no write.
            if (!keysList.contains(objectId)){
                keysList.add(objectId);
                Prefs.setCollectKeys(StringUtil.join(',', keysList));
            }
        }catch (Exception e){
        }
    }
}
