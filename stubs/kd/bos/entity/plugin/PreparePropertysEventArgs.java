/* Stand-in for the host platform: only the members called. */
package kd.bos.entity.plugin;

import java.util.ArrayList;
import java.util.List;

/** The field keys the host loads the operated records with. */
public class PreparePropertysEventArgs {
    private final List<String> fieldKeys = new ArrayList<>();

    public List<String> getFieldKeys() {
        return fieldKeys;
    }
}
