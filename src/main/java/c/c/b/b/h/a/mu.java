/*
 * Maps the render_in_browser parameter onto one of two argument pairs sent to the stored g61; a
 * missing or empty value changes nothing.
 */
package c.c.b.b.h.a;

import android.text.TextUtils;

import java.util.Map;

public final class mu implements hu {

    public final g61 a;

    @Override
    public final void a(final Map<String, String> params) {
        final String renderInBrowser = params.get("render_in_browser");
        if (!TextUtils.isEmpty(renderInBrowser))
            try {
                // parseBoolean ignores case and returns false for anything but "true", so "yes" or
                // "1" take the (2, 1) branch.
                if (Boolean.parseBoolean(renderInBrowser)) {
                    this.a.a(1, 2);
                } else {
                    this.a.a(2, 1);
                }
            } catch (final Exception e) {
                throw new IllegalStateException("Invalid render_in_browser state");
            }
    }

    public mu(g61 renderController) {
        this.a = renderController;
    }
}
