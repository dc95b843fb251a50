/*
 * Declares a final class with no fields or methods.
 */
package com.tormelin.desk.appwidget;

public final class AppWidgetHelper {
}
