/*
 * Loads SMS settings from BConfig into three static lookup tables: gateways keyed by org code,
 * templates keyed by template code, and uses keyed by use code. go() is the refresh hook; it
 * empties and rebuilds every table while holding the class lock. The static getters lock the same
 * class monitor, so a lookup never sees a table part-way through a rebuild. Templates are read
 * from each gateway's temp child, so they are filled during the gateway pass.
 */
package bee.cloud.service.sms.config;

import bee.cloud.config.BConfig;
import bee.cloud.core.db.RequestParam;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <pre>
 * 配置示例
-- sms:
---- gateway:
------ demo:
-------- acscode: XXXXXXXXX
-------- acskey: XXXXXXXXXXXXXXXXXXXX
-------- endpoint: dysmsapi.aliyuncs.com
-------- endpoint_sh: default
-------- endpoint_region: cn-hangzhou
-------- temp:
---------- sms_xxxx:
------------ templatecode: SMS_xxxx
------------ signname: 公司
------------ content: 您的验证码为：${code}，${minute}分钟内有效，请勿泄露于他人！
---- uses:
------ send_login_code:
-------- templatecode: SMS_xxxx
-------- api: ali2.sendSms
 *
 * </pre>
 *
 */
@Service
public class SmsConfig implements BConfig.Refresh {

    /**
     * Static, so every instance and the static getters share one set of tables.
     */
    private static Map<String, Gateway> gateways = new HashMap<>();
    private static Map<String, Template> templates = new HashMap<>();
    private static Map<String, Uses> uses = new HashMap<>();

    @Override
    public void go() {
        synchronized (SmsConfig.class) {
            // Clearing first drops entries that were removed from the configuration since the last
            // refresh.
            clear();
            initGateway();
            initUses();
        }
    }

    private void clear() {
        gateways.clear();
        templates.clear();
        uses.clear();
    }

    public static synchronized Uses getUses(final String code) {
        return uses.get(code);
    }

    public static synchronized Template getTemplate(final String templatecode) {
        return templates.get(templatecode);
    }

    public static synchronized Gateway getGateway(final String orgCode) {
        return gateways.get(orgCode);
    }

    private void initGateway() {
        final RequestParam rgw = BConfig.getRequestParam("sms.gateway");
        // A missing sms.gateway section leaves both the gateway and template tables empty.
        if (rgw == null) {
            return;
        }
        rgw.forEachRequestParam((orgCode, rp) -> {
            final Gateway gw = new Gateway();
            gw.setOrgCode(orgCode);
            rp.forEach((k, v) -> {
                // Only scalar values become gateway params; nested entries such as temp are
                // skipped here and handled below.
                if (v.isArray() || v.isObject()) {
                    return;
                }
                gw.addParam(k, v.asText());
            });
            gateways.put(orgCode, gw);
            if (rp.has("temp")) {
                initTemplate(orgCode, rp.getChildren("temp"));
            }
        });
    }

    private void initTemplate(final String orgCode, final RequestParam param) {
        param.forEach((k, v) -> {
            final Template temp = new Template();
            temp.setOrgCode(orgCode);
            temp.setSignname(v.has("signname") ? v.get("signname").asText() : null);
            temp.setTemplateCode(v.has("templatecode") ? v.get("templatecode").asText() : null);
            temp.setContent(v.has("content") ? v.get("content").asText() : null);
            // Keyed by templatecode, not by the entry name, so a later gateway's template with the
            // same code replaces an earlier one.
            templates.put(temp.getTemplateCode(), temp);
        });
    }

    private void initUses() {
        final RequestParam rus = BConfig.getRequestParam("sms.uses");
        // A missing sms.uses section leaves the uses table empty.
        if (rus == null) {
            return;
        }
        rus.forEachRequestParam((usesCode, rp) -> {
            final Uses us = new Uses();
            us.setApi(rp.asText("api"));
            us.setParamCode(rp.asText("param_code"));
            us.setParamMobile(rp.asText("param_mobile"));
            us.setTemplatecode(rp.asText("templatecode"));
            uses.put(usesCode, us);
        });
    }

}
