package deposit.db;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a deposit item's list of check results as one text column (a JSON array).
 */
public final class StringListConverter {

	private StringListConverter() {
	}

	public static String fromList(List<String> list) {
		if (list == null) {
			return null;
		}
		return new JSONArray(list).toString();
	}

	public static List<String> toList(String text) {
		if (text == null) {
			return null;
		}
		try {
			JSONArray array = new JSONArray(text);
			List<String> list = new ArrayList<>(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(array.isNull(i) ? null : array.getString(i));
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}
