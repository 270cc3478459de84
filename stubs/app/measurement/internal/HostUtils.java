/*
 * Stand-in for a class of the Google measurement SDK (not served by the registry and not rebuilt): the host's utilities.
 */
package app.measurement.internal;

public class HostUtils {
}
