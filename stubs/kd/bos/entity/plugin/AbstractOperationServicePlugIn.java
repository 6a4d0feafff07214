/* Stand-in for the host platform: only the members called. */
package kd.bos.entity.plugin;

import kd.bos.entity.plugin.args.EndOperationTransactionArgs;

/** An operation plug-in: the host calls these events in turn; each does nothing unless overridden. */
public abstract class AbstractOperationServicePlugIn {
    public void onAddValidators(AddValidatorsEventArgs e) {
    }

    public void onPreparePropertys(PreparePropertysEventArgs e) {
    }

    public void endOperationTransaction(EndOperationTransactionArgs e) {
    }
}
