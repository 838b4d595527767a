/*
 * Builds a method type 1 bill-pay request for scheduled bills, sent to a fixed URL. Its body is a
 * new PaymentQuery serialized through Simple XML annotations. The query always filters on the same
 * three status values, so the body is identical on every call.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.ScheduledBillResponseHandler;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

public class ScheduledBillRequest extends BillPayBaseRequest {

    private static final String BILL_URL = Utils.getString(R.string.get_scheduled_bill_url);

    public ScheduledBillRequest() {
        setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        return serialize(new PaymentQuery());
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        return new ScheduledBillResponseHandler();
    }

    @Override
    public String getURL() {
        return mStrBaseUrl + BILL_URL;
    }	
    
	/**
	 * One status element whose text content is the state string; strict = false lets unknown
	 * content be ignored when reading.
	 */
	@Root(name = "status", strict = false)
	public static class Status {
		private String mState;

		public Status(String state) {
			mState = state;
		}

		@Text
		public String getState() {
			return mState;
		}
	}

	@Namespace(reference = "http://www.intuit.com/payment/cdm/v1")
	@Root(name = "PaymentQuery", strict = false)
	public static class PaymentQuery extends BaseInfoObj {

		/**
		 * Each Status is written inline as a status element inside a filter element, giving filter
		 * with status PENDING, then SCHEDULED, then IN_PROCESS, in that order.
		 */
		@Path("filter")
		@ElementList(entry = "status", inline = true)
		private ArrayList<Status> mStatus = new ArrayList<Status>();

		public PaymentQuery() {
			super(1009);
			mStatus.add(new Status("PENDING"));
			mStatus.add(new Status("SCHEDULED"));
			mStatus.add(new Status("IN_PROCESS"));
		}
	}
}
