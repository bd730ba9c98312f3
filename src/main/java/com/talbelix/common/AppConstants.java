/*
 * Declares an empty public class with no fields or methods.
 */
package com.talbelix.common;

public class AppConstants {
}
