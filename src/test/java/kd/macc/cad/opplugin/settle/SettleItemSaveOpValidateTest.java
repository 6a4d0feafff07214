/*
 * Runs the settle item save check through HostExample.save. Unlike the scheme check, each failed
 * check here is expected as its own message, in a fixed order. A fully filled item gets none.
 */
package kd.macc.cad.opplugin.settle;

import static kd.macc.cad.example.HostExample.record;
import static kd.macc.cad.example.HostExample.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class SettleItemSaveOpValidateTest {
    @Test
    void eachFailedCheckGivesItsOwnMessage() {
        List<List<String>> messages = save(new SettleItemSaveOpValidate(),
            record("cad_settleitem", "number", "ITEM_01", "name", "Allocate", "functype", "alloc", "method", "plug", "plugin", "p.Alloc"),
            record("cad_settleitem", "number", "SCA_ITEM_01", "method", "plug"));
        assertEquals(List.of(), messages.get(0));
        assertEquals(List.of("编号前缀和预置编号相同，请更换编号前缀后重新保存。", "请填写“执行项名称”。",
            "请填写“核算步骤”。", "请填写“插件”。"), messages.get(1));
    }

    @Test
    void missingNumberAndPluginRules() {
        List<List<String>> messages = save(new SettleItemSaveOpValidate(),
            record("cad_settleitem", "name", "Allocate", "functype", "alloc", "method", "plug", "plugin", "p.Alloc"),
            record("cad_settleitem", "number", "ITEM_02", "name", "Allocate", "functype", "alloc", "method", "sql"));
        assertEquals(List.of(List.of("请填写“编号”。"), List.of()), messages);
    }
}
