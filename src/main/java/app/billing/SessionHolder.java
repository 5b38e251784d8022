/*
 * Declares only a static field of its own type, initially null.
 */
package app.billing;

public class SessionHolder {
    public static SessionHolder instance;
}
