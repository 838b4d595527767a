package com.obvora.internal.data.model.feed.cards;

/**
 * The conversation (talk) that the inbox opens in the thread screen. A guid of "-1" stands for a
 * conversation that the user is about to start.
 */
public final class PulsateFeedItemTalk {
    private String guid = "";

    public static PulsateFeedItemTalk createEmptySelf() {
        return new PulsateFeedItemTalk();
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
