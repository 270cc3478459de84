/*
 * Deprecated interface that requires a single no-argument destroy method.
 */
package ads.adapter.params;

@Deprecated
public interface Destroyable {
    void destroy();
}
