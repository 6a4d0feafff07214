/* Stand-in for the host platform: only the members called. */
package kd.bos.dataentity.metadata.dynamicobject;

/** The entity type of a record, known by its entity name. */
public class DynamicObjectType {
    private final String name;

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
