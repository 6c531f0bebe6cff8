package com.dortator.android.view;

/**
 * Empty class with no fields or methods.
 */
public class TabView {
}
