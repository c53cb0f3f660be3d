/*
 * Holds one named SMS use from sms.uses: its template code, API name, and the request keys for
 * mobile and code.
 */
package bee.cloud.service.sms.config;

import bee.tool.Tool;
import lombok.Data;

@Data
public class Uses {

    private String templatecode;
    private String api;
    private String paramMobile;
    private String paramCode;

    /**
     * Replaces the Lombok getter, passing the literal "mobile" to Tool.Value.toSingle along with
     * the configured key.
     */
    public String getParamMobile() {
        return Tool.Value.toSingle(new String[]{paramMobile, "mobile"});
    }

    public String getParamCode() {
        return Tool.Value.toSingle(new String[]{paramCode, "code"});
    }

}
