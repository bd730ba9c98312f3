/*
 * Stand-in for Umeng's online parameters. The parameters that would be set on Umeng's console
 * are read, each time the app asks, from a properties file (UTF-8): the JVM system property
 * "onlineconfig.file", else online_config.properties in the cloud stand-in's folder
 * (system property "bmob.dir", default "cloud"). A parameter that isn't there reads as "".
 */
package com.umeng.onlineconfig;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    /**
     * Nothing to fetch: the file is read at every ask.
     */
    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        File file = new File(System.getProperty("onlineconfig.file",
                new File(System.getProperty("bmob.dir", "cloud"), "online_config.properties").getPath()));
        Properties params = new Properties();
        if (file.isFile()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                params.load(reader);
            } catch (IOException e) {
                // an unreadable file reads as no parameters
            }
        }
        return params.getProperty(key, "");
    }
}
