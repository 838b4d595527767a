/*
 * Fills the inbox list from the server and keeps read state and the badge count in preferences.
 * onResume puts this instance in the static resumed slot and calls loadMessages. That call
 * registers a request and a listener in AppSession and starts NetworkService. The answer reaches
 * onNetworkEvent, which refills the shared list, redraws it and recounts. A message counts as read
 * if the server flags it or its id is in the comma-joined set stored under READ_MESSAGES_KEY, so
 * isRead, openMessage and updateUnreadCount all read preferences.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseActivity;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;
import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.MessageRequestTypeEnum;
import com.banking.bankinglibrary.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.banking.helpers.PrefsStore;
import callbacks.DialogHost;
import events.AppSession;

/**
 * The message inbox of the signed-in user: the bank's messages, newest first as the server sends
 * them, unread ones in bold. Opening a message shows it in an alert of the host and marks it read.
 * The number of unread messages is kept as NEW_NOTIFICATION_COUNT for the badges, and the host is
 * told when it changes.
 */
public class MessagesFragment extends BaseActivity implements NetworkEventListener {

    /** Ids of the messages the user has opened, kept between sessions. */
    static final String READ_MESSAGES_KEY = "READ_MESSAGE_IDS";
    /**
     * updateUnreadCount compares the new count with the value stored under this key, so it writes
     * and notifies only on a change.
     */
    static final String NEW_NOTIFICATION_COUNT = "NEW_NOTIFICATION_COUNT";

    /** The inbox on screen, null while none is resumed. */
    private static MessagesFragment resumed;

    private DialogHost dialogHost;
    private ListView listView;
    private TextView emptyView;
    /**
     * The adapter is built on this same list object. onNetworkEvent clears and refills it in place
     * before notifying, so the list must never be replaced.
     */
    private final List<MessageDataContainer> messages = new ArrayList<>();
    private ArrayAdapter<MessageDataContainer> adapter;
    /**
     * onNetworkEvent uses this id to unregister the listener. A newer loadMessages call overwrites
     * it, so only the latest registration is cleared.
     */
    private int pendingRequestId;

    /** Loads the messages again in the inbox on screen; nothing happens when none is. */
    public static void refreshMessages() {
        if (resumed != null) {
            resumed.loadMessages();
        }
    }

    public void setDialogHost(DialogHost dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.messages_list);
        emptyView = (TextView) view.findViewById(R.id.messages_empty);
        // simple_list_item_2 provides text1 and text2. getView replaces the default toString text
        // in text1 with the message title.
        adapter = new ArrayAdapter<MessageDataContainer>(inflater.getContext(),
                android.R.layout.simple_list_item_2, android.R.id.text1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                MessageDataContainer message = getItem(position);
                TextView title = (TextView) row.findViewById(android.R.id.text1);
                TextView date = (TextView) row.findViewById(android.R.id.text2);
                title.setText(message.getTitle());
                // Both typefaces are set on every call because rows are recycled; otherwise a
                // reused bold row would stay bold for a read message.
                title.setTypeface(null, isRead(message) ? Typeface.NORMAL : Typeface.BOLD);
                date.setText(message.getDate());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The position indexes messages directly, since no header views are added to this
                // list.
                openMessage(messages.get(position));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The instance is set here and cleared in onPause, so refreshMessages reaches only an
        // inbox that is on screen.
        resumed = this;
        loadMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The slot is cleared only if it still holds this instance. If another inbox resumed
        // before this one paused, its registration is kept.
        if (resumed == this) {
            resumed = null;
        }
    }

    /** Asks the server for the user's messages; the answer comes to onNetworkEvent. */
    public void loadMessages() {
        AppSession session = AppSession.getInstance();
        MessagesInfoObj request = new MessagesInfoObj(MessageRequestTypeEnum.MESSAGES);
        request.setFIID(Utils.normalize(Utils.getString(R.string.fiid)));
        request.setFICustomerId(session.getCustomerId());
        // The request and the listener are stored under the same id before the service starts,
        // because the intent carries only that id.
        pendingRequestId = request.getRequestId();
        session.putRequest(request, pendingRequestId);
        session.putListener(pendingRequestId, this);
        Intent intent = new Intent(Utils.appContext, NetworkService.class);
        intent.putExtra("requestId", pendingRequestId);
        Utils.appContext.startService(intent);
    }

    @Override
    public void onNetworkEvent(Message msg) {
        AppSession session = AppSession.getInstance();
        // The listener is removed before the isAdded check, so a detached fragment is still
        // unregistered.
        session.putListener(pendingRequestId, null);
        if (!isAdded()) {
            return;
        }
        if (msg.arg1 == NetworkService.STATUS_SUCCESS) {
            MessagesDataContainer container = (MessagesDataContainer) session
                    .getDataContainer(MessagesDataContainer.class.getName());
            messages.clear();
            if (container != null) {
                // A missing container leaves the list empty, and the list then shows emptyView.
                messages.addAll(container.getInboxMessages());
            }
            adapter.notifyDataSetChanged();
            updateUnreadCount();
        } else if (dialogHost != null) {
            ErrorDataContainer error = session.getErrorData(msg.arg2);
            session.dismissError(msg.arg2, null);
            // The server's error text is used when present and not blank; otherwise a generic load
            // error is shown.
            String text = error != null && !TextUtils.isEmpty(error.getErrorMessage())
                    ? error.getErrorMessage() : getString(R.string.messages_load_error);
            dialogHost.showAlertDialog(getString(R.string.messages_title), text);
        }
    }

    /** Shows the message in an alert of the host and marks it read. */
    public void openMessage(MessageDataContainer message) {
        // Only the first opening writes preferences and recounts; opening the message again just
        // shows the alert.
        if (!isRead(message)) {
            Set<String> read = readIds();
            read.add(message.getMessageId());
            // The whole read set is saved again as one comma-joined string. The order is whatever
            // the HashSet gives.
            PrefsStore.putString(READ_MESSAGES_KEY, TextUtils.join(",", read));
            message.setRead(true);
            adapter.notifyDataSetChanged();
            updateUnreadCount();
        }
        if (dialogHost != null) {
            dialogHost.showAlertDialog(message.getTitle(), message.getBody());
        }
    }

    boolean isRead(MessageDataContainer message) {
        // readIds parses preferences on every call, so getView and updateUnreadCount parse once
        // per message.
        return message.isRead() || readIds().contains(message.getMessageId());
    }

    private static Set<String> readIds() {
        String stored = PrefsStore.getString(READ_MESSAGES_KEY);
        Set<String> ids = new HashSet<>();
        // This check keeps an absent or empty stored string from producing a set with one empty
        // id, which split would otherwise return.
        if (!TextUtils.isEmpty(stored)) {
            ids.addAll(Arrays.asList(stored.split(",")));
        }
        return ids;
    }

    /** Stores the number of unread messages and tells the host when it changed. */
    private void updateUnreadCount() {
        int unread = 0;
        for (MessageDataContainer message : messages) {
            if (!isRead(message)) {
                unread++;
            }
        }
        // For example, with 3 stored and 2 unread after one is opened, 2 is written and the host
        // is told. With no change nothing is written.
        if (unread != PrefsStore.getInt(NEW_NOTIFICATION_COUNT)) {
            // This store takes the value first and the key second.
            PrefsStore.putInt(unread, NEW_NOTIFICATION_COUNT);
            if (dialogHost != null) {
                dialogHost.onMessageCountChanged();
            }
        }
    }
}
