/*
 * Reads business dates from the session's BusinessDateDataContainer and reads the bill-pay payment
 * date model from the bill-pay configuration. getBusinessDateMap fetches the date map, which is
 * keyed by epoch milliseconds. getBusinessDate and isBusinessDate both go through
 * getBusinessDateMap, and they return null or false when the container is absent or its list is
 * empty. getPaymentModel falls back to SEND_ON when the configured string is empty or is not an
 * enum constant name.
 */
package app.banking.helpers;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;

import java.util.Date;
import java.util.TreeMap;

import events.AppSession;

public final class BusinessDateHelper
{
    public static BillPayConfiguration.BillPayPaymentModel getPaymentModel()
    {
        BillPayConfiguration.BillPayPaymentModel result = BillPayConfiguration.BillPayPaymentModel.SEND_ON;
        String strPaymentDateModel = BillPayManager.getBillPayConfiguration().getPaymentDateModel();
        if (!TextUtils.isEmpty(strPaymentDateModel))
        {
            try
            {
                // valueOf needs the exact constant name, case included: "send_on" throws, and the
                // caught exception leaves the SEND_ON default in place.
                result = BillPayConfiguration.BillPayPaymentModel.valueOf(strPaymentDateModel);
            }
            catch (IllegalArgumentException e)
            {
            }
        }
        return result;
    }

    // -2 selects the first business date, -1 the last one
    public static BusinessDate getBusinessDate(long timeInMilis)
    {
        BusinessDate result = null;
        TreeMap<Long, BusinessDate> businessDateList = getBusinessDateMap();
        if (businessDateList != null)
        {
            if(timeInMilis == -2)
            {
                // firstKey and lastKey cannot throw NoSuchElementException here, because
                // getBusinessDateMap returns null instead of an empty map.
                timeInMilis = businessDateList.firstKey();
            }
            else if (timeInMilis == -1)
            {
                timeInMilis = businessDateList.lastKey();
            }
            // Any other value must equal a stored key exactly, so a time one millisecond away from
            // a key yields null.
            result = businessDateList.get(timeInMilis);
        }
        return result;
    }

    public static TreeMap<Long, BusinessDate> getBusinessDateMap()
    {
        TreeMap<Long, BusinessDate> result = null;
        BusinessDateDataContainer dataContainer = (BusinessDateDataContainer) AppSession.getInstance().getBusinessDateDataContainer(BusinessDateDataContainer.class.getName());
        if (dataContainer != null && !dataContainer.getBusinessDateList().isEmpty())
        {
            // The cast throws ClassCastException if the container holds another map type. The
            // sorted TreeMap order is what makes firstKey and lastKey the earliest and latest
            // dates.
            result = (TreeMap<Long, BusinessDate>) dataContainer.getBusinessDateList();
        }
        return result;
    }

    public static boolean isBusinessDate(Date date)
    {
        // Matching is on the exact millisecond value, so the Date must carry the same time of day
        // as the stored key. A null date throws here.
        long currentDateTimeInMilis = date.getTime();
        TreeMap<Long, BusinessDate> businessDateList = getBusinessDateMap();
        return businessDateList != null && businessDateList.containsKey(currentDateTimeInMilis);
    }
}
