/*
 * Re-runs route synchronization for the product routers referenced by the operated records, then
 * deletes those records. onPreparePropertys makes sure the productrouter reference is loaded.
 * endOperationTransaction then collects router and record keys, passes the router keys to
 * SyncRouterHandle and deletes the records in one batch.
 */
package kd.macc.cad.opplugin.router;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.macc.cad.business.router.SyncRouterHandle;

public class ReSyncRouterOp extends AbstractOperationServicePlugIn {

    private static final Log logger = LogFactory.getLog(ReSyncRouterOp.class);

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        // Adds productrouter to the loaded fields so that the loop below can read the router
        // reference.
        e.getFieldKeys().add("productrouter");
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        DynamicObject[] datas = e.getDataEntities();
        List<Object> routerIds = new ArrayList<>(datas.length);
        List<Object> logIds = new ArrayList<>(datas.length);
        try {
            for (DynamicObject data : datas) {
                DynamicObject router = data.getDynamicObject("productrouter");
                if (router != null) {
                    routerIds.add(router.getPkValue());
                }
                // Records with no router are still collected here, so they are deleted even though
                // nothing is synced for them.
                logIds.add(data.getPkValue());
            }
            if (!routerIds.isEmpty()) {
                SyncRouterHandle.syncRouter("pdm_route", routerIds);
            }
            DeleteServiceHelper.delete(datas[0].getDataEntityType(), logIds.toArray());
        } catch (Exception ex) {
            logger.error("同步失败", ex);
            throw ex;
        }
    }
}
