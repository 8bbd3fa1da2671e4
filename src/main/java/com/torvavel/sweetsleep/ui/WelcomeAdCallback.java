/*
 * Empty class that WelcomeActivity wraps in an AdLoadListener.
 */
package com.torvavel.sweetsleep.ui;

public final class WelcomeAdCallback {}
