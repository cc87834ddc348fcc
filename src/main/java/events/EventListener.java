package events;

/** Receives events. */
public interface EventListener {
    void onEvent(Event event);
}
