/*
 * Serves as the app's main menu: it builds a navigation drawer whose header shows the current
 * user, producer and farm, and a list of sections filtered by the current user's permission keys.
 * On creation it first sets up the drawer, and if that fails it schedules a restart and stops.
 * Otherwise it runs database upkeep on the Sugar database: at most one pending per-user SQL script
 * from assets, an earring status correction and a backfill of rain collection date fields. Then it
 * configures periodic sync, may resume an unfinished initialization, requests runtime permissions
 * and checks account flags that can force the user out. State is shared through the static current
 * user, producer and farm objects, which must be set before this activity starts.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.ColetaChuva;
import br.com.pelmedor.bovitech.domain.ColetaChuvaDao;
import br.com.pelmedor.bovitech.domain.ColetaChuvaDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.ScriptBerrante;
import br.com.pelmedor.bovitech.domain.ScriptBerranteDao;
import br.com.pelmedor.bovitech.domain.ScriptBerranteDaoSugar;
import br.com.pelmedor.bovitech.model.Section;
import br.com.pelmedor.bovitech.service.EvolucaoAnimalService;
import br.com.pelmedor.bovitech.syncadapter.BerranteSyncAdapter;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxSharedPreferencesUtils;
import br.com.pelmedor.bovitech.util.LocalidadesUtils;
import br.com.pelmedor.bovitech.util.SetoresFazendaUtils;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.UsuarioDao;
import br.com.valriza.domain.UsuarioDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.google.android.material.navigation.NavigationView;
import com.orm.SugarDb;
import com.orm.SugarRecord;
import com.orm.helper.ManifestHelper;
import com.orm.util.MigrationFileParser;
import com.orm.util.NumberComparator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.LocalDate;

public class DrawerActivity extends BioxSectionActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tag for logging errors in this class
     */
    private static final String LOG_TAG = DrawerActivity.class.getSimpleName();

    /**
     * Snapshot of Usuario.usuarioCorrente taken at the start of onCreate; only the script routine
     * reads it, while the other methods read the static field directly.
     */
    private Usuario usuarioCorrente;

    /**
     * Request code sent with the single batched permission request built in
     * requestNecessaryPermissions.
     */
    private static final int REQUEST_ALL_PERMISSIONS = 1;


    //Componentes do NavigationDrawer
    private NavigationView navigationView;
    /**
     * Assigned in setUpNavigationDrawer and used by onBackPressed and onNavigationItemSelected to
     * close the drawer.
     */
    private DrawerLayout drawer;



    @Override
    public int getActivityLayoutResource() {
        // The layout must contain toolbar, drawer_layout and nav_view, and a nav_view header
        // holding the three text views looked up in setUpNavigationDrawer.
        return R.layout.activity_drawer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setUpNavigationDrawer and the script routine, which both depend on the
        // current user.
        this.usuarioCorrente = Usuario.usuarioCorrente;
        setUpNavigationDrawer();
        // The drawer could not be set up and the app's restart has been scheduled.
        if (isFinishing()) return;

        //Execução dos scripts de banco de dados do usuário corrente
        executarScriptBerrante(SugarDb.getInstance().getDB());

        //Execução da manutenção da base de dados relacionada aos brincos
        executarManutencaoBrincosUtilizadosDisponiveis(SugarDb.getInstance().getDB());
        //Execução da manutenção da tabela coleta chuva
        executarManutencaoTabelaColetaChuva();

        // Registered after the database upkeep, so that upkeep cannot rely on the context kept by
        // BioxSharedPreferencesUtils.
        BioxSharedPreferencesUtils.setContextSharedPreferences(this);

        BioxCrashUtils.setCurrentContext();

        //Configurando sincronização periódica
        BerranteSyncAdapter.configurePeriodicSync(getApplicationContext());

        // May open SincronizacaoActivity on top of this one before the permission request and the
        // account checks below run.
        verificarConclusaoInicializacao();
        requestNecessaryPermissions();

        // The next two checks can each show a non-cancelable dialog; a user who is deleted and
        // also unlinked gets two stacked dialogs, and either OK button clears login data and
        // closes the task.
        verificarUsuarioExcluido();
        verificarVinculoUsuario();
        verificarErroFatal();

        br.com.pelmedor.bovitech.util.BioxCrashUtils.sincronizarLogsPendentes();
    }

    /**
     * Verifica se o Intent de entrada possui o indicador de erro fatal e exibe
     * uma mensagem amigável ao usuário.
     */
    private void verificarErroFatal() {
        // The extra is removed from this intent object so that later reads of the same intent do
        // not show the dialog again.
        if (getIntent() != null && getIntent().getBooleanExtra("erro_fatal", false)) {
            getIntent().removeExtra("erro_fatal");

            BioxDialog dialog = new BioxDialog();
            dialog.setTitle("Ops! Ocorreu um erro");
            dialog.setMessage("O aplicativo encontrou um problema inesperado. " +
                    "Você foi redirecionado ao menu principal.");
            dialog.setAlertMessage("Se o problema persistir, entre em contato com o suporte.");
            dialog.setPositiveButton("Entendi", view -> dialog.dismiss());
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are removed from the drawer's own menu, not from the options menu passed in, so
        // drawer entries follow the same permission keys as the section list.
        if (!getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_movimentacoes_app")) {
            navigationView.getMenu().removeItem(R.id.nav_sisbov);
        }
        if (!getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_consultas_app")) {
            navigationView.getMenu().removeItem(R.id.nav_consulta);
        }
        if (!getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_relatorios_app")) {
            navigationView.getMenu().removeItem(R.id.nav_relatorios);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so the animal evolution
        // service is restarted each time the menu comes back to the foreground.
        super.onResume();
        // Chama o serviço que atualiza a evolução do animal
        Intent evolucaoServiceIntent = new Intent(getApplicationContext(), EvolucaoAnimalService.class);
        // The service is started with the application context, so it is not tied to this activity
        // instance.
        startService(evolucaoServiceIntent);
    }

    @Override
    public void onBackPressed() {
        // Fecha o drawer se estiver aberto
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            // Back first closes an open drawer; only a closed drawer lets the default back
            // handling finish the activity.
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_backup:
                transitionToActivity(BackupActivity.class);
                break;
            case R.id.nav_consulta:
                transitionToActivity(ConsultasActivity.class);
                break;
            // Unlike the other entries, choosing a new context replaces this activity: it starts
            // DefinicaoContextoActivity and then finishes this one after the transition.
            case R.id.nav_novo_contexto:
                startActivity(new Intent(this, DefinicaoContextoActivity.class));
                finishAfterTransition();
                break;
            case R.id.nav_politica_privacidade:
                transitionToActivity(PoliticaPrivacidadeActivity.class);
                break;
            case R.id.nav_relatorios:
                transitionToActivity(RelatoriosActivity.class);
                break;
            case R.id.nav_sincroniza_fabrincate:
                transitionToActivity(SincronizaFabricanteActivity.class);
                break;
            case R.id.nav_sisbov:
                transitionToActivity(SisbovActivity.class);
            default:
                break;
        }

        // Every item, including an unrecognised id, closes the drawer, and returning true marks
        // the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Confirmation dialog for a manual logout; cancel only dismisses it, while the positive button
     * dismisses it and runs logoutUserFromSharedPreferences.
     */
    private void showLogOutDialog() {
        BioxDialog dialog = new BioxDialog();
        dialog.setTitle("Deseja Deslogar?");
        dialog.setMessage("Login e senha serão solicitados novamente");
        dialog.setNegativeButton(getString(R.string.button_cancel), null);
        dialog.setPositiveButton(getString(R.string.button_deslogar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                logoutUserFromSharedPreferences();
            }
        });
        dialog.show(getSupportFragmentManager(), BioxDialog.DIALOG_TAG);
    }

    private void logoutUserFromSharedPreferences() {
        // The preferences file name comes from a string resource; only the username and email keys
        // are removed, so any other keys in that file remain.
        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_account_identifier_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(getString(R.string.preference_account_username));
        editor.remove(getString(R.string.preference_account_email));
        // apply writes asynchronously, so the login screen may start before the change reaches
        // disk, though the in-memory preferences already reflect it.
        editor.apply();

        startActivity(new Intent(this, LoginActivity.class));
        // Finishing this activity keeps back navigation from returning to the menu after logout.
        finish();
    }

    @Override
    protected ArrayList<Section> getSectionAdapterItems() {
        // Each section is added only when UsuarioDao grants its permission key, in a fixed order;
        // for example, a user holding only the manejos and sincronizacao keys gets two entries,
        // ManejosSectionActivity followed by SincronizacaoActivity, and a user with no keys gets
        // an empty list.
        ArrayList<Section> itensDrawerSection = new ArrayList<>();

        Resources resources = getResources();
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_movimentacoes_app")) {
            itensDrawerSection.add(new Section.Builder(0, SisbovActivity.class).withName(resources.getString(R.string.title_activity_movimentos)).withImageSrc(R.drawable.ic_menu_sisbov).build());
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_manejos_app")) {
            itensDrawerSection.add(new Section.Builder(1, ManejosSectionActivity.class).withName(resources.getString(R.string.title_activity_manejos)).withImageSrc(R.drawable.ic_menu_manejo).build());
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_reprodutivo_app")) {
            itensDrawerSection.add(new Section.Builder(2, ControleReprodutivoSectionActivity.class).withName(getResources().getString(R.string.title_activity_controle_reprodutivo)).withImageSrc(R.drawable.ic_menu_identificacao_write).build());
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_consultas_app")) {
            itensDrawerSection.add(new Section.Builder(2, ConsultasActivity.class).withName(resources.getString(R.string.title_activity_consultas)).withImageSrc(R.drawable.ic_menu_consulta).build());
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_relatorios_app")) {
            itensDrawerSection.add(new Section.Builder(3, RelatoriosActivity.class).withName(resources.getString(R.string.title_activity_relatorios)).withImageSrc(R.drawable.ic_menu_relatorios).build());
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_cadastros_app")) {
            itensDrawerSection.add(new Section.Builder(4, CadastrosActivity.class).withName(resources.getString(R.string.title_activity_cadastros)).withImageSrc(R.drawable.ic_menu_cadastros).build());
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_suplementacaoAnimal_app")) {
            itensDrawerSection.add(new Section.Builder(5, SuplementacaoSectionActivity.class).withName(resources.getString(R.string.title_activity_suplementacao_agregado)).withImageSrc(R.drawable.ic_cocho_branco).build());
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_aplicacaoProdutos_app")) {
            itensDrawerSection.add(new Section.Builder(6, AplicacaoProdutoActivity.class).withName(resources.getString(R.string.title_activity_aplicacao_produtos)).withImageSrc(R.drawable.ic_menu_saida).build());
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_controle_chuva_app")) {
            itensDrawerSection.add(new Section.Builder(7, ColetaChuvaActivity.class).withName(resources.getString(R.string.title_activity_coleta_chuva)).withImageSrc(R.drawable.rainy_day_svgrepo_com).build());
        }
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_grupo_sincronizacao_app")) {
            itensDrawerSection.add(new Section.Builder(8, SincronizacaoActivity.class).withName(resources.getString(R.string.title_activity_sincronizacao)).withImageSrc(R.drawable.ic_menu_sincronizacao).build());
        }

        // The integer passed as each Builder's first argument is used as written.
        return itensDrawerSection;

    }

    private void setUpNavigationDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // The toggle links the toolbar's navigation button to the drawer, and syncState makes the
        // icon match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        // Inicializa os setores e localidades da fazenda corrente
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Sector and locality setup for the current farm runs on its own single thread, so
        // onCreate does not wait for it and continues while it may still be running.
        executor.execute(() -> {
            SetoresFazendaUtils.inicializarSetores(Fazenda.fazendaCorrente);
            LocalidadesUtils.inicializarLocalidades(Fazenda.fazendaCorrente);
        });
        // shutdown lets the submitted task finish but accepts no further tasks, so the executor's
        // thread ends once the task completes.
        executor.shutdown();

        // Header index 0 is the only header this code reads; its three text views receive the
        // user, producer and farm names.
        View headerLayout = navigationView.getHeaderView(0);
        TextView username = headerLayout.findViewById(R.id.txt_usuario);
        TextView usernameEmpresa = headerLayout.findViewById(R.id.txt_produtor);
        TextView fazenda = headerLayout.findViewById(R.id.text_fazenda);

        // Any exception here, for example a null current user, producer, business unit or farm,
        // sends control to the restart branch instead of leaving an empty header.
        try {
            String usuarioNome = String.format("Usuário: %s", Usuario.usuarioCorrente.getNome());
            String nomeProdutor = Produtor.produtorCorrente.getUnidadeEmpresarial().getNome();
            String nomeFazenda = Fazenda.fazendaCorrente.getNome();

            username.setText(usuarioNome);
            usernameEmpresa.setText(nomeProdutor);
            fazenda.setText(nomeFazenda);
        } catch (Exception excecao) {
            BioxCrashUtils.logException("DrawerActivity.setUpNavigationDrawer", excecao);
            
            // Reinicia o aplicativo em caso de erro
            Intent restartIntent = new Intent(this, MainActivity.class);
            // The task is cleared and MainActivity is launched fresh; FLAG_IMMUTABLE is required
            // for PendingIntents on API 31 and above.
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, restartIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The alarm fires about 100 ms from now, after which finishAffinity closes every
            // activity in this task, and onCreate sees isFinishing and returns early.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
            finishAffinity();
        }
    }

    private void executarManutencaoTabelaColetaChuva() {
        // Loads the whole rain collection table on every start, but only rows whose year, month
        // and day are all null are rewritten; a row with only some of them null is left as it is.
        ColetaChuvaDao coletaChuvaDao = SingletonCache.getInstance(ColetaChuvaDaoSugar.class);
        List<ColetaChuva> coletas = ColetaChuva.listAll(ColetaChuva.class);
        for (ColetaChuva coleta : coletas) {
            if (coleta.getAno() == null && coleta.getMes() == null && coleta.getDia() == null) {
                // The stored date is converted to a Joda LocalDate, whose year, month (1 to 12)
                // and day of month are copied into the separate fields and saved through the DAO.
                LocalDate localDate = new LocalDate(coleta.getData());
                coleta.setAno(localDate.getYear());
                coleta.setMes(localDate.getMonthOfYear());
                coleta.setDia(localDate.getDayOfMonth());

                coletaChuvaDao.salvar(coleta);
            }
        }
    }

    private void executarManutencaoBrincosUtilizadosDisponiveis(SQLiteDatabase db) {
        try {
            // Any earring still marked DISPONIVEL that is linked from an identificacao_animal row
            // with status ATIVO is set to UTILIZADO; running it again changes nothing further.
            String query = "UPDATE brinco SET status='UTILIZADO' WHERE id IN (SELECT b.id from identificacao_animal ia  JOIN brinco b on ia.identificacao_id = b.id WHERE ia.status='ATIVO' AND b.status='DISPONIVEL') ";
            db.execSQL(query);
        } catch (Exception e) {
            // Failures are logged and swallowed, so startup goes on even if this correction cannot
            // run.
            BioxCrashUtils.logException(LOG_TAG, e);
            if (ManifestHelper.isDebugEnabled()) {
                Log.e(LOG_TAG, e.getMessage());
            }
        }
    }

    /**
     * Script files in assets/berrante_scripts are named identificacao_version.sql, and one
     * registry row per user identificacao records the last version applied.
     */
    private void executarScriptBerrante(SQLiteDatabase db) {
        ScriptBerranteDao scriptBerranteDao = SingletonCache.getInstance(ScriptBerranteDaoSugar.class);
        try {
            // listando scripts na pasta assets
            // executando somente o script do usuário corrente
            List<String> fileNames = Arrays.asList(getAssets().list("berrante_scripts"));
            // Files are visited in the order NumberComparator gives, so a user's versions are
            // checked in sequence and the first pending one wins.
            Collections.sort(fileNames, new NumberComparator());
            for (String scriptName : fileNames) {
                try {
                    String[] values = scriptName.replace(".sql", "").split("_");
                    // A name whose parts are not integers raises NumberFormatException; the inner
                    // catch logs it and the loop moves on to the next file.
                    int identificacao = Integer.valueOf(values[0]);
                    int version = Integer.valueOf(values[1]);

                    // With no current user every file is skipped and no script runs.
                    if (this.usuarioCorrente == null) {
                        continue;
                    }

                    if (identificacao != this.usuarioCorrente.getIdentificacao()) {
                        continue;
                    }

                    boolean runScript = false;

                    // With no registry row the first matching file runs whatever its version; with
                    // a row, a file runs only if its version is higher than the stored one.
                    ScriptBerrante scriptRegistered = scriptBerranteDao.obter("identificacao = ?", this.usuarioCorrente.getIdentificacao());
                    if (scriptRegistered == null) {
                        scriptRegistered = scriptBerranteDao.criar();
                        scriptRegistered.registrarInclusao();

                        runScript = true;
                    } else if (scriptRegistered.getVersao().intValue() < version) {
                        scriptRegistered.registrarAlteracao();

                        runScript = true;
                    }

                    if (runScript) {
                        // executeScript throws on failure; only NumberFormatException is caught
                        // inside the loop, so the exception reaches the outer catch, the registry
                        // is not saved and the same script is tried again on the next start.
                        executeScript(db, scriptName);

                        scriptRegistered.setIdentificacao(identificacao);
                        scriptRegistered.setVersion(version);

                        // Worked example: for user 12 with files 12_1.sql and 12_2.sql and no
                        // registry row, the first start runs 12_1 and stores version 1; the next
                        // start skips 12_1 because 1 is not below 1, then runs 12_2 and stores
                        // version 2.
                        SugarRecord.save(scriptRegistered);

                        // Break para evitar múltiplas execuções dos scripts para o mesmo usuário
                        break;
                    }
                    // Há casos em que arquivos de scripts poderão não seguir o padrão estabelecido, vale a pena logar essa exception
                } catch (NumberFormatException e) {
                    BioxCrashUtils.logException(LOG_TAG, e);
                    if (ManifestHelper.isDebugEnabled()) {
                        Log.i(LOG_TAG, "Falha ao executar o script: " + scriptName);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            BioxCrashUtils.logException(LOG_TAG, e);
            if (ManifestHelper.isDebugEnabled()) {
                Log.e(LOG_TAG, e.getMessage());
            }
        }
    }

    private void executeScript(SQLiteDatabase db, String scriptName) {
        try {
            StringBuilder sqlBuilder = new StringBuilder();
            // The script is read with the platform default charset, and lines are appended without
            // line breaks, so statements must be separated by the delimiters MigrationFileParser
            // splits on, and no statement may rely on a line break to divide its words.
            try (InputStream inputStream = getAssets().open("berrante_scripts/" + scriptName);
                 BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream)
            )) {

                String line;
                while ((line = reader.readLine()) != null) {
                    sqlBuilder.append(line);
                }
            }

            MigrationFileParser parser = new MigrationFileParser(sqlBuilder.toString());
            for (String sql : parser.getStatements()) {
                if (ManifestHelper.isDebugEnabled()) {
                    Log.i(LOG_TAG, sql);
                }
                // Blank fragments left by the parser are skipped, because execSQL is not given an
                // empty statement.
                if (!sql.isEmpty()) {
                    db.execSQL(sql);
                }
            }
        } catch (Exception be) {
            BioxCrashUtils.logException(LOG_TAG, be);
            if (ManifestHelper.isDebugEnabled()) {
                Log.e(LOG_TAG, be.getMessage());
            }
            // Wrapping in RuntimeException lets the caller stop scanning and keeps the registry
            // from recording this version.
            throw new RuntimeException(be);
        }

        if (ManifestHelper.isDebugEnabled()) {
            Log.i(LOG_TAG, "Script executed");
        }
    }

    private void verificarConclusaoInicializacao() {
        try {
            // A user whose initialization was started but never completed is sent to
            // SincronizacaoActivity with RETOMAR_SINC set to true; any other status, including
            // null, leaves the menu in front.
            if (Usuario.usuarioCorrente.getStatusInicializacao() != null && Usuario.usuarioCorrente.getStatusInicializacao().equals(Usuario.StatusInicializacao.Iniciada)) {
                Intent intent = new Intent(this, SincronizacaoActivity.class);
                intent.putExtra("RETOMAR_SINC", Boolean.TRUE);
                startActivity(intent);
            }
        }catch (Exception e){
            // Errors here, such as a null current user, are logged and do not stop onCreate.
            BioxCrashUtils.logException(LOG_TAG, e);
            Log.i("CONCLUIRSINC", e.getMessage());
        }
    }

    /**
     * Verifica e solicita todas as permissões necessárias, se não forem concedidas
     */
    private void requestNecessaryPermissions() {
        // The whole request runs on API 23 (M) and up, where permissions are granted at runtime;
        // on older versions nothing is asked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only permissions not yet granted are collected, and all are requested at once; for
            // example, a device on API 34 with nothing granted asks for 7 (three Bluetooth, two
            // location, notifications and camera), while one on API 28 asks for 5 (two storage,
            // two location and camera).
            List<String> permissionsToRequest = new ArrayList<>();

            // Storage permissions are requested only on API 23 to 28.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }

            // The Bluetooth scan, advertise and connect permissions are runtime permissions only
            // from API 31 (S) onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.BLUETOOTH_SCAN);
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.BLUETOOTH_CONNECT);
                }
            }

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            // Você deve solicitar a permissão de notificação apenas se a versão SDK for 33 ou superior (Tiramisu)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS);
                }
            }

            // Verifique e solicite a permissão da câmera
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.CAMERA);
            }

            // Solicite todas as permissões necessárias de uma vez
            if (!permissionsToRequest.isEmpty()) {
                // The empty array passed to toArray only fixes the element type; the list supplies
                // the contents.
                ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[0]), REQUEST_ALL_PERMISSIONS);
            }
        }
    }


    private void verificarUsuarioExcluido() {
        // getExcluido is used as a boolean here, so the check assumes the current user and this
        // flag are set.
        if (Usuario.usuarioCorrente.getExcluido()) {
            avisoAntesDeDeslogarUsuarioExcluido();
        }
    }

    private void verificarVinculoUsuario() {
        // Only the two exact codes SEM_VINCULO and OUTRO_CEL_VINCULADO trigger a warning; a null
        // or any other value shows nothing.
        if (Usuario.usuarioCorrente.getVinculoAparelhoId() != null) {
            if (Usuario.usuarioCorrente.getVinculoAparelhoId().equals("SEM_VINCULO")) {
                avisoAntesDeDeslogarUsuarioSemVinculo();
            } else if (Usuario.usuarioCorrente.getVinculoAparelhoId().equals("OUTRO_CEL_VINCULADO")) {
                avisoAntesDeDeslogarUsuarioInicializadoOutroCel();
            }
        }
    }

    /**
     * Each warning wrapper passes a fixed title and message to the same blocking dialog, whose
     * only way out clears login data and closes the app.
     */
    public void avisoAntesDeDeslogarUsuarioExcluido() {
        abrirAlertDialog("USUÁRIO EXCLUIDO!", "Seu usuário foi excluído. Caso tenha dúvidas ou queira reativá-lo, entre em contato com o suporte.");
    }

    public void avisoAntesDeDeslogarUsuarioSemVinculo() {
        abrirAlertDialog("USUÁRIO SEM VÍNCULO COM WEB!", "Uma nova inicialização foi gerada para este usuário. Caso necessário, entre em contato com o suporte.");
    }

    public void avisoAntesDeDeslogarUsuarioInicializadoOutroCel() {
        abrirAlertDialog("ESTE USUÁRIO ESTÁ SENDO USADO EM OUTRO APARELHO!", "Este usuário está sendo usado em outro aparelho. Caso necessário, entre em contato com o suporte.");
    }

    private void abrirAlertDialog(String titulo, String mensagemConteudo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflar o layout personalizado
        View dialogView = inflater.inflate(R.layout.dialog_biox, null);
        builder.setView(dialogView);

        TextView dialogTitle = dialogView.findViewById(R.id.dialog_title);
        TextView dialogMessage = dialogView.findViewById(R.id.dialog_mensagem);
        Button buttonOk = dialogView.findViewById(R.id.button_ok);

        // Definir o título e a mensagem
        dialogTitle.setText(titulo);
        dialogMessage.setText(mensagemConteudo);

        AlertDialog dialog = builder.create();
        // Both the back button and taps outside are disabled, so the OK button is the only way to
        // leave the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // OK dismisses the dialog, clears the stored account and context preferences, then
        // finishAffinity closes every activity in this task, so the next launch has no saved
        // login.
        buttonOk.setOnClickListener(v -> {
            dialog.dismiss();
            apagarDadosLogin();
            finishAffinity();
        });

        dialog.show();
    }


    public void apagarDadosLogin() {
        Context context = getApplicationContext();
        // Both files are named by these literal strings and emptied in full with clear, not key by
        // key.
        SharedPreferences sharedPreferences1 = context.getSharedPreferences("preference_account_identifier_key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPreferences1.edit();
        editor1.clear();
        editor1.apply();

        SharedPreferences sharedPreferences2 = context.getSharedPreferences("preference_context_identifier_key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPreferences2.edit();
        editor2.clear();
        // apply writes in the background; the in-memory preferences are already empty when
        // finishAffinity runs.
        editor2.apply();
    }

    private UsuarioDao getUsuarioDao() {
        // Every permission check calls this, taking the DAO from SingletonCache rather than
        // keeping it in a field.
        return SingletonCache.getInstance(UsuarioDaoSugar.class);
    }
}
