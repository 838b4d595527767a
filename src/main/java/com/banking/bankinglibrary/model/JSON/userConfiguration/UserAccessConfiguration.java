package com.banking.bankinglibrary.model.JSON.userConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The business users an administrator manages in user access: each user's name, status text and
 * flags (administrator, pending, access on, locked, active).
 */
public class UserAccessConfiguration {

    private List<User> users = new ArrayList<User>();

    public List<User> getUsers() {
        return users;
    }

    /** One business user; screens hand it on in their arguments, so it is Parcelable. */
    public static class User implements Parcelable {

        private String userId;
        private String firstName;
        private String lastName;
        private String status;
        private boolean admin;
        private boolean pending;
        private boolean access;
        private boolean locked;
        private boolean active;
        /** Where a reset password can be sent; null when the institution lists none. */
        private Destinations destinations;

        public User() {
        }

        protected User(Parcel in) {
            userId = in.readString();
            firstName = in.readString();
            lastName = in.readString();
            status = in.readString();
            boolean[] flags = in.createBooleanArray();
            admin = flags[0];
            pending = flags[1];
            access = flags[2];
            locked = flags[3];
            active = flags[4];
            if (in.readInt() == 1) {
                destinations = new Destinations();
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    Destinations.Destination destination = new Destinations.Destination();
                    destination.protocol = in.readString();
                    destination.contactInfo = in.readString();
                    String id = in.readString();
                    destination.destinationId = id == null ? null : new Destinations.DestinationId(id);
                    destinations.destinationList.add(destination);
                }
            }
        }

        public String getUserId() {
            return userId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        /** The status text the institution shows for the user, such as a review or setup note. */
        public String getStatus() {
            return status;
        }

        public boolean isAdmin() {
            return admin;
        }

        public boolean isPending() {
            return pending;
        }

        /** True when the user's access is switched on. */
        public boolean isAccess() {
            return access;
        }

        public boolean isLocked() {
            return locked;
        }

        /** Set after the administrator's hold or unhold went through. */
        public void setAccess(boolean access) {
            this.access = access;
        }

        /** Set with the access, to the status the bank gives a held or active user. */
        public void setStatus(String status) {
            this.status = status;
        }

        /** Cleared after an unlock or a password reset went through. */
        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        /** The same as isLocked, under the name the user list uses. */
        public boolean isUserLocked() {
            return locked;
        }

        public boolean isUserActive() {
            return active;
        }

        public Destinations getDestinations() {
            return destinations;
        }

        /** The destinations of a password reset, as the institution sends them. */
        public static class Destinations {

            private List<Destination> destinationList = new ArrayList<Destination>();

            public List<Destination> getDestinationList() {
                return destinationList;
            }

            /** One phone number and how it is reached: protocol "SMS" or "VOICE". */
            public static class Destination {
                private String protocol;
                private String contactInfo;
                private DestinationId destinationId;

                public String getProtocol() {
                    return protocol;
                }

                public String getContactInfo() {
                    return contactInfo;
                }

                /** Null when the institution sent no id. */
                public DestinationId getDestinationId() {
                    return destinationId;
                }
            }

            /** The id of a destination, as an object with one value. */
            public static class DestinationId {
                private String value;

                public DestinationId() {
                }

                public DestinationId(String value) {
                    this.value = value;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(firstName);
            dest.writeString(lastName);
            dest.writeString(status);
            dest.writeBooleanArray(new boolean[]{admin, pending, access, locked, active});
            dest.writeInt(destinations == null || destinations.destinationList == null ? 0 : 1);
            if (destinations != null && destinations.destinationList != null) {
                dest.writeInt(destinations.destinationList.size());
                for (Destinations.Destination destination : destinations.destinationList) {
                    dest.writeString(destination.protocol);
                    dest.writeString(destination.contactInfo);
                    dest.writeString(destination.destinationId == null ? null : destination.destinationId.value);
                }
            }
        }

        public static final Creator<User> CREATOR = new Creator<User>() {
            @Override
            public User createFromParcel(Parcel in) {
                return new User(in);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };
    }
}
