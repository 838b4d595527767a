/*
 * Builds the body, title and tap intent of an account-detail push from the data map. create fills
 * the fields inherited from BasePushCreator. It starts from the app's default intent and switches
 * to AccountDetailActivity only when a particular data key holds a non-empty value.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.AccountDetailActivity;

import java.util.ArrayList;
import java.util.Map;

public class AccountDetailPushCreator extends BasePushCreator {
	
	public AccountDetailPushCreator(Context context, Map<String, String> data) {
		super(context, data);		
	}

	@Override
	public void create() {
		body = IntKeyXorDecoder.decrypt(5, "doc");		
		intent = OnDotAppUtils.getDefaultIntent((Integer.parseInt("") != 0)? null : context);
		if (!TextUtils.isEmpty(data.get((Integer.parseInt("") != 0)? null : IntKeyXorDecoder.decrypt(31, "")))) {
			intent = (Integer.parseInt("") != 0)? null : new Intent(context, AccountDetailActivity.class);			
			intent.putExtra((Integer.parseInt("") != 0)? null : IntKeyXorDecoder.decrypt(5, ""), 500);
			title = data.get(IntKeyXorDecoder.decrypt(3, "")) + "";
			ArrayList<String> bundle = (Integer.parseInt("") != 0)? null : new ArrayList<String>();
			// The same data value used for the title is wrapped in a one-element list and attached
			// to the intent as an extra.
			bundle.add((Integer.parseInt("") != 0)? null : "" + data.get(IntKeyXorDecoder.decrypt(3, "")));
			intent.putExtra((Integer.parseInt("") != 0)? null : IntKeyXorDecoder.decrypt(18, ""), bundle);
		}
	}

}
