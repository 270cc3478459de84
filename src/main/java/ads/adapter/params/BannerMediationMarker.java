/*
 * Empty deprecated marker that extends MediationMarker and adds no methods.
 */
package ads.adapter.params;

@Deprecated
public interface BannerMediationMarker extends MediationMarker {}
