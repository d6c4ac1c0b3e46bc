/*
 * Lazily created single instance whose only action, fazerBackup, dispatches FAZER_BACKUP with no
 * data. Later get calls return the same instance and ignore their dispatcher argument.
 */
package br.com.pelmedor.bovitech.action;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;

public class BackupActionsCreator extends BaseCreator {

    private static BackupActionsCreator instance;

    public static BackupActionsCreator get(Dispatcher dispatcher) {
        if (instance == null) {
            instance = new BackupActionsCreator(dispatcher);
        }
        return instance;
    }

    private BackupActionsCreator(Dispatcher dispatcher) {
        super(dispatcher);
    }

    public void fazerBackup() {
        dispatcher.dispatch(BackupActions.FAZER_BACKUP);
    }

}
