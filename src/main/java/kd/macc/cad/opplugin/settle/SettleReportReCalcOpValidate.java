/*
 * Validates a settle report before it is recalculated. A record passes only when four things hold:
 * its period is the current period of its cost account, its status is fail or abort, an aborted
 * report has no task still running, and CalcSettleEngine finds no running settle report for that
 * account and period. Each failed rule adds an error message to the record.
 */
package kd.macc.cad.opplugin.settle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.macc.cad.business.settle.CalcSettleEngine;
import kd.macc.cad.business.settle.common.CalcSettleEnum;
import kd.macc.cad.common.helper.PeriodHelper;
import kd.macc.cad.common.utils.CadEmptyUtils;

public class SettleReportReCalcOpValidate extends AbstractValidator {
	/**
	 * Caches the current period id for each cost account within this validator instance, so
	 * records of the same account query PeriodHelper only once.
	 */
	Map<Long, Long> accCurPeriodMap = new HashMap<Long, Long>();

	@Override
	public void validate() {
		for (ExtendedDataEntity dataEntity : dataEntities) {
			DynamicObject dyn = dataEntity.getDataEntity();
			Long costaccountId = dyn.getLong("costaccount.id");
			// Stays 0 when the account has no current period. Nothing is cached in that case, so
			// the lookup repeats for the next record of that account.
			Long curPeriodId = 0L;
			if (!accCurPeriodMap.containsKey(costaccountId)) {
				DynamicObject periodDyn = PeriodHelper.getCurrentPeriod(costaccountId);
				if (periodDyn != null) {
					curPeriodId = periodDyn.getLong("id");
					accCurPeriodMap.put(costaccountId, periodDyn.getLong("id"));
				}
			} else {
				curPeriodId = accCurPeriodMap.get(costaccountId);
			}
			// 不允许对非当前期间进行操作
			if (!curPeriodId.equals(dataEntity.getDataEntity().getLong("period.id"))) {
				String tips = ResManager.loadKDString("操作失败。不允许对非当前期间数据进行操作",
						"SettleReportReCalcOpValidate_0", "macc-cad-opplugin", new Object[] {});
				addErrorMessage(dataEntity, tips);
			} else {
				String status = dyn.getString("status");
				// 报告状态为【失败】或【终止执行】时才允许重新运算
				if (!(CalcSettleEnum.SETTLESTATUS_FAIL.getValue().equals(status)
						|| CalcSettleEnum.SETTLESTATUS_ABORT.getValue().equals(status))) {
					String tips = ResManager.loadKDString("操作失败。报告状态为【失败】或【终止执行】时才允许重新运算。",
							"SettleReportReCalcOpValidate_3", "macc-cad-opplugin", new Object[] {});
					addErrorMessage(dataEntity, tips);
				} else {
					// 终止执行时子任务不能有【运行中】
					if (CalcSettleEnum.SETTLESTATUS_ABORT.getValue().equals(status)) {
						// Only an aborted report needs this scan. The break leaves just the inner
						// loop, so one message can be added for each step row that has a running
						// task.
						DynamicObjectCollection funcDyns = dyn.getDynamicObjectCollection("entryentity");
						for (DynamicObject funcDyn : funcDyns) {
							DynamicObjectCollection taskDyns = funcDyn.getDynamicObjectCollection("subentryentity");
							for (DynamicObject taskDyn : taskDyns) {
								String substatus = taskDyn.getString("substatus");
								if (CalcSettleEnum.SETTLESUB_RUN.getValue().equals(substatus)) {
									String tips = ResManager.loadKDString("操作失败。报告还存在运行中的子任务，请稍后操作。",
											"SettleReportReCalcOpValidate_4", "macc-cad-opplugin", new Object[] {});
									addErrorMessage(dataEntity, tips);
									break;
								}
							}
						}
					}

					// 当前账簿不能存在运行中的任务
					List<Long> costaccountIds = new ArrayList<>(10);
					costaccountIds.add(costaccountId);
					// Looks up running settle reports for this single cost account in the current
					// period. A non-empty result blocks the recalculation.
					Set<Long> runCostaccountIds = CalcSettleEngine.getRunningSettleReport(costaccountIds, curPeriodId);
					if (!CadEmptyUtils.isEmpty(runCostaccountIds)) {
						String tips = ResManager.loadKDString("操作失败。当前账簿存在运行中的任务，不允许执行。",
								"SettleReportReCalcOpValidate_2", "macc-cad-opplugin", new Object[] {});
						addErrorMessage(dataEntity, tips);
					}
				}
			}
		}
	}
}
