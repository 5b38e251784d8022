package util.text.builder.support;

/**
 * app.text.StringUtils under the name this package's callers import.
 */
public class StringUtils extends app.text.StringUtils {
}
