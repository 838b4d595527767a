// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): the chat screen. It shows the queue it was opened for
// (extras "queue_id", "company_name"), as the call screen does; no operator is connected.
package com.glia.widgets.chat;

import com.glia.widgets.call.CallActivity;

public class ChatActivity extends CallActivity {
    @Override
    protected String kind() {
        return "Chat";
    }
}
