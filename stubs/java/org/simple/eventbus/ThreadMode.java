/*
 * Stand-in for AndroidEventBus (org.simple.eventbus, not served by any registry): the thread on
 * which a @Subscriber method is called.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** on the main (UI) thread */
    MAIN,
    /** on the thread that posts */
    POST,
    /** on a background thread */
    ASYNC
}
