package services;

import android.content.Context;

/**
 * The context the buy screen's requests are made in.
 */
public class CryptoBuyService {

    public final Context context;

    public CryptoBuyService(Context context) {
        this.context = context;
    }
}
