/*
 * Reads the period settings of a cost account from the host's data.
 */
package kd.macc.cad.common.helper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class PeriodHelper {
    public static final String COSTACCOUNT = "cad_costaccount";

    /** The current period record of the cost account, or null when it has none. */
    public static DynamicObject getCurrentPeriod(Long costAccountId) {
        List<DynamicObject> accounts = BusinessDataServiceHelper.load(COSTACCOUNT, List.of("currentperiod"),
            account -> costAccountId.equals(account.getPkValue()));
        return accounts.isEmpty() ? null : accounts.get(0).getDynamicObject("currentperiod");
    }
}
