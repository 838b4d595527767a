/*
 * Holds three lists of items awaiting a business user's approval: payments, users and templates.
 * Each list may be missing from the data; the getters then return a new empty list, so callers
 * never get null. Each item type shares the two-string Approval payload and its parcel format, and
 * declares its own CREATOR so an item comes back from a parcel as its own type.
 */
package com.banking.bankinglibrary.model.JSON.bmaFiConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * What waits for the business user's approval: payments, users and templates, each with the id
 * and type of its approval.
 */
public class BusinessPaymentApprovalsDataContainer extends BaseDataContainer {

    /**
     * Null when the data has no payments; read only through getPayments.
     */
    private List<Payment> payments;
    private List<User> users;
    private List<Template> templates;

    public List<Payment> getPayments() {
        // A new list on every call while the field is null, so anything added to that list is not
        // kept in the container.
        return payments == null ? new ArrayList<Payment>() : payments;
    }

    public List<User> getUsers() {
        return users == null ? new ArrayList<User>() : users;
    }

    public List<Template> getTemplates() {
        return templates == null ? new ArrayList<Template>() : templates;
    }

    /** The approval id and type that every waiting item has. */
    public abstract static class Approval implements Parcelable {
        /**
         * Both strings stay null for items made with the no-argument constructors until the fields
         * are filled.
         */
        private String approvalItemId;
        private String approvalType;

        protected Approval() {
        }

        /**
         * Reads in the order writeToParcel writes, id and then type; changing one order without
         * the other swaps the two fields.
         */
        protected Approval(Parcel in) {
            approvalItemId = in.readString();
            approvalType = in.readString();
        }

        public String getApprovalItemId() {
            return approvalItemId;
        }

        public String getApprovalType() {
            return approvalType;
        }

        @Override
        public int describeContents() {
            // The payload holds only strings and no file descriptors, so no content flags are set.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(approvalItemId);
            dest.writeString(approvalType);
        }
    }

    /** A payment waiting for approval. */
    public static class Payment extends Approval {
        /**
         * Gives back a Payment, so the item keeps its subtype when it is read from a parcel.
         */
        public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
            @Override
            public Payment createFromParcel(Parcel in) {
                return new Payment(in);
            }

            @Override
            public Payment[] newArray(int size) {
                return new Payment[size];
            }
        };

        public Payment() {
        }

        /**
         * All of the state lives in Approval, so the subtype reads nothing further.
         */
        protected Payment(Parcel in) {
            super(in);
        }
    }

    /** A user change waiting for approval. */
    public static class User extends Approval {
        /**
         * Same parcel layout as Payment; only the type that is created differs.
         */
        public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
            @Override
            public User createFromParcel(Parcel in) {
                return new User(in);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };

        public User() {
        }

        protected User(Parcel in) {
            super(in);
        }
    }

    /** A payment template waiting for approval. */
    public static class Template extends Approval {
        /**
         * Same parcel layout as the other two; only the type that is created differs.
         */
        public static final Parcelable.Creator<Template> CREATOR = new Parcelable.Creator<Template>() {
            @Override
            public Template createFromParcel(Parcel in) {
                return new Template(in);
            }

            @Override
            public Template[] newArray(int size) {
                return new Template[size];
            }
        };

        public Template() {
        }

        protected Template(Parcel in) {
            super(in);
        }
    }
}
