/*
 * Declares an empty final class with no fields or methods.
 */
package com.torvavel.common.widget.floatview;

public final class FloatViewConstants {
}
