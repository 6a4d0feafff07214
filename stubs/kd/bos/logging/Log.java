/* Stand-in for the host platform: only the members called. */
package kd.bos.logging;

public interface Log {
    void error(String message, Throwable cause);
}
