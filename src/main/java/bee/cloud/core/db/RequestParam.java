/*
 * A string-keyed map of Jackson nodes kept in insertion order, with helpers that read text values
 * and descend into nested object blocks by converting each one into a new RequestParam.
 */
package bee.cloud.core.db;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

public class RequestParam extends LinkedHashMap<String, JsonNode> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public boolean has(final String key) {
        return containsKey(key);
    }

    /**
     * The nested block under key, or null where the value there is not a block.
     */
    public RequestParam getChildren(final String key) {
        final JsonNode value = get(key);
        return value != null && value.isObject() ? MAPPER.convertValue(value, RequestParam.class) : null;
    }

    public String asText(final String key) {
        // Null only when the key is absent; non-text nodes give Jackson's text form, so the number
        // 5 gives "5".
        return has(key) ? get(key).asText() : null;
    }

    public void forEachRequestParam(final BiConsumer<String, RequestParam> action) {
        forEach((key, value) -> {
            // Scalar and array entries are skipped, so only nested blocks reach action.
            if (value.isObject()) {
                action.accept(key, getChildren(key));
            }
        });
    }

}
