package callbacks;

/** Told when the person-to-person screen stops its input, before the keyboard hides. */
public interface StopListener {

    void onStop();
}
