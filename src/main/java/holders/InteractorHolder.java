package holders;

import java.lang.ref.WeakReference;

import obsarix.livedata.observers.CryptoBuyPresenter;

/**
 * Holds the buy screen's presenter weakly, so the interactor does not keep it alive.
 */
public class InteractorHolder {

    public WeakReference<CryptoBuyPresenter> controller = new WeakReference<>(null);
}
