/*
 * Emptiness checks used by the module's plug-ins.
 */
package kd.macc.cad.common.utils;

import java.util.Collection;

public class CadEmptyUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }
}
