/*
 * Runs the scheme save check through HostExample.save, which runs the first validator the plug-in
 * adds. A valid scheme is expected to get no messages. Every problem of a refused scheme is
 * expected as one line of a single message, in step and row order.
 */
package kd.macc.cad.opplugin.settle;

import static kd.macc.cad.example.HostExample.record;
import static kd.macc.cad.example.HostExample.save;
import static kd.macc.cad.example.HostExample.scheme;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;

class SchemeSettingSaveOpValidateTest {
    @Test
    void eachProblemOfARecordIsOneLineOfOneMessage() {
        // Has an empty name, task row 1 with no settle item, and task row 2 marked parallel; each
        // yields one expected line.
        DynamicObject bad = scheme("", record("task"),
            record("task", "settleitem", record("cad_settleitem"), "parallel", true));
        List<List<String>> messages = save(new SchemeSettingSaveOpValidate(),
            scheme("Month end", record("task", "settleitem", record("cad_settleitem"))), bad);
        assertEquals(List.of(), messages.get(0));
        assertEquals(1, messages.get(1).size());
        assertEquals(List.of("请填写“方案名称”。", "核算步骤第1步，核算任务项第1行，核算执行项不能为空。",
            "核算步骤第1步，核算任务项第2行，不允许和上一步同时执行。"), messages.get(1).get(0).lines().toList());
    }

    @Test
    void schemeWithNoNameAndNoStepsIsRefused() {
        // A scheme with no steps at all still gets a message, and that one-line message is
        // expected to end with a line separator.
        assertEquals(List.of(List.of("请填写“方案名称”。" + System.lineSeparator())),
            save(new SchemeSettingSaveOpValidate(), record("cad_scheme")));
    }
}
