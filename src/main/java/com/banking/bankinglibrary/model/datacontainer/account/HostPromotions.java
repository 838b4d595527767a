package com.banking.bankinglibrary.model.datacontainer.account;

import java.util.List;

/**
 * The promotions of an account; null when the account details name none.
 */
public class HostPromotions {

    private List<HostPromotion> hostPromotions;

    public List<HostPromotion> getHostPromotions() {
        return hostPromotions;
    }

    public void setHostPromotions(List<HostPromotion> hostPromotions) {
        this.hostPromotions = hostPromotions;
    }
}
