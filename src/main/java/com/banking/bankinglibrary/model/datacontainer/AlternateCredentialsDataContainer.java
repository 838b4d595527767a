/*
 * Holds the user's enrolled alternate credentials; getList returns the field unchanged, so it
 * stays null until a list is filled in.
 */
package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.account.AlternateCredential;

import java.util.List;

/**
 * The alternate credentials the user has enrolled.
 */
public class AlternateCredentialsDataContainer extends BaseDataContainer {

    private List<AlternateCredential> list;

    public List<AlternateCredential> getList() {
        return list;
    }
}
