package events;

/** Posted when the messages changed and their screens must show them again. */
public class MessageEvent {
}
