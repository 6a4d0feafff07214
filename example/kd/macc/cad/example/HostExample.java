/*
 * Plays the host platform's part for the four jobs: creates each plug-in or validator as the host
 * does, calls its events, hands it records of its own and prints what comes back.
 */
package kd.macc.cad.example;

import java.util.List;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.macc.cad.business.router.SyncRouterHandle;
import kd.macc.cad.business.settle.CalcSettleEngine;
import kd.macc.cad.common.helper.PeriodHelper;
import kd.macc.cad.opplugin.router.ReSyncRouterOp;
import kd.macc.cad.opplugin.settle.SchemeSettingSaveOpValidate;
import kd.macc.cad.opplugin.settle.SettleItemSaveOpValidate;
import kd.macc.cad.opplugin.settle.SettleReportReCalcOpValidate;

public class HostExample {
    /**
     * Entity names of product routers and of router sync records; the tests import them, so
     * records stored by either one land in the same table.
     */
    public static final String ROUTER = "pdm_route";
    public static final String SYNC_LOG = "cad_routersynclog";

    /** A record of the entity with the given name and value pairs. */
    public static DynamicObject record(String entity, Object... pairs) {
        // Reads the pairs two at a time, name then value, so record("task", "substatus", "run")
        // sets substatus to run. An odd count leaves a name with no value and fails on pairs[i +
        // 1], and a name that is not a String fails the cast.
        DynamicObject record = new DynamicObject(entity);
        for (int i = 0; i < pairs.length; i += 2) {
            record.set((String) pairs[i], pairs[i + 1]);
        }
        return record;
    }

    /** A record as above, saved in the host's data. */
    public static DynamicObject stored(String entity, Object... pairs) {
        // save gives the record the next id from a shared counter when it has none. It keeps this
        // same object in the table, so later set calls on the returned record change the stored
        // data too.
        DynamicObject record = record(entity, pairs);
        BusinessDataServiceHelper.save(record);
        return record;
    }

    /** A settle scheme of that name with one step holding the task rows. */
    public static DynamicObject scheme(String name, DynamicObject... tasks) {
        // Entry collections are made empty on first use, so the tasks can be added to a fresh
        // step. With no tasks the scheme still has its one step, holding no rows.
        DynamicObject step = record("entry", "stepname", "1 cost");
        step.getDynamicObjectCollection("subentryentity").addAll(List.of(tasks));
        DynamicObject scheme = record("cad_scheme", "schemename_set", name);
        scheme.getDynamicObjectCollection("entryentity").add(step);
        return scheme;
    }

    /** A settle report with one step holding a sub task of each given substatus. */
    public static DynamicObject report(DynamicObject costAccount, DynamicObject period, String status, String... substatus) {
        // Adds one task row per substatus, in the given order, and none when no substatus is
        // given. The cost account and period are stored as references, so costaccount.id can be
        // read through them.
        DynamicObject step = record("entry");
        for (String sub : substatus) {
            step.getDynamicObjectCollection("subentryentity").add(record("task", "substatus", sub));
        }
        DynamicObject report = record("report", "costaccount", costAccount, "period", period, "status", status);
        report.getDynamicObjectCollection("entryentity").add(step);
        return report;
    }

