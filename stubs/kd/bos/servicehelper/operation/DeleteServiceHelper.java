/* Stand-in for the host platform: only the members called. */
package kd.bos.servicehelper.operation;

import java.util.Arrays;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/** Deletes records of an entity by id from the in-memory data. */
public class DeleteServiceHelper {
    public static void delete(DynamicObjectType type, Object[] pks) {
        BusinessDataServiceHelper.table(type.getName()).keySet().removeAll(Arrays.asList(pks));
    }
}
