/*
 * Declares an empty class with no fields or methods.
 */
package com.ms.test_tools.bean;

public class MeishuBean {
}
