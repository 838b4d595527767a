package models;

import android.os.Message;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.billpay.Disclosure;

import events.AppSession;

/**
 * What the bill pay disclosure screen shows, filled from the answers to its requests: the
 * disclosure read (request 1084), whether the acceptance went through (request 1088), and
 * whether reading or accepting failed.
 */
public class BillPayDisclosuresViewModel extends ViewModel implements NetworkEventListener {

    /** The disclosure read. */
    public final MutableLiveData<Disclosure> disclosures = new MutableLiveData<>();
    /** True once the acceptance went through. */
    public final MutableLiveData<Boolean> acceptResult = new MutableLiveData<>();
    /** True when the disclosure could not be read. */
    public final MutableLiveData<Boolean> errorMessage = new MutableLiveData<>();
    /** True when the acceptance failed. */
    public final MutableLiveData<Boolean> declineResult = new MutableLiveData<>();

    /** The disclosure read, as the accept button reads it. */
    public MutableLiveData<Disclosure> getDisclosure() {
        return disclosures;
    }

    @Override
    public void onNetworkEvent(Message msg) {
        boolean success = msg.arg1 == 2002;
        if (msg.arg2 == 1084) {
            Disclosure disclosure = (Disclosure) AppSession.getInstance().getData(Disclosure.class.getName());
            if (success && disclosure != null) {
                disclosures.postValue(disclosure);
            } else {
                errorMessage.postValue(true);
            }
        } else if (msg.arg2 == 1088) {
            if (success) {
                acceptResult.postValue(true);
            } else {
                declineResult.postValue(true);
            }
        }
    }
}
