package tutorial;

/** Posted when the user has read a capture tutorial; the capture screen goes on to the next step. */
public class TutorialCompleteEvent {
}
