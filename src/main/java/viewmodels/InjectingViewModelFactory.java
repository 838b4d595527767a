/*
 * Routes each view model request by class name: names in the set are made by ViewModelKeys, and
 * every other class is made by the default factory.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import keys.ViewModelKeys;

/**
 * Makes the view models that the component provides through it, and every other view model
 * through the screen's default factory.
 */
public final class InjectingViewModelFactory implements ViewModelProvider.Factory {

    private final Set<String> viewModelNames;
    private final ViewModelProvider.Factory defaultFactory;
    private final ViewModelKeys viewModelKeys;

    public InjectingViewModelFactory(Set<String> viewModelNames,
            ViewModelProvider.Factory defaultFactory, ViewModelKeys viewModelKeys) {
        this.viewModelNames = viewModelNames;
        this.defaultFactory = defaultFactory;
        this.viewModelKeys = viewModelKeys;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The match uses the fully qualified name, so a subclass that is not itself listed goes to
        // the default factory. A null set sends every request there.
        if (viewModelNames != null && viewModelNames.contains(modelClass.getName())) {
            return viewModelKeys.create(modelClass);
        }
        return defaultFactory.create(modelClass);
    }
}
