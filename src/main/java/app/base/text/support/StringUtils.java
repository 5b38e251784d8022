package app.base.text.support;

/**
 * app.text.StringUtils under the name this package's callers import.
 */
public class StringUtils extends app.text.StringUtils {
}
