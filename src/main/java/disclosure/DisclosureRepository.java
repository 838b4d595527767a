package disclosure;

import android.content.Intent;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.FICustomerDataContainer;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;
import com.banking.bankinglibrary.model.request.beans.DisclosureStatusInfoObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;

import events.AppSession;

/**
 * The signed-in user's disclosures (marketing consent among them): read from the customer record,
 * answered through the disclosure status request that the disclosure screen also sends.
 */
public final class DisclosureRepository {
    private DisclosureRepository() {
    }

    /** The customer's disclosure of this type (case ignored), or null when the record has none. */
    public static Disclosure getDisclosure(String type) {
        FICustomerDataContainer customer = (FICustomerDataContainer) AppSession.getInstance()
                .getDataContainer(FICustomerDataContainer.class.getName());
        if (customer == null || customer.getDisclosures() == null) {
            return null;
        }
        for (Disclosure disclosure : customer.getDisclosures()) {
            if (type.equalsIgnoreCase(disclosure.getType())) {
                return disclosure;
            }
        }
        return null;
    }

    /**
     * Sends the answer ("Y" accepted, "N" refused) for the disclosure of this type; the listener
     * gets the network message of the answer.
     */
    public static void updateDisclosure(String type, boolean accepted, NetworkEventListener listener) {
        AppSession session = AppSession.getInstance();
        Disclosure disclosure = getDisclosure(type);
        if (disclosure == null) {
            disclosure = new Disclosure(type, Utils.formatFiid(Utils.getString(R.string.fiid)), session.customerId);
        }
        DisclosureStatusInfoObj request = new DisclosureStatusInfoObj(disclosure, accepted ? "Y" : "N");
        session.startRequest(request, request.getRequestId());
        session.addListener(request.getRequestId(), listener);
        Intent intent = new Intent(Utils.appContext, NetworkService.class);
        intent.putExtra("requestId", request.getRequestId());
        Utils.appContext.startService(intent);
    }
}
