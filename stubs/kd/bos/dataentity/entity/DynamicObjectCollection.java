/* Stand-in for the host platform: only the members called. */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

/** The rows of an entry. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
