// Stand-in for the TikTok Business SDK's TTPurchaseEvent (an ad service).
package com.tiktok.appevents.contents;

public class TTPurchaseEvent {
    public static TTContentsEvent.Builder newBuilder() {
        return new TTContentsEvent.Builder("Purchase");
    }
}
