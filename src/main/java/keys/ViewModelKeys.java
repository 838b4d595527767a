package keys;

import androidx.lifecycle.ViewModel;

/**
 * Makes the view models that the component provides, by class.
 */
public interface ViewModelKeys {

    <T extends ViewModel> T create(Class<T> modelClass);
}
