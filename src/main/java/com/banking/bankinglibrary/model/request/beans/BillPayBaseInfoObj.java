package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A bill pay request. Bill pay screens hand lists of these to BillPayRequestService in an intent,
 * which sends them one by one in list order; the priority tells the listener how much the result
 * matters (1 startup data, 2 payees, 3 the default of other requests).
 *
 * Requests stay in the app's process, like the ones NetworkService sends: a parcel carries only
 * the request id, and the request is read back from the requests written in this process.
 */
public class BillPayBaseInfoObj extends BaseInfoObj implements Parcelable {

    private static final Map<Integer, BillPayBaseInfoObj> PARCELLED =
            new ConcurrentHashMap<Integer, BillPayBaseInfoObj>();

    public static final Parcelable.Creator<BillPayBaseInfoObj> CREATOR =
            new Parcelable.Creator<BillPayBaseInfoObj>() {
                @Override
                public BillPayBaseInfoObj createFromParcel(Parcel in) {
                    return PARCELLED.remove(in.readInt());
                }

                @Override
                public BillPayBaseInfoObj[] newArray(int size) {
                    return new BillPayBaseInfoObj[size];
                }
            };

    private int priority = 3;

    public BillPayBaseInfoObj(int requestType) {
        super(requestType);
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PARCELLED.put(getRequestId(), this);
        dest.writeInt(getRequestId());
    }
}
