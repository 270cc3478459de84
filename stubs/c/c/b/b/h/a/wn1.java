/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the message base with its builder, whose fields ms1 sets.
 */
package c.c.b.b.h.a;

public class wn1 {
    public static class a_2 {
        public Object c_4;
        public boolean d;
        public long first = -1L;
        public long second = -1L;

        public a_2(Object message) {
            this.c_4 = message;
        }

        public void a(long value) {
            first = value;
        }

        public void b(long value) {
            second = value;
        }

        /**
         * ms1 calls it before writing a field of the message while d is set.
         */
        public void h() {
        }
    }
}
