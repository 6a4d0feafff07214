/*
 * Runs the report recalculation check by calling validate directly, with no plug-in. A report
 * passes only when four things hold. Its period must be its account's current period, and its
 * status must be fail or abort. No sub task may be running, and no stored running report of the
 * same account may exist in that period.
 */
package kd.macc.cad.opplugin.settle;

import static kd.macc.cad.example.HostExample.report;
import static kd.macc.cad.example.HostExample.stored;
import static kd.macc.cad.example.HostExample.validate;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.macc.cad.business.settle.CalcSettleEngine;
import kd.macc.cad.common.helper.PeriodHelper;

class SettleReportReCalcOpValidateTest {
    private static final String NOT_CURRENT = "操作失败。不允许对非当前期间数据进行操作";

    /**
     * JUnit makes a new instance for each test, so every test gets fresh periods and a fresh
     * account whose current period is june.
     */
    private final DynamicObject may = stored("period");
    private final DynamicObject june = stored("period");
    private final DynamicObject account = stored(PeriodHelper.COSTACCOUNT, "currentperiod", june);

    @Test
    void failedReportOfTheCurrentPeriodMayBeRecalculated() {
        assertEquals(List.of(List.of()), validate(new SettleReportReCalcOpValidate(), report(account, june, "fail")));
    }

    @Test
    void onlyTheCurrentPeriodOfTheAccount() {
        // This account has no current period and is expected to get the same not-current message.
        DynamicObject noPeriod = stored(PeriodHelper.COSTACCOUNT);
        assertEquals(List.of(List.of(NOT_CURRENT), List.of(NOT_CURRENT)), validate(new SettleReportReCalcOpValidate(),
            report(account, may, "fail"), report(noPeriod, june, "fail")));
    }

    @Test
    void onlyFailedOrAbortedWithNoRunningSubTask() {
        assertEquals(List.of(List.of("操作失败。报告状态为【失败】或【终止执行】时才允许重新运算。"),
            List.of("操作失败。报告还存在运行中的子任务，请稍后操作。"), List.of()),
            validate(new SettleReportReCalcOpValidate(), report(account, june, "run"),
                report(account, june, "abort", "done", "run"), report(account, june, "abort", "done")));
    }

    @Test
    void onlyWhenNoReportOfTheAccountRunsInThatPeriod() {
        DynamicObject busy = stored(PeriodHelper.COSTACCOUNT, "currentperiod", june);
        stored(CalcSettleEngine.SETTLEREPORT, "costaccount", busy, "period", june, "status", "run");
        // A running report of the account in another period does not block recalculation in june.
        stored(CalcSettleEngine.SETTLEREPORT, "costaccount", account, "period", may, "status", "run");
        assertEquals(List.of(List.of("操作失败。当前账簿存在运行中的任务，不允许执行。"), List.of()),
            validate(new SettleReportReCalcOpValidate(), report(busy, june, "fail"), report(account, june, "fail")));
    }
}
