/*
 * Empty deprecated base marker that the banner and interstitial markers extend.
 */
package ads.adapter.params;

@Deprecated
public interface MediationMarker {}
