/* Stand-in for the host platform: only the members called. */
package kd.bos.dataentity.resource;

/** Gives a message text; the stand-in has one language, so the text itself. */
public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
