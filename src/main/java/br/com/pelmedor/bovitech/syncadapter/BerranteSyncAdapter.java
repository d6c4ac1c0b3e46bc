package br.com.pelmedor.bovitech.syncadapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import br.com.pelmedor.bovitech.BuildConfig;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.pelmedor.bovitech.service.ComandoRemotoExecutor;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.Atualizacao;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.util.SingletonCache;

/**
 * Periodic background sync: the same run as the Sincronizar button (AtualizacaoService, processo
 * 1) for the logged-in user, without progress events. Skipped while no user is logged in.
 */
public class BerranteSyncAdapter extends AbstractThreadedSyncAdapter {

    /** Must match res/xml/authenticator.xml, res/xml/syncadapter.xml and the provider in the manifest. */
    public static final String ACCOUNT_TYPE = "br.com.pelmedor.bovitech";
    public static final String AUTHORITY = "br.com.pelmedor.bovitech.provider";
    private static final String ACCOUNT_NAME = "Berrante";
    private static final long SYNC_INTERVAL_SEGUNDOS = 60 * 60;

    public BerranteSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /**
     * Creates the local account if needed and schedules the sync every hour.
     */
    public static void configurePeriodicSync(Context context) {
        Account account = new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager.getAccountsByType(ACCOUNT_TYPE).length == 0)
            accountManager.addAccountExplicitly(account, null, null);
        ContentResolver.setIsSyncable(account, AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
        ContentResolver.addPeriodicSync(account, AUTHORITY, Bundle.EMPTY, SYNC_INTERVAL_SEGUNDOS);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Usuario usuario = Usuario.usuarioCorrente;
        if (usuario == null)
            return;
        BioxCrashUtils.setSincronizacaoAtiva(true);
        try {
            // No screen follows this run, so progress events from an earlier one are dropped.
            Atualizacao.setEvent(null);
            ComandoRemotoExecutor.garantirTabelaExiste();
            Atualizacao.sincronizar(BuildConfig.SERVER_IP, BuildConfig.SERVER_PORT, BuildConfig.SERVER_PATH,
                    usuario.getNome(), usuario.getSenha(), "br.com.pelmedor.bovitech");
            ComandoRemotoExecutor.executarComandosPendentes();
            if (Fazenda.fazendaCorrente != null)
                Fazenda.fazendaCorrente = SingletonCache.getInstance(FazendaDaoSugar.class).obterPorId(Fazenda.fazendaCorrente.getId());
        } catch (Exception e) {
            BioxCrashUtils.logException("BerranteSyncAdapter", e);
            syncResult.stats.numIoExceptions++;
        } finally {
            BioxCrashUtils.setSincronizacaoAtiva(false);
        }
    }
}
