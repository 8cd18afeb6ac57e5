/*
 * Declares an empty class with no fields or methods.
 */
package com.ixdador.platform.listener;

public class IService {
}
