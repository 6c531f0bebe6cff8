/*
 * Empty class with no fields or methods.
 */
package com.dortator.android.enity;

public class Setting {
}
