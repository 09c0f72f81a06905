// Stand-in for the TikTok Business SDK (an ad service): it sends nothing anywhere and keeps what
// it is given where a caller can read it.
package com.tiktok;

import com.tiktok.appevents.base.TTBaseEvent;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TikTokBusinessSdk {
    private static final List<TTBaseEvent> trackedEvents = new CopyOnWriteArrayList<>();
    private static volatile boolean trackStarted = false;
    private static volatile List<String> identifiedUser = null;

    public static void trackTTEvent(TTBaseEvent event) {
        trackedEvents.add(event);
    }

    public static void startTrack() {
        trackStarted = true;
    }

    public static void identify(String externalId, String externalUserName, String phoneNumber, String email) {
        identifiedUser = Arrays.asList(externalId, externalUserName, phoneNumber, email);
    }

    public static void logout() {
        identifiedUser = null;
    }

    /** The events tracked so far, oldest first. */
    public static List<TTBaseEvent> getTrackedEvents() {
        return trackedEvents;
    }

    public static boolean isTrackStarted() {
        return trackStarted;
    }

    /** External id, user name, phone number and email of the identified user; null after logout. */
    public static List<String> getIdentifiedUser() {
        return identifiedUser;
    }
}
