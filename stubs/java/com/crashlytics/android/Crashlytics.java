/*
 * Stand-in for Crashlytics, the crash reporting kit of the Fabric SDK, which no registry serves.
 * HomePageActivity only creates it and hands it to Fabric.with; it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
