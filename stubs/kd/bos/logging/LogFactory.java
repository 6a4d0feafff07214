/* Stand-in for the host platform: only the members called. */
package kd.bos.logging;

/** Gives a log that prints errors to standard error. */
public class LogFactory {
    public static Log getLog(Class<?> owner) {
        return (message, cause) -> System.err.println(owner.getName() + ": " + message + ": " + cause);
    }
}
