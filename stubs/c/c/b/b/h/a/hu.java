/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the handler of an ad's string parameters, which mu implements.
 */
package c.c.b.b.h.a;

import java.util.Map;

public interface hu {
    void a(Map<String, String> params);
}
