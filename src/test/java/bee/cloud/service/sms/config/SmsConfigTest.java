/*
 * Starts one Spring context over the bee.cloud package, whose refresh loads application.yml
 * through BConfig. It then checks the gateways, templates and uses that SmsConfig serves from it.
 * All the tests share that static state.
 */
package bee.cloud.service.sms.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class SmsConfigTest {

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // The component scan registers BConfig, and the refresh at the end of construction loads
        // the configuration, so every test below depends on this running first.
        context = new AnnotationConfigApplicationContext("bee.cloud");
    }

    @Test
    void startRefreshesFromConfiguration() {
        assertNotNull(context.getBean(SmsConfig.class));
        assertNotNull(SmsConfig.getUses("send_login_code"));
    }

    @Test
    void gatewayKeepsOnlyScalarParams() {
        final Gateway ali = SmsConfig.getGateway("ali");
        assertEquals("ali", ali.getOrgCode());
        // Per the test name, nested non-scalar entries under the gateway must be missing from
        // params.
        assertEquals(Map.of("acscode", "A1", "acskey", "K1"), ali.getParams());
        assertNull(SmsConfig.getGateway("none"));
    }

    @Test
    void templatesComeFromEveryGatewayByTemplatecode() {
        // Templates are found by template code such as SMS_1, not by use name, so "login" gives
        // null.
        final Template login = SmsConfig.getTemplate("SMS_1");
        assertEquals("ali", login.getOrgCode());
        assertEquals("Bee", login.getSignname());
        assertEquals("code ${code}", login.getContent());
        assertEquals("tx", SmsConfig.getTemplate("SMS_2").getOrgCode());
        assertNull(SmsConfig.getTemplate("login"));
    }

    @Test
    void usesFallBackToDefaultParamNames() {
        final Uses login = SmsConfig.getUses("send_login_code");
        assertEquals("ali.sendSms", login.getApi());
        assertEquals("SMS_1", login.getTemplatecode());
        assertEquals("phone", login.getParamMobile());
        assertEquals("code", login.getParamCode());
        // send_login_code yields phone, while send_notice is expected to fall back to mobile.
        assertEquals("mobile", SmsConfig.getUses("send_notice").getParamMobile());
    }

}
