/*
 * Data holder for one SMS template: org code, template code, signature and content.
 */
package bee.cloud.service.sms.config;

import lombok.Data;

@Data
public class Template {

    private String orgCode;
    private String templateCode;
    private String signname;
    private String content;

}
