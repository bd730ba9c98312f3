/*
 * Accepts an event id and a parameter and discards both; track has an empty body.
 */
package com.talbelix.fafa.util;

public class EventTracker {
    public static void track(String eventId, String param) {
    }
}
