/*
 * Backup action name and extra keys; "mapa" and "mensagem" equal the values in Actions.
 */
package br.com.pelmedor.bovitech.action;

public interface BackupActions {

    String FAZER_BACKUP    =  "fazer-backup";

    String EXTRA_MAPA      =  "mapa";
    String EXTRA_MENSAGEM  =  "mensagem";

}
