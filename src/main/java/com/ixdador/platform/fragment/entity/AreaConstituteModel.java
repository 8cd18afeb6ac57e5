/*
 * Holds one private string field, value, which starts as the empty string.
 */
package com.ixdador.platform.fragment.entity;

/**
 * 区、类别model
 */

public class AreaConstituteModel {
    private String value = "";

}
