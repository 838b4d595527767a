package com.beltera.mcs.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is the parent controller for handling list requests.
 *
 */
public class TagListController extends BaseController2 {

    /**
     * Constructor
     *
     * @param activity activity that calls this subclass
     * @param listener a listener to the controller
     * @param tag tag string
     */
    public TagListController(Activity activity, AppUpdateListener listener, String tag) {
        super(activity, listener, tag);
    }

    /**
     * Method for making a service call for tag list. Makes a call to trackScreen with the
     * controller's tag.
     *
     */
    public void requestTags() {
        HashMap<String, Object> data = new HashMap<>();

        data.put(XorStringDecoder.decryptString("", 621), XorStringDecoder.decryptString("", -49));
        apiClient.trackScreen(getTag(), activity, this, data);
    }

    /**
     * Overriding method from base class. Stores the names from a successful response, then makes
     * a call to the listener's onData method and supplies response data as parameter. Parsing is
     * handled by upper level class.
     *
     * @param response a response from the service
     */
    @Override
    public void onResponse(Map<String, Object> response) {
        String key = XorStringDecoder.decryptString("", -100);

        String success = (String) response.get(XorStringDecoder.decryptString("", 1575));
        if (key.equalsIgnoreCase(success)) {

            ArrayList<String> names= new ArrayList<>();

            ArrayList newTagList = (ArrayList) response.get(XorStringDecoder.decryptString("", 5));
            if (newTagList != null && !newTagList.isEmpty()) {

                for (Object item : newTagList) {

                    if (item instanceof HashMap)
                    {
                        HashMap map = (HashMap) item;

                        if (map.containsKey(XorStringDecoder.decryptString("", 2021))) {
                            Object name = map.get(XorStringDecoder.decryptString("", 175));

                            if (name != null
                                    && !TextUtils.isEmpty(name.toString())) {

                                names.add(name.toString());
                            }
                        }
                    }
                }
            }

            PreferenceListStore pref = PreferenceListStore.getInstance(activity);
            pref.setNames(names);
        }
        listener.onData(response);
        notifyComplete();
    }
}
