/*
 * Looks up settle reports in the host's data for the settle run.
 */
package kd.macc.cad.business.settle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.macc.cad.business.settle.common.CalcSettleEnum;

public class CalcSettleEngine {
    public static final String SETTLEREPORT = "cad_settlereport";

    /** The ids of those cost accounts that have a running settle report of the period. */
    public static Set<Long> getRunningSettleReport(List<Long> costAccountIds, Long periodId) {
        Set<Long> running = new HashSet<>();
        for (DynamicObject report : BusinessDataServiceHelper.load(SETTLEREPORT, List.of("costaccount"),
            r -> costAccountIds.contains(r.getLong("costaccount.id")) && r.getLong("period.id") == periodId
                && CalcSettleEnum.SETTLESTATUS_RUN.getValue().equals(r.getString("status")))) {
            running.add(report.getLong("costaccount.id"));
        }
        return running;
    }
}
