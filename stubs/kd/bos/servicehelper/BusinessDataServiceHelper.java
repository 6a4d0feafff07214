/* Stand-in for the host platform: only the members called. */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import kd.bos.dataentity.entity.DynamicObject;

/** The host's data service, held in memory: the records of each entity by id. */
public class BusinessDataServiceHelper {
    private static final Map<String, Map<Object, DynamicObject>> TABLES = new HashMap<>();
    private static long nextId = 1;

    public static Map<Object, DynamicObject> table(String entity) {
        return TABLES.computeIfAbsent(entity, k -> new LinkedHashMap<>());
    }

    /** Stores the records, giving an id to those that have none; a stored id is replaced. */
    public static void save(DynamicObject... records) {
        for (DynamicObject record : records) {
            if (record.getPkValue() == null) {
                record.set("id", nextId++);
            }
            table(record.getDataEntityType().getName()).put(record.getPkValue(), record);
        }
    }

    /** Loads the records of an entity that pass the filter, each with its id and the chosen fields only. */
    public static List<DynamicObject> load(String entity, List<String> fields, Predicate<DynamicObject> filter) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject record : table(entity).values()) {
            if (filter.test(record)) {
                DynamicObject copy = new DynamicObject(entity);
                copy.set("id", record.getPkValue());
                for (String field : fields) {
                    copy.set(field, record.get(field));
                }
                found.add(copy);
            }
        }
        return found;
    }
}
