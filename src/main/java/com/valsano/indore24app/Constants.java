/*
 * Holds two public static final constants read elsewhere through the class name.
 */
package com.valsano.indore24app;

public class Constants {

    public static final int TAG_START = 3;
    public static final String FIREBASE_TOKEN = "YOUR_FIREBASE_SERVER_KEY";
}
