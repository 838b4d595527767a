package com.banking.bankinglibrary.model.datacontainer;

/**
 * The FI customer record of the signed-in user: the user's id at the institution, name and
 * business segment.
 */
public class FICustomerDataContainer extends BaseDataContainer {

    private String institutionUserId;
    private String name;
    private String segmentId;

    public String getInstitutionUserId() {
        return institutionUserId;
    }

    public String getName() {
        return name;
    }

    public String getSegmentId() {
        return segmentId;
    }
}
