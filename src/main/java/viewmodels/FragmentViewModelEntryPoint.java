package viewmodels;

/**
 * A fragment component's entry point to its view model information.
 */
public interface FragmentViewModelEntryPoint {

    ViewModelInfo getInfo();
}
