package com.beltera.mcs.model;

import com.beltera.mcs.model.travelplan.TravelPlanDestination;

import java.io.Serializable;
import java.util.List;

/**
 * A travel plan of a card, as the card data store holds it: its dates, its status, the phone number
 * to reach the traveller and its destinations (the first destination's country stands for the plan).
 */
public class OndotSubscriberTravelPlan implements Serializable {

    private String cardId;
    private String travelPlanId;
    private String status;
    private String startDate;
    private String endDate;
    private String contactPhonenumber;
    private String messageCode;
    private String countryId;
    private String countryName;
    private String countryCode;
    private List<TravelPlanDestination> destinations;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTravelPlanId() {
        return travelPlanId;
    }

    public void setTravelPlanId(String travelPlanId) {
        this.travelPlanId = travelPlanId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getContactPhonenumber() {
        return contactPhonenumber;
    }

    public void setContactPhonenumber(String contactPhonenumber) {
        this.contactPhonenumber = contactPhonenumber;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /** The country code of the plan's first destination, or the one set for the plan. */
    public String getCountryCode() {
        if (countryCode == null && destinations != null && !destinations.isEmpty()) {
            return destinations.get(0).getCountryId();
        }
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public List<TravelPlanDestination> getDestinations() {
        return destinations;
    }

    public void setDestinations(List<TravelPlanDestination> destinations) {
        this.destinations = destinations;
    }

    private String preferenceType;

    /** The kind of alert preference the travel plan sets. */
    public String getPreferenceType() {
        return preferenceType;
    }

    public void setPreferenceType(String preferenceType) {
        this.preferenceType = preferenceType;
    }
}
