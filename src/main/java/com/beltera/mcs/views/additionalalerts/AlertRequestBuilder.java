/*
 * Converts alert categories into request objects in the same order. Each AlertCategory becomes an
 * AlertCategoryRequest with its bit position, enabled flag and channel bitmap. Each of its alert
 * types becomes an AlertTypeRequest with its code, channel bitmap, enabled flag and, when present,
 * one dynamic attribute. A null input list gives an empty result.
 */
package com.beltera.mcs.views.additionalalerts;

import com.beltera.mcs.model.AlertAttribute;
import com.beltera.mcs.model.AlertCategory;
import com.beltera.mcs.model.AlertType;
import com.beltera.mcs.model.DynamicAttribute;
import com.beltera.mcs.views.additionalalerts.model.AlertCategoryRequest;
import com.beltera.mcs.views.additionalalerts.model.AlertTypeRequest;

import java.util.ArrayList;
import java.util.List;

public class AlertRequestBuilder {
    public static List<AlertCategoryRequest> toRequests(List<AlertCategory> list) {
        ArrayList<AlertCategoryRequest> arrayList = new ArrayList<>();
        if (list == null) {
            return arrayList;
        }
        for (AlertCategory categoryItem : list) {
            String guard;
            int step;
            AlertCategory alertCategory;
            AlertCategoryRequest alertCategoryRequest;
            // The guard strings steer each copy step: parseInt("0") is 0, so the else branch runs
            // and step then goes 4, 0, 10, which takes every branch that sets the bit position,
            // enabled flag and channel bitmap before the alert type list is read.
            if (Integer.parseInt("0") != 0) {
                guard = "0";
                step = 15;
                alertCategory = null;
                alertCategoryRequest = null;
            } else {
                alertCategory = categoryItem;
                alertCategoryRequest = new AlertCategoryRequest();
                step = 4;
                guard = "21";
            }
            if (step != 0) {
                alertCategoryRequest.setBitPosition(alertCategory.getBitPosition());
                guard = "0";
                step = 0;
            } else {
                step += 5;
                alertCategoryRequest = null;
            }
            if (Integer.parseInt(guard) != 0) {
                step += 10;
            } else {
                alertCategoryRequest.setEnabled(alertCategory.isEnabled());
                step += 10;
                guard = "21";
            }
            if (step != 0) {
                alertCategoryRequest.setChannelBitmap(alertCategory.getChannelBitmap());
                guard = "0";
            }
            List<AlertType> alertTypeList;
            if (Integer.parseInt(guard) != 0) {
                alertTypeList = null;
            } else {
                alertTypeList = alertCategory.getAlertTypeList();
            }
            // Created for every category, so a null or empty alert type list yields an empty
            // mapping list, never null.
            ArrayList<AlertTypeRequest> arrayList2 = new ArrayList<>();
            if (alertTypeList != null && !alertTypeList.isEmpty()) {
                for (AlertType typeItem : alertTypeList) {
                    int step2;
                    String guard2;
                    AlertType alertType;
                    AlertTypeRequest alertTypeRequest;
                    // Same guard pattern: step2 goes 15, 0, 5 and guard2 ends at "0", so the code,
                    // channel bitmap and enabled flag are all copied.
                    if (Integer.parseInt("0") != 0) {
                        step2 = 12;
                        guard2 = "0";
                        alertType = null;
                        alertTypeRequest = null;
                    } else {
                        alertType = typeItem;
                        alertTypeRequest = new AlertTypeRequest();
                        guard2 = "21";
                        step2 = 15;
                    }
                    if (step2 != 0) {
                        alertTypeRequest.setAlertTypeCode(alertType.getAlertTypeCode());
                        guard2 = "0";
                        step2 = 0;
                    } else {
                        step2 += 10;
                        alertTypeRequest = null;
                    }
                    if (Integer.parseInt(guard2) != 0) {
                        step2 += 4;
                    } else {
                        alertTypeRequest.setChannelBitmap(alertType.getChannelBitmap());
                        step2 += 5;
                    }
                    if (step2 != 0) {
                        alertTypeRequest.setEnabled(alertType.isEnabled());
                    }
                    // Alert types without a dynamic attribute get no attribute list set here.
                    DynamicAttribute dynamicAttribute = alertType.getDynamicAttribute();
                    if (dynamicAttribute != null) {
                        AlertAttribute alertAttribute = new AlertAttribute();
                        int step3;
                        String guard3;
                        // step3 is 10 and guard3 ends at "0", so the id and value are both set and
                        // a fresh one-element list is built for this type.
                        if (Integer.parseInt("0") != 0) {
                            step3 = 5;
                            guard3 = "0";
                            alertAttribute = null;
                        } else {
                            alertAttribute.setDynamicAttributeId(dynamicAttribute.getDynamicAttrId());
                            guard3 = "21";
                            step3 = 10;
                        }
                        if (step3 != 0) {
                            // The value is sent in its String.valueOf form, whatever type getValue
                            // returns.
                            alertAttribute.setAttributeValue(String.valueOf(dynamicAttribute.getValue()));
                            guard3 = "0";
                        }
                        List<AlertAttribute> list2;
                        if (Integer.parseInt(guard3) != 0) {
                            list2 = null;
                        } else {
                            list2 = new ArrayList<>();
                        }
                        list2.add(alertAttribute);
                        alertTypeRequest.setAlertAttributes(list2);
                    }
                    arrayList2.add(alertTypeRequest);
                }
            }
            // Mappings are set even when empty, and categories are added in input order.
            alertCategoryRequest.setAlertChannelMappings(arrayList2);
            arrayList.add(alertCategoryRequest);
        }
        return arrayList;
    }
}