    /** Hands the records to the validator, runs it and gives each record's messages. */
    public static List<List<String>> validate(AbstractValidator validator, DynamicObject... records) {
        // getErrors must get these same wrapper objects, because messages are kept per wrapper
        // object and fresh wrappers would find none. A record with no messages gets an empty list,
        // and the lists follow the order of the records.
        ExtendedDataEntity[] entities = Stream.of(records).map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new);
        validator.setDataEntities(entities);
        validator.validate();
        return Stream.of(entities).map(validator::getErrors).toList();
    }

    /** The save operation: the validator the plug-in adds, run on the records. */
    public static List<List<String>> save(AbstractOperationServicePlugIn plugIn, DynamicObject... records) {
        // Only the first validator the plug-in adds is run; if it adds none, get(0) throws
        // IndexOutOfBoundsException.
        AddValidatorsEventArgs args = new AddValidatorsEventArgs();
        plugIn.onAddValidators(args);
        return validate(args.getValidators().get(0), records);
    }

    /** The re-sync operation on the stored sync records with these ids. */
    public static void reSync(Object... syncIds) {
        ReSyncRouterOp op = new ReSyncRouterOp();
        // Follows the host's order: the operation names the fields it needs, then the sync records
        // are loaded with only those fields and their id. The loaded copies, not the stored
        // records, go to endOperationTransaction. With no ids the array is empty, and a null id
        // makes List.of throw.
        PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
        op.onPreparePropertys(prepare);
        List<DynamicObject> operated = BusinessDataServiceHelper.load(SYNC_LOG, prepare.getFieldKeys(),
            log -> List.of(syncIds).contains(log.getPkValue()));
        op.endOperationTransaction(new EndOperationTransactionArgs(operated.toArray(new DynamicObject[0])));
    }

    public static void main(String[] args) {
        // The first scheme has a name and one step with no tasks. The second has an empty name, a
        // task row with no settle item, and a parallel task row whose settle item is parallel too.
        System.out.println("1. Scheme setting save check");
        print(save(new SchemeSettingSaveOpValidate(), scheme("Month end"), scheme("", record("task"),
            record("task", "settleitem", record("cad_settleitem", "parallel", true), "parallel", true))));

        System.out.println("2. Settle item save check");
        print(save(new SettleItemSaveOpValidate(),
            record("cad_settleitem", "number", "ITEM_01", "name", "Allocate", "functype", "alloc", "method", "plug", "plugin", "p.Alloc"),
            record("cad_settleitem", "number", "CH_ITEM_01", "method", "plug")));

        System.out.println("3. Settle report recalculation check");
        // Both accounts have june as their current period, and busy already has a stored running
        // report of june. The five reports then vary the period, status, sub task substatus and
        // account.
        DynamicObject may = stored("period", "name", "2026-05");
        DynamicObject june = stored("period", "name", "2026-06");
        DynamicObject account = stored(PeriodHelper.COSTACCOUNT, "currentperiod", june);
        DynamicObject busy = stored(PeriodHelper.COSTACCOUNT, "currentperiod", june);
        stored(CalcSettleEngine.SETTLEREPORT, "costaccount", busy, "period", june, "status", "run");
        print(validate(new SettleReportReCalcOpValidate(), report(account, june, "fail"), report(account, may, "fail"),
            report(account, june, "run"), report(account, june, "abort", "run"), report(busy, june, "fail")));

        System.out.println("4. Re-sync product routers");
        // Three sync records are stored and two of them point at the router, but only the first
        // two are operated.
        DynamicObject router = stored(ROUTER, "number", "R-001", "name", "Assembly");
        DynamicObject withRouter = stored(SYNC_LOG, "productrouter", router);
        DynamicObject withoutRouter = stored(SYNC_LOG);
        stored(SYNC_LOG, "productrouter", router);
        reSync(withRouter.getPkValue(), withoutRouter.getPkValue());
        // table gives the live map of router copies in insertion order, so this prints whatever
        // the re-sync left there.
        for (DynamicObject copy : BusinessDataServiceHelper.table(SyncRouterHandle.ROUTER_COPY).values()) {
            System.out.println("router copy: " + copy.getString("number") + " " + copy.getString("name"));
        }
        System.out.println("sync records left: " + BusinessDataServiceHelper.table(SYNC_LOG).keySet());
    }

    private static void print(List<List<String>> messages) {
        for (int i = 0; i < messages.size(); i++) {
            // An empty message list means the record passes. Each message is split into lines, so
            // a message of several lines prints each line indented on its own.
            System.out.println("record " + (i + 1) + ": " + (messages.get(i).isEmpty() ? "passes" : "refused"));
            messages.get(i).forEach(message -> message.lines().forEach(line -> System.out.println("  " + line)));
        }
    }
}
