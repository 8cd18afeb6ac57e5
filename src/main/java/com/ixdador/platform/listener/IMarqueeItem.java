/*
 * Gives the text that an item shows in a marquee.
 */
package com.ixdador.platform.listener;

public interface IMarqueeItem {

    CharSequence marqueeMessage();
}
