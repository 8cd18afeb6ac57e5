/*
 * Declares a public presenter class that has no fields or methods.
 */
package com.ixdador.platform.fragment.presenters;

public class ReleaseFrPresenters  {
}
