/*
 * Serializable class with no fields or methods of its own.
 */
package com.ixdador.platform.activity.user.funmanagement.entity;

import java.io.Serializable;

public class RecombinationDetailedBean implements Serializable {

}
