/*
 * Holds one gateway's org code and a mutable map of its string parameters, in which addParam
 * overwrites an existing key.
 */
package bee.cloud.service.sms.config;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class Gateway {

    private String orgCode;
    private Map<String, String> params = new HashMap<>();

    public void addParam(final String key, final String value) {
        params.put(key, value);
    }

}
