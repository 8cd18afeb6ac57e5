/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.ixdador.platform.activity.history;

public class HomeSearchPresenters {
}
