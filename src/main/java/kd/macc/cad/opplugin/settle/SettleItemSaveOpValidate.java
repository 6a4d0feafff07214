/*
 * Checks a settle item before it is saved. The number, name, functype and method fields must be
 * filled, and the number must not start with any of three reserved prefixes. A plugin is also
 * required when the method is plug. Each failed check adds its own fatal error, so one record can
 * collect several messages at once.
 */
package kd.macc.cad.opplugin.settle;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.macc.cad.common.utils.CadEmptyUtils;

public class SettleItemSaveOpValidate extends AbstractOperationServicePlugIn {
    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new AbstractValidator() {
            @Override
            public void validate() {
                ExtendedDataEntity[] checkItems = this.getDataEntities(); // 获取每个entity
                for (ExtendedDataEntity checkItem : checkItems) {
                    DynamicObject item = checkItem.getDataEntity();

                    String number = item.getString("number");
                    if (CadEmptyUtils.isEmpty(number)) {
                        this.addFatalErrorMessage(checkItem, ResManager.loadKDString("请填写“编号”。", "SettleItemSaveOpValidate_0", "macc-cad-opplugin", new Object[]{}));
                    }
                    // The null check keeps startsWith from being called on a missing number.
                    // Numbers starting with ACA_ITEM_, CH_ITEM_ or SCA_ITEM_ are refused because
                    // they clash with the preset item numbers.
                    if (number != null && (number.startsWith("ACA_ITEM_") || number.startsWith("CH_ITEM_") || number.startsWith("SCA_ITEM_"))) {
                        this.addFatalErrorMessage(checkItem, ResManager.loadKDString("编号前缀和预置编号相同，请更换编号前缀后重新保存。", "SettleItemSaveOpValidate_1", "macc-cad-opplugin", new Object[]{}));
                    }
                    if (CadEmptyUtils.isEmpty(item.getString("name"))) {
                        this.addFatalErrorMessage(checkItem, ResManager.loadKDString("请填写“执行项名称”。", "SettleItemSaveOpValidate_2", "macc-cad-opplugin", new Object[]{}));
                    }
                    if (CadEmptyUtils.isEmpty(item.getString("functype"))) {
                        this.addFatalErrorMessage(checkItem, ResManager.loadKDString("请填写“核算步骤”。", "SettleItemSaveOpValidate_3", "macc-cad-opplugin", new Object[]{}));
                    }
                    if (CadEmptyUtils.isEmpty(item.getString("method"))) {
                        this.addFatalErrorMessage(checkItem, ResManager.loadKDString("请填写“执行项方式”。", "SettleItemSaveOpValidate_4", "macc-cad-opplugin", new Object[]{}));
                    }

                    // The plugin field is required only when the method is plug; any other method
                    // may leave it empty.
                    if ("plug".equals(item.getString("method")) && CadEmptyUtils.isEmpty(item.getString("plugin"))) {
                        this.addFatalErrorMessage(checkItem, ResManager.loadKDString("请填写“插件”。", "SettleItemSaveOpValidate_5", "macc-cad-opplugin", new Object[]{}));
                    }
                }
            }
        });
    }
}
