/*
 * Maps the server parameters named class_name, parameter and label onto public fields; class_name
 * and label are marked required, and parameter is optional with a null default.
 */
package ads.adapter.params;

import com.google.ads.mediation.MediationServerParameters;

public final class CustomEventParameters extends MediationServerParameters {
    @MediationServerParameters.Parameter(name = "class_name", required = true)
    public String className;

    @MediationServerParameters.Parameter(name = "parameter", required = false)
    public String parameter = null;

    @MediationServerParameters.Parameter(name = "label", required = true)
    public String label;
}
