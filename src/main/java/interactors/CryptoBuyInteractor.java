package interactors;

import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse;
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel;
import com.banking.nydig.flow.registration.models.UserEligibilityResponse;
import com.banking.nydig.flow.registration.statemanager.CryptoRegistrationStateManager;

import java.lang.ref.WeakReference;

import holders.InteractorHolder;
import services.CryptoBuyService;

/**
 * The crypto screens' interactor. On the buy screen, what it reports goes through the holder to
 * the presenter and its requests through the service. On the enrolment screen it hands the
 * presenter's results to the screen's state, held weakly: once the state is gone nothing is
 * handed on.
 */
public class CryptoBuyInteractor {

    public InteractorHolder holder;
    public CryptoBuyService service;

    public WeakReference<CryptoRegistrationStateManager> stateManagerRef = new WeakReference<>(null);
    /** The enrolment texts last received. */
    public RegistrationWidgetModel widgetModel;

    /** The way to the buy screen's presenter. */
    public InteractorHolder connection() {
        return holder;
    }

    /** The enrolment screen's state, which renders the enrolment texts. */
    public WeakReference<CryptoRegistrationStateManager> viewReference() {
        return stateManagerRef;
    }

    public void hideProgress() {
        CryptoRegistrationStateManager state = stateManagerRef.get();
        if (state != null) {
            state.hideLoading();
        }
    }

    public void showEligibilityResult(UserEligibilityResponse response) {
        CryptoRegistrationStateManager state = stateManagerRef.get();
        if (state != null) {
            state.setUserEligibilityResponse(response);
        }
    }

    public void showCreateCryptoUserResult(CreateCryptoUserResponse response) {
        CryptoRegistrationStateManager state = stateManagerRef.get();
        if (state != null) {
            state.setCreateCryptoUserResponse(response);
        }
    }
}
