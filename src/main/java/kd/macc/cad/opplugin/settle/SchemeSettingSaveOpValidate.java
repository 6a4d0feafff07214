/*
 * Validates a settle scheme before it is saved. The scheme name must be filled, and every task row
 * under each step in entryentity is checked for an empty execution item and a bad parallel order.
 * Problems for one record are collected in a single StringBuilder. They are reported as one
 * combined error message, so a record with several problems gets one message with one line per
 * problem.
 */
package kd.macc.cad.opplugin.settle;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.macc.cad.common.utils.CadEmptyUtils;

public class SchemeSettingSaveOpValidate extends AbstractOperationServicePlugIn {
    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new AbstractValidator() {
            @Override
            public void validate() {
                ExtendedDataEntity[] checkItems = this.getDataEntities(); // 获取每个entity
                for (ExtendedDataEntity checkItem : checkItems) {

                    DynamicObject item = checkItem.getDataEntity();

                    StringBuilder failMessage = new StringBuilder();

                    // 校验方案名称不能为空
                    String schemename = item.getString("schemename_set");
                    if (CadEmptyUtils.isEmpty(schemename)) {
                        failMessage.append(ResManager.loadKDString("请填写“方案名称”。",
                            "SchemeSettingSaveOpValidate_5", "macc-cad-opplugin", new Object[]{})).append(System.lineSeparator());
                    }

                    DynamicObjectCollection entry = item.getDynamicObjectCollection("entryentity");

                    // Each step row holds its task rows in subentryentity. A step with a null or
                    // empty task list is passed over.
                    for (DynamicObject dynamicObject : entry) {
                        DynamicObjectCollection subentryentity = dynamicObject.getDynamicObjectCollection("subentryentity");
                        if (subentryentity == null || subentryentity.isEmpty()) {
                            continue;
                        }
                        for (int i = 0; i < subentryentity.size(); i++) {
                            DynamicObject dyn = subentryentity.get(i);
                            String settleitem = dyn.getString("settleitem");
                            // Only the first character of stepname is shown as the step number in
                            // the messages.
                            String stepname = dynamicObject.getString("stepname").substring(0, 1);
                            if (CadEmptyUtils.isEmpty(settleitem)) {
                                // Row numbers in messages are 1-based, so the task at index 0 is
                                // reported as row 1. The trailing %n keeps each collected problem
                                // on its own line.
                                String schemeStr = String.format(ResManager.loadKDString("核算步骤第%1$s步，核算任务项第%2$s行，核算执行项不能为空。%n",
                                    "SchemeSettingSaveOpValidate_3", "macc-cad-opplugin", new Object[]{}),
                                    stepname, i + 1);
                                failMessage.append(schemeStr);
                            }

                            // Checks each adjacent pair of task rows. If the current row's settle
                            // item is not parallel but the next row is marked parallel, the next
                            // row is reported. For example, index 0 not parallel and index 1
                            // parallel gives an error for row 2, from i + 2.
                            if (subentryentity.size() > (i + 1)) {
                                DynamicObject dynNext = subentryentity.get(i + 1);
                                // The current row's flag is read through its settleitem reference,
                                // while the next row's flag comes from its own parallel field.
                                boolean parallel = dyn.getBoolean("settleitem.parallel");
                                boolean parallelNext = dynNext.getBoolean("parallel");
                                if (!parallel && parallelNext) {
                                    String schemeStr = String.format(ResManager.loadKDString("核算步骤第%1$s步，核算任务项第%2$s行，不允许和上一步同时执行。%n",
                                        "SchemeSettingSaveOpValidate_4", "macc-cad-opplugin", new Object[]{}),
                                        stepname, i + 2);
                                    failMessage.append(schemeStr);
                                }
                            }
                        }
                    }

                    // An error is added only when at least one message was collected for this
                    // record.
                    if (!CadEmptyUtils.isEmpty(failMessage.toString())) {
                        addErrorMessage(checkItem, failMessage.toString());
                    }
                }
            }
        });
    }
}
