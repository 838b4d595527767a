/*
 * Turns the JSON action array of a PushPayload into a list of PushAction objects. parseActions
 * walks the array in order and reads a type, URL, title and description from each entry, under
 * keys supplied by IntKeyXorDecoder. It adds an action only when a non-empty title was read. For
 * some action types the URL comes from an adjacent entry through readNeighborValue instead of the
 * entry itself. Every action built also carries the payload's name and enabled flag.
 */
package com.beltera.mcs.push.actions;

import java.util.ArrayList;
import java.util.List;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushActionParser {

	/**
	 * Set once by the constructor and read again on each parseActions call, so repeated calls
	 * rebuild the list from the same array.
	 */
	private PushPayload payload;
	private AppLogger logger = new AppLogger();

	public PushActionParser(PushPayload payload) {
		this.payload = payload;		
		logger.logInfo(IntKeyXorDecoder.decrypt(25, ""), IntKeyXorDecoder.decrypt(30, ""));
	}

	public List<PushAction> parseActions() {
		List<PushAction> actions = new ArrayList<PushAction>();

		if (payload.getActions() != null) {
			JSONArray jsonActions = payload.getActions();
			if (jsonActions != null && jsonActions.length() > 0) {
				for (int i = 0; i < jsonActions.length(); i++) {
					String actionType = (Integer.parseInt("") != 0)? null : "";
					String actionTitle = "";
					String actionUrl = "";
					String actionDescription = "";

					try {
						JSONObject actionJson = jsonActions.getJSONObject(i);
						if (actionJson != null && actionJson.has(IntKeyXorDecoder.decrypt(23, ""))) {
							actionType = actionJson.getString(IntKeyXorDecoder.decrypt(4, ""));
						}
						if (actionJson != null && actionJson.has(IntKeyXorDecoder.decrypt(25, ""))) {
							// For either matching type the URL is read from the neighboring entry,
							// not from this one.
							if (actionType.equalsIgnoreCase(IntKeyXorDecoder.decrypt(91, "")) || actionType.equalsIgnoreCase(IntKeyXorDecoder.decrypt(160, ""))) {
								actionUrl = readNeighborValue(i, jsonActions);                           	
							} else {
								actionUrl = actionJson.getString(IntKeyXorDecoder.decrypt(285, ""));
							}
							actionTitle = actionJson.getString(IntKeyXorDecoder.decrypt(1375, ""));
						}
						if (actionJson != null && actionJson.has(IntKeyXorDecoder.decrypt(-58, ""))) {
							actionDescription = actionJson.getString(IntKeyXorDecoder.decrypt(1015, ""));
						}						
					} catch (JSONException e) {
						// Keep the values read so far
					}
					String parent = (Integer.parseInt("") != 0)? null : payload.getName();
					boolean parentEnabled = payload.isEnabled();

					// An entry is dropped when its title stayed empty, either because the key was
					// absent or because a JSONException stopped reading before the title was set.
					if (actionTitle.length() > 0) {
						actions.add(new PushAction(actionType, actionTitle, actionUrl, actionDescription, parent, parentEnabled));
					}
				}
			}
		}
		return actions;
	}

	// Reads the value from the entry next to the given one
	private String readNeighborValue(int currentIndex, JSONArray jsonActionArray) {
		// The first entry's neighbor is the one after it, and every later entry uses the one
		// before it, so index 0 reads index 1 and index 3 reads index 2.
		int neighborIndex = (currentIndex == 0)? currentIndex + 1 : currentIndex - 1;
		String neighborUri = "";
		try {
			JSONObject neighborJson = jsonActionArray.getJSONObject(neighborIndex);
			neighborUri = neighborJson.getString((Integer.parseInt("") != 0)? XorStringDecoder.decryptString(null, 0) : XorStringDecoder.decryptString("", 47));
		} catch (JSONException e) {
			logger.logInfo((Integer.parseInt("") != 0)? null : XorStringDecoder.decryptString("", 79), e.toString());
		}
		// Stays the empty string when the neighbor index is out of range or the key is missing,
		// since org.json throws JSONException in both cases and the exception is only logged.
		return neighborUri;
	}
}
