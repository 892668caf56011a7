/*
 * Declares an empty public class with no fields or methods.
 */
package com.jd.lib.icssdk.ui.adapter;

public class SmileyAdapter$1 {}
