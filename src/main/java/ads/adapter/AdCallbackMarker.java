/*
 * Empty deprecated marker interface that declares no methods or behavior.
 */
package ads.adapter;

@Deprecated
public interface AdCallbackMarker {}
