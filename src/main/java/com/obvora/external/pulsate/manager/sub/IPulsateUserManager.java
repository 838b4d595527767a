package com.obvora.external.pulsate.manager.sub;

import com.obvora.external.pulsate.PulsateRevenueEvent;
import com.obvora.external.pulsate.common.PulsateGender;
import com.obvora.external.pulsate.common.PulsatePrivacy;
import com.obvora.external.pulsate.listener.IPulsateValueListener;

import java.util.Date;
import java.util.List;

/**
 * The user part of the SDK for the host app: attributes, counters and events of the user, the
 * user's details and privacy. Changes wait to be sent until forceAttributeSync or the next session.
 */
public interface IPulsateUserManager {
    void createAttribute(String attributeName, String attributeValueString);

    void createAttribute(String attributeName, int attributeValueInt);

    void createAttribute(String attributeName, float attributeValueFloat);

    void createAttribute(String attributeName, boolean attributeValueBool);

    void createAttribute(String attributeName, Date attributeValueDate);

    void createEvent(String event);

    void createEvents(List<String> events);

    void createRevenueEvent(PulsateRevenueEvent event);

    void createRevenueEvents(List<PulsateRevenueEvent> events);

    void decrementCounter(String counterName, int value);

    void incrementCounter(String counterName, int value);

    void forceAttributeSync();

    void getPrivacy(IPulsateValueListener<PulsatePrivacy> listener);

    void setPrivacy(PulsatePrivacy privacy);

    void updateAge(String age);

    void updateEmail(String email);

    void updateFirstName(String firstName);

    void updateGender(PulsateGender gender);

    void updateLastName(String lastName);

    void updatePhoneNumber(String phoneNumber);
}
