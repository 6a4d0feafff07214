/*
 * Drives the router re-sync operation through HostExample.reSync against the shared in-memory data
 * and checks the router copies and sync records it leaves. The tests expect the routers of the
 * operated sync records to be copied with their name. They expect each operated sync record to be
 * removed, with or without a router, while records that were not operated stay. A second re-sync
 * of the same router should update its copy rather than add one, and a call with no ids should
 * fail.
 */
package kd.macc.cad.opplugin.router;

import static kd.macc.cad.example.HostExample.ROUTER;
import static kd.macc.cad.example.HostExample.SYNC_LOG;
import static kd.macc.cad.example.HostExample.reSync;
import static kd.macc.cad.example.HostExample.stored;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.macc.cad.business.router.SyncRouterHandle;

class ReSyncRouterOpTest {
    /**
     * These are live views of the tables, not snapshots, so each assertion sees the operation's
     * changes. The data are static and shared with other tests, so counts are taken before each
     * run.
     */
    private final Map<Object, DynamicObject> copies = BusinessDataServiceHelper.table(SyncRouterHandle.ROUTER_COPY);
    private final Map<Object, DynamicObject> logs = BusinessDataServiceHelper.table(SYNC_LOG);

    /**
     * Reads router.id through each copy's reference, so only copies of this router are counted, in
     * insertion order.
     */
    private List<String> copyNames(DynamicObject router) {
        return copies.values().stream().filter(copy -> router.getPkValue().equals(copy.get("router.id")))
            .map(copy -> copy.getString("name")).toList();
    }

    @Test
    void operatedRecordsResyncTheirRoutersAndAreDeleted() {
        int copiesBefore = copies.size();
        DynamicObject router = stored(ROUTER, "number", "R-7", "name", "Paint");
        DynamicObject withRouter = stored(SYNC_LOG, "productrouter", router);
        DynamicObject withoutRouter = stored(SYNC_LOG);
        DynamicObject notOperated = stored(SYNC_LOG, "productrouter", router);
        reSync(withRouter.getPkValue(), withoutRouter.getPkValue());
        assertEquals(List.of("Paint"), copyNames(router));
        assertEquals(copiesBefore + 1, copies.size());
        // The flags follow the order withRouter, withoutRouter, notOperated. The third record
        // stays even though it points at the same router.
        assertEquals(List.of(false, false, true), Stream.of(withRouter, withoutRouter, notOperated)
            .map(log -> logs.containsKey(log.getPkValue())).toList());
    }

    @Test
    void recordWithNoRouterIsDeletedWithNothingSynced() {
        int copiesBefore = copies.size();
        DynamicObject withoutRouter = stored(SYNC_LOG);
        reSync(withoutRouter.getPkValue());
        assertEquals(copiesBefore, copies.size());
        assertFalse(logs.containsKey(withoutRouter.getPkValue()));
    }

    @Test
    void resyncUpdatesTheCopyInsteadOfAddingOne() {
        DynamicObject router = stored(ROUTER, "number", "R-8", "name", "Cut");
        reSync(stored(SYNC_LOG, "productrouter", router).getPkValue());
        // router is the stored object, so renaming it changes the stored router without a save;
        // the test then expects one renamed copy, not two.
        router.set("name", "Laser cut");
        reSync(stored(SYNC_LOG, "productrouter", router).getPkValue());
        assertEquals(List.of("Laser cut"), copyNames(router));
    }

    @Test
    void failureReachesTheHost() {
        // With no ids, an empty array of operated records is handed over, and the failure is
        // expected to reach the caller as a RuntimeException.
        assertThrows(RuntimeException.class, () -> reSync());
    }
}
