/*
 * Routes outgoing commands to the API client and applies the server's replies on the device.
 * dispatchRequest compares a command string against decoded names and makes one matching apiClient
 * call, passing the service URL, the activity and this controller as the callback. onResponse
 * first reports completion to the listener. For one kind of reply it then stores server-sent
 * settings in SharedPreferences, saves the enabled features and compares the asset list with local
 * content. Changed assets are requested through sendList; otherwise the data goes to the listener,
 * subject to a session check, and asset syncing runs.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.SharedPreferences;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetSyncHelper;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.McsDatabaseHelper;
import com.beltera.mcs.database.OndotTables;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.utils.PreferenceListStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Controller whose replies arrive through onResponse and whose failures arrive through onError,
 * because dispatchRequest hands this instance to every apiClient call.
 */
public class SyncController extends BaseController2 {
	
	public SyncController(Activity activity, AppUpdateListener listener,
			String loc) {
		super(activity, listener, loc);
	}

	/**
	 * Branches are checked in order with equalsIgnoreCase, so the first matching decoded name
	 * wins. A command that matches nothing sends no request but still reaches the event log below.
	 * A null cmd throws before any branch runs.
	 */
	@Override
	public void dispatchRequest(String cmd ,Map<String,Object> params) {
		if(cmd.equalsIgnoreCase(XorStringDecoder.decryptString("", 975 ))) {
			apiClient.requestBalance(getServiceUrl(), activity, this, params);
          
		}else if (cmd.equalsIgnoreCase( XorStringDecoder.decryptString("", 1357 ))) {
			apiClient.sendActivityEvent(getServiceUrl(), activity,  this, params);
		}
        else if (cmd.equalsIgnoreCase(XorStringDecoder.decryptString("", 162 ))) {
            apiClient.sendContextMessage(getServiceUrl(), activity, this, params);
        }
		 else if (cmd.equalsIgnoreCase(XorStringDecoder.decryptString("", 115 ))) {
			apiClient.dispatchSecond(getServiceUrl(), activity, this, params);
		}
		else if (cmd.equalsIgnoreCase(XorStringDecoder.decryptString("", 182))) {
			
			// This branch adds an entry of its own, so a null map is replaced by an empty one
			// first; without this the put would throw.
			if(params == null) params = new HashMap<String,Object>();
			params.put( XorStringDecoder.decryptString("", -22), XorStringDecoder.decryptString("", 42));
			apiClient.sendContextEvent( getServiceUrl(), activity, this, params);
        }
		else if( cmd.equalsIgnoreCase(XorStringDecoder.decryptString("", 126 ))){
            apiClient.sendPayload(getServiceUrl(),activity,this,params);
        }
		else if( cmd.equalsIgnoreCase( XorStringDecoder.decryptString("", 75 ))){
			apiClient.sendNotice2(getServiceUrl(),activity,this,params);
		}else if(cmd.equalsIgnoreCase(XorStringDecoder.decryptString("",136))) {
            apiClient.dispatchContextNotice(getServiceUrl(),activity,this, params);
        }else if(cmd.equalsIgnoreCase(XorStringDecoder.decryptString("",1479))) {
            apiClient.submitForContext(getServiceUrl(),activity,this, params);
        }
        else if(cmd.equalsIgnoreCase(XorStringDecoder.decryptString("", 179 ))) {
            apiClient.sendPayload(getServiceUrl(),activity,this,params);

        }
		else if(cmd.equalsIgnoreCase( XorStringDecoder.decryptString("", 6))) {
			apiClient.sendActivityRequestChecked( getServiceUrl(), activity, this, params);
        }
        else if(cmd.equalsIgnoreCase( XorStringDecoder.decryptString("", -6))) {
			apiClient.sendRequest(getServiceUrl(), activity, this, params );
        }
		else if( cmd.equalsIgnoreCase(XorStringDecoder.decryptString("", 217))){
            // Adds a fixed decoded entry to the caller's map before sending, so the caller sees
            // the extra entry afterwards. This branch has no null replacement.
            params.put( XorStringDecoder.decryptString("",5), XorStringDecoder.decryptString( "", 60));
			// Passes the application context rather than the activity, unlike every other branch.
			apiClient.sendActivityEvent( getServiceUrl(), activity.getApplicationContext(), this, params);
        }

        // Runs after whichever branch ran, or after none matched.
        eventLogger.logEvent( (short)1);

	}
	
	

