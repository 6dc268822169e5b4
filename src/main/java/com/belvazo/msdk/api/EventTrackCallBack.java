/*
 * Logs whether an event-tracking request succeeded or failed, tagging each log line with the event
 * name given at construction; the response text and error message are not used.
 */
package com.belvazo.msdk.api;

import com.belvazo.msdk.BelvaZoCore;

class EventTrackCallBack implements MRequestCallBack {
    final String eventName;
    final MRequestManager requestManager;
    EventTrackCallBack(MRequestManager requestManager, String eventName) {
        this.requestManager = requestManager;
        this.eventName = eventName;
    }

    @Override
    public void onRequestError(String msg) {
        BelvaZoCore.sendLog("response: > event = " + eventName + ", trackActionError");
    }

    @Override
     public void onRequestSuccess(String result) {
        BelvaZoCore.sendLog("response: > event = " + eventName + ", trackActionSuccess");
    }
}
