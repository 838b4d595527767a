package uievents;

/** Posted when there are no accounts to sort, so the sorting controls turn off. */
public class DisableSortingEvent {
}
