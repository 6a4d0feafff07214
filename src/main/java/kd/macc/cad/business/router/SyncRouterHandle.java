/*
 * Keeps the module's own copies of product routers in step with the routers they point at.
 */
package kd.macc.cad.business.router;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SyncRouterHandle {
    public static final String ROUTER_COPY = "cad_router";

    /** Creates or updates the copy of each given router of the entity, with its number and name. */
    public static void syncRouter(String entity, List<Object> routerIds) {
        for (DynamicObject router : BusinessDataServiceHelper.load(entity, List.of("number", "name"),
            r -> routerIds.contains(r.getPkValue()))) {
            List<DynamicObject> copies = BusinessDataServiceHelper.load(ROUTER_COPY, List.of("router", "number", "name"),
                c -> router.getPkValue().equals(c.get("router.id")));
            DynamicObject copy = copies.isEmpty() ? new DynamicObject(ROUTER_COPY) : copies.get(0);
            copy.set("router", router);
            copy.set("number", router.getString("number"));
            copy.set("name", router.getString("name"));
            BusinessDataServiceHelper.save(copy);
        }
    }
}
