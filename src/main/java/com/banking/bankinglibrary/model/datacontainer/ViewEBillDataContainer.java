package com.banking.bankinglibrary.model.datacontainer;

/** Where the biller shows an eBill's document (request 1080). */
public class ViewEBillDataContainer extends BaseDataContainer {

    private String billId;
    private String imageUrl;

    public String getBillId() {
        return billId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
