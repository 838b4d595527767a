/*
 * Routes a link request from the JavaScript bridge to one DynamicLinkProcessor action. It picks
 * the action by testing url against a chain of keyed matchers and decoded names in a fixed order.
 * The first test that succeeds runs its action with payload and returns, so the order decides
 * which action wins when several could match. The early tests call sendPost, dispatchMessage,
 * persistLink or parseResponse, and the later ones call routeLink with a decoded screen name.
 * Context and listener come from the shared DynamicLinkJavaScriptInterface, and all work happens
 * in run(), so whoever runs this Runnable decides the thread.
 */
package com.beltera.mcs.views.dynamiclink;

import android.content.Context;

import androidx.activity.o_2;

/**
 * Holds the bridge, the link name and its payload, all fixed at construction; run() reads them but
 * never reassigns them.
 */
class LinkHandler implements Runnable
{
    /**
     * Bridge whose context and listener are handed to the processor calls.
     */
    final DynamicLinkJavaScriptInterface jsInterface;
    /**
     * Link name checked by every test; when it is null each url != null block is skipped and the
     * default comparison is false, so run() calls no processor method.
     */
    final String url;
    /**
     * Passed unchanged as the data argument of whichever processor call is chosen.
     */
    final String payload;

    public LinkHandler(DynamicLinkJavaScriptInterface jsInterface, String url, String payload) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.payload = payload;
    }

    @Override
    public void run() {
        // These are declared up front because later branches fill them in; target stays null when
        // none of the final sub-tests matches.
        int matchKey = 0;
        String numberText = "";
        LinkHandler handler = null;
        String target = null;

        if (url != null) {
            int key;
            int mask;
            String encoded;
            if (Integer.parseInt("") != 0) {
                key = 0;
                mask = 0;
                encoded = null;
            }

            else {
                encoded = "";
                // Key 35 and mask 57 form the first test; when a_2.h returns true, the payload is
                // sent with sendPost using the bridge's context.
                key = 35;
                mask = 57;
            }

            if (android.support.v4.media.a_2.h(key, mask, encoded, url)) {
                DynamicLinkProcessor.getInstance().sendPost(this.jsInterface.context, payload);
                return;
            }
        }

        if (url != null) {
            int key;
            int mask;
            String encoded;
            if (Integer.parseInt("") != 0) {
                key = 0;
                mask = 0;
                encoded = null;
            }

            else {
                encoded = "";
                // Second test, with key 9 and mask 21: on a true result the payload is dispatched
                // together with the bridge's listener.
                key = 9;
                mask = 21;
            }

            if (android.support.v4.media.a_2.h(key, mask, encoded, url)) {
                DynamicLinkProcessor processor = DynamicLinkProcessor.getInstance();
                Context context;
                if (Integer.parseInt("") != 0) {
                    context = null;
                }

                else {
                    context = this.jsInterface.context;
                    // handler is set here so that the dispatch call below can read
                    // jsInterface.listener through it.
                    handler = this;
                }

                processor.dispatchMessage(context, handler.jsInterface.listener, payload);
                return;
            }
        }

        int fallbackKey = 256;
        if (url != null) {
            String encoded;
            int key;
            int mask;
            if (Integer.parseInt("") != 0) {
                encoded = null;
                key = 256;
                mask = 256;
            }

            else {
                encoded = "";
                // Key 917 and mask 223 go to o_2.p instead; a true result stores the payload
                // through persistLink.
                key = 917;
                mask = 223;
            }

            if (o_2.p(key, mask, encoded, url)) {
                DynamicLinkProcessor.getInstance().persistLink(payload);
                return;
            }
        }

        if (url != null) {
            int mask;
            String encoded;
            int key;
            if (Integer.parseInt("") != 0) {
                mask = 0;
                encoded = null;
                key = 256;
            }

            else {
                encoded = "";
                // Key 279 and mask 77 go to o_2.p; a true result hands the payload to
                // parseResponse.
                key = 279;
                mask = 77;
            }

            if (o_2.p(key, mask, encoded, url)) {
                DynamicLinkProcessor.getInstance().parseResponse(payload);
                return;
            }
        }

        // step, spareText and routeKey are shared by the routing branches below, and routeKey is
        // overwritten with a per-branch decoding key before each use.
        int step = 8;
        String spareText = "";
        int routeKey = 1;
        if (url != null) {
            int key;
            int mask;
            String encoded;
            if (Integer.parseInt("") != 0) {
                key = 0;
                mask = 0;
                encoded = null;
            }

            else {
                encoded = "";
                key = 15;
                mask = 45;
            }

            if (util.StringMatcher.matches(key, mask, encoded, url)) {
                DynamicLinkProcessor processor = DynamicLinkProcessor.getInstance();
                String data;
                String screen;
                if (Integer.parseInt("") != 0) {
                    spareText = "";
                    screen = null;
                    data = null;
                }

                else {
                    data = payload;
                    screen = "";
                    // step becomes 2, which is nonzero, so routeKey is set to -69 and the screen
                    // name is decoded with that key.
                    step = 2;
                }

                if (step != 0) {
                    routeKey = -69;
                }

                else {
                    numberText = spareText;
                }

                String extra;
                if (Integer.parseInt(numberText) != 0) {
                    extra = null;
                }

                else {
                    screen = com.beltera.mcs.StringDecoder.decryptString(screen, routeKey);
                    extra = "";
                }

                // routeLink gets true, the payload, the decoded screen name, an empty extra and
                // null.
                processor.routeLink(true, data, screen, extra, null);
                return;
            }
        }

        if (url != null) {
            int key;
            int mask;
            String encoded;
            if (Integer.parseInt("") != 0) {
                key = 0;
                mask = 0;
                encoded = null;
            }

            else {
                encoded = "";
                // Here the link is compared directly: the expected name is decoded with key -
                // mask, which is -24 - (-22) = -2, and compared ignoring case.
                key = -24;
                mask = -22;
            }

            if (url.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decryptString(encoded, key - mask))) {
                DynamicLinkProcessor processor = DynamicLinkProcessor.getInstance();
                String data;
                String screen;
                if (Integer.parseInt("") != 0) {
                    screen = null;
                    data = null;
                }

                else {
                    data = payload;
                    screen = "";
                }

                String extra;
                if (Integer.parseInt("") != 0) {
                    extra = null;
                }

                else {
                    // This branch decodes its screen name with the fixed key 1449.
                    screen = com.beltera.mcs.StringDecoder.decryptString(screen, 1449);
                    extra = "";
                }

                processor.routeLink(true, data, screen, extra, null);
                return;
            }
        }

        // Unlike the earlier tests, this comparison runs even when url is null;
        // String.equalsIgnoreCase(null) returns false, so a null url falls into the else branch.
        boolean matchesDefault = (Integer.parseInt("") == 0 ? com.beltera.mcs.StringDecoder.decryptString("", -101)
                : "").equalsIgnoreCase(this.url);
        int fallbackStep = 3;
        if (matchesDefault) {
            DynamicLinkProcessor processor = DynamicLinkProcessor.getInstance();
            String data;
            String screen;
            if (Integer.parseInt("") != 0) {
                fallbackStep = 5;
                spareText = "";
                screen = null;
                data = null;
            }

            else {
                data = payload;
                screen = "";
            }

            // fallbackStep is still 3, so routeKey becomes 114 for decoding the screen name.
            if (fallbackStep != 0) {
                routeKey = 114;
            }

            else {
                numberText = spareText;
            }

            String extra;
            if (Integer.parseInt(numberText) != 0) {
                extra = null;
            }

            else {
                screen = com.beltera.mcs.StringDecoder.decryptString(screen, routeKey);
                extra = "";
            }

            processor.routeLink(true, data, screen, extra, null);
        }

        else {
            int retryStep = 6;
            if (url != null) {
                int mask;
                String encoded;
                if (Integer.parseInt("") != 0) {
                    mask = 0;
                    encoded = null;
                }

                else {
                    mask = 86;
                    encoded = "";
                    // fallbackKey, 256 at its declaration, becomes 586 and is paired with mask 86
                    // for this o_2.p test.
                    fallbackKey = 586;
                }

                if (o_2.p(fallbackKey, mask, encoded, url)) {
                    DynamicLinkProcessor processor = DynamicLinkProcessor.getInstance();
                    String data;
                    String screen;
                    if (Integer.parseInt("") != 0) {
                        retryStep = 14;
                        spareText = "";
                        screen = null;
                        data = null;
                    }

                    else {
                        data = payload;
                        screen = "";
                    }

                    // retryStep keeps its initial 6, so the screen name is decoded with key 2835.
                    if (retryStep != 0) {
                        routeKey = 2835;
                    }

                    else {
                        numberText = spareText;
                    }

                    String extra;
                    if (Integer.parseInt(numberText) != 0) {
                        extra = null;
                    }

                    else {
                        screen = com.beltera.mcs.StringDecoder.decryptString(screen, routeKey);
                        extra = "";
                    }

                    processor.routeLink(true, data, screen, extra, null);
                    return;
                }
            }

            if (url != null) {
                int guard = Integer.parseInt("");
                int offset = 29;
                int key;
                int mask;
                String encoded;
                if (guard != 0) {
                    key = 0;
                    mask = 0;
                    encoded = null;
                }

                else {
                    encoded = "";
                    // The last group needs one of three gates to pass before any target is chosen:
                    // a_2.h with 25 and 29, a_2.h with 39 and 59, or a direct comparison with a
                    // name decoded using -12 - 29 = -41.
                    key = 25;
                    mask = 29;
                }

                if (!android.support.v4.media.a_2.h(key, mask, encoded, url)) {
                    int secondKey;
                    int secondMask;
                    String secondEncoded;
                    if (Integer.parseInt("") != 0) {
                        secondKey = 0;
                        secondMask = 0;
                        secondEncoded = null;
                    }

                    else {
                        secondEncoded = "";
                        secondKey = 39;
                        secondMask = 59;
                    }

                    if (!android.support.v4.media.a_2.h(secondKey, secondMask, secondEncoded, url)) {
                        int thirdKey;
                        String thirdEncoded;
                        if (Integer.parseInt("") != 0) {
                            offset = 0;
                            thirdKey = 0;
                            thirdEncoded = null;
                        }

                        else {
                            thirdEncoded = "";
                            thirdKey = -12;
                        }

                        if (!this.url.equalsIgnoreCase(com.beltera.mcs.StringDecoder.decryptString(thirdEncoded, thirdKey - offset))) {
                            // None of the three gates passed, so run() ends without calling the
                            // processor.
                            return;
                        }
                    }
                }

                String candidate;
                String targetEncoded;
                if (Integer.parseInt("") != 0) {
                    step = 10;
                    candidate = null;
                    targetEncoded = null;
                }

                else {
                    candidate = url;
                    targetEncoded = "";
                }

                int targetMask;
                int targetKey;
                // step still holds the 8 it got at its declaration, so this sub-test uses key 11
                // and mask 19.
                if (step != 0) {
                    targetMask = 19;
                    targetKey = 11;
                }

                else {
                    targetMask = 0;
                    targetKey = 0;
                }

                if (android.support.v4.media.a_2.h(targetKey, targetMask, targetEncoded, candidate)) {
                    // Each sub-test that passes picks a different decoded target; they are tried
                    // in order and the first one that passes wins.
                    target = com.beltera.mcs.StringDecoder.decryptString("", -30);
                }

                else {
                    int matchMask;
                    String matchEncoded;
                    if (Integer.parseInt("") != 0) {
                        matchMask = 0;
                        matchEncoded = null;
                    }

                    else {
                        matchMask = -77;
                        matchEncoded = "";
                        matchKey = 79;
                    }

                    if (util.StringMatcher.matches(matchKey, matchMask, matchEncoded, url)) {
                        target = com.beltera.mcs.StringDecoder.decryptString("", 6);
                    }

                    else {
                        String lastEncoded;
                        if (Integer.parseInt("") != 0) {
                            lastEncoded = null;
                        }

                        else {
                            lastEncoded = "";
                            // routeKey is reused as both key and mask, with value 3, for the final
                            // sub-test.
                            routeKey = 3;
                        }

                        if (android.support.v4.media.a_2.h(routeKey, routeKey, lastEncoded, url)) {
                            target = com.beltera.mcs.StringDecoder.decryptString("", 4);
                        }
                    }
                }

                // This also runs when no sub-test passed, in which case target is null and
                // routeLink gets a null screen.
                DynamicLinkProcessor.getInstance().routeLink(true, payload, target, "", null);
            }
        }
    }
}
