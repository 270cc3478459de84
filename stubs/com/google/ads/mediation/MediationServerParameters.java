/*
 * Stand-in for a class of the Google ads SDK (not served by the registry and not rebuilt): the base of a mediation adapter's server parameters, with the annotation that names each one.
 */
package com.google.ads.mediation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MediationServerParameters {
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Parameter {
        String name();

        boolean required() default true;
    }
}
