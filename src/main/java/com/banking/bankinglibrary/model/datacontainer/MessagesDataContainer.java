package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.utils.MessageLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The messages of the last messages request: the inbox messages and those shown at places of the
 * app, in the server's order.
 */
public class MessagesDataContainer extends BaseDataContainer {

    private List<MessageDataContainer> messages = new ArrayList<>();

    public List<MessageDataContainer> getMessages() {
        return messages == null ? new ArrayList<MessageDataContainer>() : messages;
    }

    /** The messages of the inbox: those not bound to a place of the app. */
    public List<MessageDataContainer> getInboxMessages() {
        List<MessageDataContainer> inbox = new ArrayList<>();
        for (MessageDataContainer message : getMessages()) {
            if (message.getLocation() == null || message.getLocation().isEmpty()) {
                inbox.add(message);
            }
        }
        return inbox;
    }

    /** The first message for the location, or null. */
    public MessageDataContainer getMessageForSingleLocation(MessageLocation location) {
        List<MessageDataContainer> found = getMessagesByLocations(location);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The messages for any of the locations, in the server's order. */
    public List<MessageDataContainer> getMessagesByLocations(MessageLocation... locations) {
        List<MessageLocation> wanted = Arrays.asList(locations);
        List<MessageDataContainer> found = new ArrayList<>();
        for (MessageDataContainer message : getMessages()) {
            for (MessageLocation location : wanted) {
                if (location.name().equals(message.getLocation())) {
                    found.add(message);
                    break;
                }
            }
        }
        return found;
    }
}
