/*
 * Declares a final class with no members at all.
 */
package com.tordavan.viewer;

public final class LayoutStyles {
}
