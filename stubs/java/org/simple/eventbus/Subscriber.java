/*
 * Stand-in for AndroidEventBus (org.simple.eventbus, not served by any registry): marks a method
 * of one parameter that receives the events posted with its tag and a matching type.
 */
package org.simple.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /** the tag the event must be posted with; posts without a tag use EventBus.DEFAULT_TAG */
    String tag() default EventBus.DEFAULT_TAG;

    ThreadMode mode() default ThreadMode.MAIN;
}