	/**
	 * 
	 * Sends a list of assets that need to be updated
	 * 
	 * @param assets
	 * 		List of assets
	 */
	private void sendList(List<String> assets) {
		
		Map<String,Object> params = new HashMap<String,Object>();
		
		JSONArray arr;
		try {
			// Builds the JSON array from the list's elements in order.
			arr = new JSONArray(assets.toArray());
			
			// If the JSONException is thrown, this put is skipped and the request below still goes
			// out with an empty map.
			params.put(IntKeyXorDecoder.decryptStringWithKey(4,""), arr);
		} catch (JSONException e) { }
		
		// Unlike dispatchRequest, this call takes a decoded literal as its first argument instead
		// of getServiceUrl().
		apiClient.sendContextRequest2(
				IntKeyXorDecoder.decryptStringWithKey(-39,""),
				activity, this, (Map) params);
		
		// Logs the same event code as dispatchRequest, once per asset request.
		eventLogger.logEvent((short)1);
		
	}

	/**
	 * Empty, so a failed request produces no listener callback at all, neither onUpdateComplete
	 * nor onData.
	 */
	@Override
	public void onError(String message) {
	}


	@Override
	public void onResponse(Map<String,Object> data) {
		
		// Runs before any check, so the listener hears of completion even for null data or a reply
		// that is later ignored.
		listener.onUpdateComplete(null);

        if(data==null) return;
        // A reply without this key ends here, after completion was reported but without onData.
        if(!data.containsKey(XorStringDecoder.decryptString("",5))) return;

        try {

            // Three outcomes: a reply matching the first decoded value goes straight to onData.
            // One matching the second value gets full sync processing. Anything else falls to the
            // final else and also goes to onData.
            if(data.get( XorStringDecoder.decryptString("", 861))!=null && XorStringDecoder.decryptString("",1849)
                    .equalsIgnoreCase( (String) data.get( (XorStringDecoder.decryptString("", -20)))))
                listener.onData(data);
            else if( data.get(XorStringDecoder.decryptString("", 89))!=null &&
                            XorStringDecoder.decryptString("",26).equalsIgnoreCase( (String) data.get( XorStringDecoder.decryptString("",513)))) {
                // Both stay null unless some list entry carries them; with several entries, the
                // last one holding a key wins.
                ArrayList<String> assets = null;
                ArrayList<String> features = null;
                // The ClassCastException from a value that is not an ArrayList, or an element that
                // is not a HashMap, is caught by the outer catch. That ends processing with no
                // onData.
                for (Object obj : (ArrayList<Object>) data.get(XorStringDecoder.decryptString("",54))) {

                    if (obj == null) continue;

                    HashMap<String, Object> objMap = (HashMap<String, Object>) obj;
                    if (objMap.containsKey(XorStringDecoder.decryptString("",4))) {
                        assets = (ArrayList<String>) objMap.get(XorStringDecoder.decryptString("",2115));
                    }
                    if (objMap.containsKey(XorStringDecoder.decryptString("",60))) {
                        features = (ArrayList<String>) objMap.get(XorStringDecoder.decryptString("",4));
                    }
                    if (objMap.containsKey(XorStringDecoder.decryptString("",305))) {
                        Map<String, Object> preferences = (HashMap<String, Object>) objMap.get(XorStringDecoder.decryptString("",34));
                        // Settings given a default like this one are always written, so a missing
                        // value overwrites what an earlier sync stored. Settings guarded by an if
                        // keep their old value when missing.
                        String json = "";

                        if (preferences.get(XorStringDecoder.decryptString("",74)) != null)
                            json = preferences.get(XorStringDecoder.decryptString("",3)).toString();

                        // Mode 0 is Context.MODE_PRIVATE.
                        SharedPreferences prefs = activity.getSharedPreferences(XorStringDecoder.decryptString("",53 * 27), 0);
                        prefs.edit().putString(XorStringDecoder.decryptString("",-41 - (-19)), json).apply();

                        String contexts = "";
                        if (preferences.get(XorStringDecoder.decryptString("",37)) != null)
                            contexts = preferences.get(XorStringDecoder.decryptString("",61)).toString();
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(XorStringDecoder.decryptString("", 665 / 111), contexts).apply();

                        String ctlevel = XorStringDecoder.decryptString("", 63 * 13);
                        if (preferences.get(XorStringDecoder.decryptString("",3)) != null)
                            ctlevel = preferences.get(XorStringDecoder.decryptString("",-31)).toString();
                        editor = prefs.edit();
                        editor.putString(XorStringDecoder.decryptString("",29 * 61), ctlevel).apply();


                        String group = XorStringDecoder.decryptString("", 45 * 25);
                        if (preferences.get(XorStringDecoder.decryptString("",-8)) != null)
                            group = preferences.get(XorStringDecoder.decryptString("",122)).toString();
                        editor = prefs.edit();
                        editor.putString(XorStringDecoder.decryptString("",29 * 55), group).apply();


                        String subscription = XorStringDecoder.decryptString("", 5 - 28);
                        if (preferences.get(XorStringDecoder.decryptString("",3)) != null)
                            subscription = preferences.get(XorStringDecoder.decryptString("",799)).toString();
                        editor = prefs.edit();
                        editor.putString(XorStringDecoder.decryptString("",35 * 17), subscription).apply();

                        if(preferences.get(XorStringDecoder.decryptString("",103))!=null) {
                            boolean limitTracking = false;
                            // parseBoolean yields true only for the text "true" in any case; any
                            // other value stores false.
                            limitTracking = Boolean.parseBoolean(preferences.get(XorStringDecoder.decryptString("",1643)).toString());
                            editor = prefs.edit();
                            editor.putBoolean(XorStringDecoder.decryptString("",37), limitTracking).apply();

                        }

                        if(preferences.get(XorStringDecoder.decryptString("",477))!=null) {
                            editor = prefs.edit();
                            editor.putString(XorStringDecoder.decryptString("",75 + (-55)), preferences.get(XorStringDecoder.decryptString("",6)).toString()).apply();
                        }

                        if(preferences.get(XorStringDecoder.decryptString("",-88)) != null) {
                            editor = prefs.edit();
                            editor.putString(XorStringDecoder.decryptString("",-48 - (-11)),
                                    preferences.get(XorStringDecoder.decryptString("",-6)).toString()).apply();
                        }
                        if(preferences.get(XorStringDecoder.decryptString("",94)) != null) {
                            editor = prefs.edit();
                            editor.putString(XorStringDecoder.decryptString("",271 / 77),
                                    preferences.get(XorStringDecoder.decryptString("",5)).toString()).apply();
                        }
                        if(preferences.get(XorStringDecoder.decryptString("",3))!=null){
                            editor = prefs.edit();
                            editor.putString(XorStringDecoder.decryptString("",515 / 106), preferences.get(XorStringDecoder.decryptString("",4)).toString()).apply();
                        }
                        if(preferences.get(XorStringDecoder.decryptString("",68))!=null) {
                            editor = prefs.edit();
                            editor.putString(XorStringDecoder.decryptString("",94 + (-31)),
                                    preferences.get(XorStringDecoder.decryptString("",177)).toString()).apply();
                        }
                        if(preferences.get(XorStringDecoder.decryptString("",171))!=null) {
                            editor = prefs.edit();
                            editor.putString(XorStringDecoder.decryptString("",1225 / 229),
                                    preferences.get(XorStringDecoder.decryptString("",6)).toString()).apply();
                        }
                        if(preferences.get(XorStringDecoder.decryptString("",90))!=null) {
                            editor = prefs.edit();
                            editor.putBoolean(XorStringDecoder.decryptString("",89 + (-66)),
                                    Boolean.parseBoolean(preferences.get(XorStringDecoder.decryptString("",3)).toString())).apply();
                        }
                        if(preferences.get(XorStringDecoder.decryptString("",63))!=null) {
                            editor = prefs.edit();
                            editor.putBoolean(XorStringDecoder.decryptString("",15 - 54),
                                    Boolean.parseBoolean(preferences.get(XorStringDecoder.decryptString("",165)).toString())).apply();
                        }
                        if(preferences.get(XorStringDecoder.decryptString("",1593))!=null) {
                            editor = prefs.edit();
                            editor.putString(XorStringDecoder.decryptString("",71 + 22),
                                    preferences.get(XorStringDecoder.decryptString("",817)).toString()).apply();
                        }
                        if(preferences.get(XorStringDecoder.decryptString("",255))!=null) {
                            editor = prefs.edit();
                            editor.putString(XorStringDecoder.decryptString("",61 + 86),
                                    preferences.get(XorStringDecoder.decryptString("",5)).toString()).apply();
                        }
                        if(preferences.get(XorStringDecoder.decryptString("",357))!=null) {
                            // The cast unboxes, so a value that is not an Integer throws
                            // ClassCastException and aborts the rest of the sync via the outer
                            // catch. Preferences already applied stay written.
                            int msg_interval = (int) preferences.get(XorStringDecoder.decryptString("",1989));
                            if (msg_interval > 0) {
                                // Seconds above 600 are first reduced by 600 and then turned into
                                // milliseconds: 900 becomes 300 and then 300000, and 120 becomes
                                // 120000. Zero or negative values are left as they are and are
                                // never stored.
                                if (msg_interval > 600)
                                    msg_interval = msg_interval - 10 * 60;
                                msg_interval = 1000 * msg_interval;
                            }
                            if(msg_interval>0) {
                                editor = prefs.edit();
                                editor.putInt(XorStringDecoder.decryptString("",373 / 65), msg_interval).apply();
                            }
                        }
                        // These two values go into static fields of ViewConstants rather than
                        // preferences, so they last only for the process lifetime.
                        if(preferences.get(XorStringDecoder.decryptString("",3))!=null)
                            ViewConstants.setGoogleAnalyticsID(preferences.get(XorStringDecoder.decryptString("",6)).toString());
                        if(preferences.get(XorStringDecoder.decryptString("",5))!=null)
                            ViewConstants.setServiceEndpoint(preferences.get(XorStringDecoder.decryptString("",92)).toString());
                        // Written even when absent, as an empty string.
                        String deviceTag="";
                        if(preferences.get(XorStringDecoder.decryptString("",68))!=null) {
                            deviceTag = preferences.get(XorStringDecoder.decryptString("",3355)).toString();
                        }
                        editor = prefs.edit();
                        editor.putString(XorStringDecoder.decryptString("",-60 - (-15)),deviceTag).apply();
                        // containsKey plus the null check means a key present with a null value is
                        // skipped.
                        if(preferences.containsKey(XorStringDecoder.decryptString("",165)) &&
                                preferences.get(XorStringDecoder.decryptString("",36))!=null) {
                            editor = prefs.edit();
                            editor.putString(XorStringDecoder.decryptString("",43 * 63), preferences.get(XorStringDecoder.decryptString("",3339)).toString()).apply();
                        }

                        if(preferences.containsKey(XorStringDecoder.decryptString("",-84))&&
                                preferences.get(XorStringDecoder.decryptString("",38))!=null) {
                            editor = prefs.edit();
                            editor.putString(XorStringDecoder.decryptString("",52 + (-33)),
                                    preferences.get(XorStringDecoder.decryptString("",39)).toString()
                            ).apply();
                        }else{
                            // With the value missing or null, the preference is reset to the
                            // string "29" rather than left unchanged.
                            editor = prefs.edit();
                            editor.putString(XorStringDecoder.decryptString("",367 / 56),String.valueOf(29)).apply();
                        }
						
					}
				}
				//process assets

				//store the enabled features
                PreferenceListStore.getInstance(activity).saveEntries(features);
                // The features are saved before the check below so that hasEnabledFeature sees
                // this reply's list, not the previous one.
                List<String> down = null;
                if(!PreferenceListStore.getInstance(activity).hasEnabledFeature(XorStringDecoder.decryptString("", 43 * 47))) {
                    //delete content from db
                    McsDatabaseHelper helper = new McsDatabaseHelper(activity);
                    // Opens the encrypted database with the helper's own identifier.
                    SQLiteDatabase db = helper.getWritableDatabase(helper.getDbIdentifier());
                    // Null whereClause and whereArgs remove every row of the resources table.
                    db.delete(OndotTables.RESOURCES.getName(), null, null);
                    db.close();
                }
				//pass assets to the asset syncing system
				if(assets!=null) {
					ViewConstants.setAssets(assets);
					// The full list is stored in ViewConstants before comparison, so it is updated
					// even when nothing changed. down holds only the assets that findChangedAssets
					// reports as needing an update.
					down = AssetSyncHelper.findChangedAssets(assets, activity);
				}
				if(down!=null && !down.isEmpty()) {
					//request the assets that need to be updated
					sendList(down);
					// Returning here skips onData and syncAssets for this reply.
					return;
				}
				// With this key present, a stored session id gates delivery; with it absent, data
				// always goes to onData.
				if(data.get(XorStringDecoder.decryptString("", 155))!=null) {
					// An empty session id means no session, and the data is forwarded
					// unconditionally in the else below.
					String subdata = CookieSessionManager.getSessionId(activity);
					if(!subdata.equalsIgnoreCase("")) {
						 Map<String,Object> datah = (Map<String, Object>) data.get(XorStringDecoder.decryptString("", 24));
						if(datah!=null && datah.containsKey(XorStringDecoder.decryptString("",125))) {
								// A non-numeric value makes parseInt throw NumberFormatException.
								// The outer catch takes it, so syncAssets is skipped too.
								int finished = Integer.parseInt(datah
										.get(XorStringDecoder.decryptString("",146)).toString());
								String fine = datah
										.get(XorStringDecoder.decryptString("",-33)).toString();
								// Delivery needs both a nonzero count and one of two decoded
								// status values; otherwise onData is silently skipped while
								// syncAssets below still runs.
								if (finished != 0 && (fine.equalsIgnoreCase(XorStringDecoder.decryptString("", 18 - 2))
										|| fine.equalsIgnoreCase(XorStringDecoder.decryptString("", 39 + 5))))
									listener.onData(data);
						}						
					}else
						listener.onData(data);
				}else
					listener.onData(data);
				// Reached on every path of the sync branch that did not return early or throw,
				// whether or not onData was called.
				AssetSyncHelper.syncAssets(activity);
				}else
					listener.onData(data);
			} catch (Exception e) {
				
			}

		
		
	}
}
