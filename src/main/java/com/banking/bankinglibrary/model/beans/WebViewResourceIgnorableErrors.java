package com.banking.bankinglibrary.model.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebViewClient;

/**
 * The load error a web page will report for a url that the app downloads itself (a PDF): the page
 * shows no error page for it. Kept across recreation of the screen.
 */
public class WebViewResourceIgnorableErrors implements Parcelable {

    private final String url;
    private final int errorCode;

    public WebViewResourceIgnorableErrors(String url) {
        this(url, WebViewClient.ERROR_UNKNOWN);
    }

    public WebViewResourceIgnorableErrors(String url, int errorCode) {
        this.url = url;
        this.errorCode = errorCode;
    }

    protected WebViewResourceIgnorableErrors(Parcel in) {
        this(in.readString(), in.readInt());
    }

    public String getUrl() {
        return url;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(errorCode);
    }

    public static final Creator<WebViewResourceIgnorableErrors> CREATOR = new Creator<WebViewResourceIgnorableErrors>() {
        @Override
        public WebViewResourceIgnorableErrors createFromParcel(Parcel in) {
            return new WebViewResourceIgnorableErrors(in);
        }

        @Override
        public WebViewResourceIgnorableErrors[] newArray(int size) {
            return new WebViewResourceIgnorableErrors[size];
        }
    };
}
