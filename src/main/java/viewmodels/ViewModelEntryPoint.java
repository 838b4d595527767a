package viewmodels;

/**
 * An activity component's entry point to its view model information.
 */
public interface ViewModelEntryPoint {

    ViewModelInfo getInfo();
}
