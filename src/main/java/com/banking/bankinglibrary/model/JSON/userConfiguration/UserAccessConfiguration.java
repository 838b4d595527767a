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

        /** The same as isLocked, under the name the user list uses. */
        public boolean isUserLocked() {
            return locked;
        }

        public boolean isUserActive() {
            return active;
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
