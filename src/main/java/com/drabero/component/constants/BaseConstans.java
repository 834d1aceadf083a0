/*
 * Holds the string key under which the token value is stored and read.
 */
package com.drabero.component.constants;

public class BaseConstans {
    public static final String MMKV_TOKEN_KEY = "TOKEN_KEY";
}
