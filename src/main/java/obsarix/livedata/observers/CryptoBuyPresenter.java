package obsarix.livedata.observers;

import com.banking.nydig.network.models.response.UserTradeConfigsModel;

/**
 * What the buy screen shows while it loads the user's trade settings.
 */
public interface CryptoBuyPresenter {

    void showLoading();

    void hideLoading();

    void showServerError();

    void showDataLoaded();

    void setUserTradeConfigs(UserTradeConfigsModel tradeConfigs);
}
