/*
 * Carries one destination of a travel plan as ids and display names, with a getter and setter per
 * field. It is Serializable, and all its fields are strings.
 */
package com.beltera.mcs.model.travelplan;

import java.io.Serializable;

/**
 * One destination of a travel plan: a country, and a state of it when the plan names one.
 */
public class TravelPlanDestination implements Serializable {

    private String travelPlanReferenceId;
    /**
     * Each id is stored beside its name, and nothing keeps the pair consistent; the state fields
     * stay null when no state is set.
     */
    private String countryId;
    private String countryName;
    private String stateId;
    private String stateName;

    public String getTravelPlanReferenceId() {
        return travelPlanReferenceId;
    }

    public void setTravelPlanReferenceId(String travelPlanReferenceId) {
        this.travelPlanReferenceId = travelPlanReferenceId;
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

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
