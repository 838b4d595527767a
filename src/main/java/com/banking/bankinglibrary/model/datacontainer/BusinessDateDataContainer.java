package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;

import java.util.Map;
import java.util.TreeMap;

/**
 * The payment service's business days, each under its time in milliseconds, in date order.
 */
public class BusinessDateDataContainer extends BaseDataContainer {

    private final TreeMap<Long, BusinessDate> businessDates = new TreeMap<Long, BusinessDate>();

    public Map<Long, BusinessDate> getBusinessDateList() {
        return businessDates;
    }
}
