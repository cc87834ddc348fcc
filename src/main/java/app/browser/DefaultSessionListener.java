/*
 * Shared stateless listener, reached through INSTANCE, that ignores every event.
 */
package app.browser;

import events.Event;
import events.EventListener;

public final class DefaultSessionListener implements EventListener {
	public static final DefaultSessionListener INSTANCE = new DefaultSessionListener();

	@Override
	public final void onEvent(Event event) {
		// Nothing to do.
	}
}
