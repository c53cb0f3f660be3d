/*
 * Loads application.yml from the classpath into one static RequestParam tree each time the Spring
 * context refreshes, then calls go() on every Refresh bean so they can rebuild from the new tree.
 * getRequestParam walks that tree by a dotted path and returns null before the first refresh,
 * since the tree starts out null.
 */
package bee.cloud.config;

import bee.cloud.core.db.RequestParam;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import java.io.InputStream;

import lombok.SneakyThrows;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class BConfig implements ApplicationListener<ContextRefreshedEvent> {

    /**
     * Shared by all callers and replaced as a whole on each refresh.
     */
    private static RequestParam config;

    public interface Refresh {
        void go();
    }

    /**
     * The block at a dotted path such as sms.gateway, or null where the path leads to no block.
     */
    public static RequestParam getRequestParam(final String path) {
        RequestParam param = config;
        for (final String key : path.split("\\.")) {
            if (param == null) {
                return null;
            }
            // For "sms.gateway" this runs getChildren("sms"), then getChildren("gateway") on the
            // result; a scalar or missing step yields null.
            param = param.getChildren(key);
        }
        return param;
    }

    @Override
    @SneakyThrows
    public void onApplicationEvent(final ContextRefreshedEvent event) {
        try (InputStream in = new ClassPathResource("application.yml").getInputStream()) {
            config = new ObjectMapper(new YAMLFactory()).readValue(in, RequestParam.class);
        }
        // Runs only after config is assigned, so Refresh beans that read getRequestParam see the
        // new tree.
        event.getApplicationContext().getBeansOfType(Refresh.class).values().forEach(Refresh::go);
    }

}
