/*
 * Empty abstract class with no members or behaviour of its own.
 */
package watt.app.android.activities.home;

public abstract class HomeMarkerBaseA {}
