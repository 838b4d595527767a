package viewmodels;

import java.util.Set;

import keys.ViewModelKeys;

/**
 * What a component knows about its view models: the class names it provides and how to make
 * them.
 */
public final class ViewModelInfo {

    public final Set<String> viewModelNames;
    public final ViewModelKeys viewModelKeys;

    public ViewModelInfo(Set<String> viewModelNames, ViewModelKeys viewModelKeys) {
        this.viewModelNames = viewModelNames;
        this.viewModelKeys = viewModelKeys;
    }
}
