package handlers;

import com.banking.bankinglibrary.model.datacontainer.AlternateCredentialsDataContainer;

import events.AppSession;
import responses.HttpResponse;

/**
 * The credential is gone: the stored list no longer holds, so it is dropped and read again when
 * needed.
 */
public class AlternateCredentialsDeleteResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().removeData(AlternateCredentialsDataContainer.class.getName());
    }
}
