/*
 * toSingle returns the first non-null, non-empty string in values, or null when there is none,
 * including for an empty array.
 */
package bee.tool;

public class Tool {

    public static class Value {

        public static String toSingle(final String[] values) {
            for (final String value : values) {
                if (value != null && !value.isEmpty()) {
                    return value;
                }
            }
            return null;
        }

    }

}
