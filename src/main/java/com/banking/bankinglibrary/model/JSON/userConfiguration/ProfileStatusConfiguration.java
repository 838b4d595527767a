package com.banking.bankinglibrary.model.JSON.userConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile statuses of the signed-in user, from the user configuration.
 */
public class ProfileStatusConfiguration {

    private List<ProfileStatus> profileStatuses = new ArrayList<>();

    public List<ProfileStatus> getProfileStatuses() {
        return profileStatuses;
    }
}
