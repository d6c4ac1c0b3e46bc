package br.com.pelmedor.bovitech.view.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.GlobalActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.AtualizacaoService;
import br.com.pelmedor.bovitech.store.GlobalStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxPermissionUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.view.dialog.BerranteProgressDialog;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.pelmedor.bovitech.view.listener.PermissionResultCallback;
import br.com.valriza.domain.Usuario;

import com.google.android.material.textfield.TextInputEditText;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Atividade de Login dos usuários na primeira execução do aplicativo!
 */
public class LoginActivityRestauracao extends BioxBaseStoreActivity<GlobalStore, GlobalActionsCreator>
                                      implements BioxBaseResultReceiver.ReceiverInterface, View.OnFocusChangeListener, PermissionResultCallback {

    private static final String LOG_TAG = "BerranteApplication";

    private static final int REQUEST_GET_ACCOUNTS          = 10;
    private static final int REQUEST_STORAGE_READ          = 30;
    private static final int PASSWORD_MIN_LENGTH           = 4;

    private static final String ACCOUNT_TYPE               = "com.google";

    private View rootView;                      // Layout raiz
    private View logoBerrante;                  // Logo da atividade
    private View mFormView;                     // Formulário de inserção dos dados nessa atividade
    private TextView mAppInfoViewContent;       // View que mostra o conteúdo da informação principal do app

    private BerranteProgressDialog berranteProgressDialog;
    private BioxResultReceiver mAtualizacaoReceiver;
    private MaterialDialog mMaterialDialog;

    private BioxPermissionUtils permissionUtils;
    private RequestAccount requestAccountListener;
    private SharedPreferences sharedPreferences;

    private Button btnSubmitLogin;              // Button para logar
    private TextInputEditText edtUsername;      // EditText do formulário - Usuário
    private TextInputEditText edtPassword;      // EditText do formulário - Senha
    private TextInputEditText edtEmail;         // EditText do formulário - Email do usuário

    private BioxDialog dialog;
    private int maxProgressBar;
    private int progress;

    private Button btnRestaurarBackup;

    private Boolean canRequestAccountsPermission = true; // Verifica se o app ainda pode pedir Permissão de acesso às contas

    private boolean storagePermissionRequested = false; // Permissão de armazenamento já foi pedida nesta atividade

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mAtualizacaoReceiver = new BioxResultReceiver(new Handler());

        // Configura layout
        setupLayout();

        // Configura a comportamento dos elementos do layout
        setupLayoutListeners();

        permissionUtils = new BioxPermissionUtils(this, getSupportFragmentManager());

        // Form and info stay hidden until verificarUsuario decides between auto login and the
        // form.
        hideLoginForm();
        hideAppInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached on resume and detached on pause, so the receiver refers to this activity only
        // while it is in the foreground.
        mAtualizacaoReceiver.setReceiver(this);

        // Runs on every resume. Storage access is asked for once; after the user returns from the
        // permission screen the user check goes on whether or not access is given.
        verificaPermissoes();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAtualizacaoReceiver.setReceiver(null);
    }

    /**
     * Create dependencies
     */
    @Override
    protected void initDependencies() {
        // Create dispatcher
        dispatcher = Dispatcher.get(new Bus());

        // Create actions creator
        creator = GlobalActionsCreator.get(dispatcher);

        // Create store
        store = GlobalStore.get(dispatcher);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Quando o usuário coloca o foco em algum campo do formulário ,então o teclado será exibido
        int id = v.getId();
        // Gaining focus on the login or password field leaves the keyboard open. Losing focus
        // anywhere hides it.
        if (id == R.id.email) {
            if (hasFocus) {
                processEmailFocus();
            } else {
                hideKeyboard();
            }
        } else if (id == R.id.login || id == R.id.password) {
            if (!hasFocus)
                hideKeyboard();
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void PermissionGranted(int request_code) {
        switch (request_code) {
            case REQUEST_GET_ACCOUNTS: {
                getAccount();
            }
        }
    }

    @Override
    public void PermissionDenied(int request_code) {
        switch (request_code) {
            case REQUEST_GET_ACCOUNTS: {
                // TODO - Usar string definida em values
                BioxToastUtils.showInfoToast(this, "Permissão de Contatos negada!");
                // Blocks further requests for the life of this activity, so refocusing the email
                // field does not ask again.
                canRequestAccountsPermission = false;
                break;
            }
        }
    }

    @Override
    public void NeverAskAgain(int request_code) {
        switch (request_code) {
            case REQUEST_GET_ACCOUNTS: {
                canRequestAccountsPermission = false;
            }
        }
    }

    @Subscribe
    public void onObterUsuarioChange(GlobalStore.ObterUsuarioChangeEvent changeEvent) {
        // Esconde o teclado depois da execução do método
        hideKeyboard();

        // isAuto is true for the lookup by saved email from verificarUsuario and false for the one
        // started by submitLogin.
        if (changeEvent.isAuto()) {
            // No local user for the saved email: the user has to log in by hand.
            if (changeEvent.getUsuario() == null) {
                showLoginForm();
            } else {
                // Seta o usuário como o atual do sistema
                Usuario.usuarioCorrente = changeEvent.getUsuario();
                creator.definirContexto();

                // Salva as preferencias do usuário para inicializações do aplicativo
                saveCurrentSelectedAccountToSharedPreferences(Usuario.usuarioCorrente.getNome(), Usuario.usuarioCorrente.getEmail());
            }
        } else {
            // A manual login with no local user falls back to syncing with the server using the
            // typed credentials.
            if (changeEvent.getUsuario() == null) {
                atualizarComBerranteWeb();
            } else {
                String login = edtUsername.getText().toString();
                String password = edtPassword.getText().toString();

                login = login.trim();
                password = password.trim();

                // Login e senha informados conferem com os do usuário obtido
                if (login.equals(changeEvent.getUsuario().getNome()) && password.equals(changeEvent.getUsuario().getSenha())) {
                    // Seta o usuário como o atual do sistema
                    Usuario.usuarioCorrente = changeEvent.getUsuario();

                    creator.definirContexto();

                    // Salva as preferencias do usuário para inicializações do aplicativo
                    saveCurrentSelectedAccountToSharedPreferences(Usuario.usuarioCorrente.getNome(), Usuario.usuarioCorrente.getEmail());

                } else {
                    showLoginForm();
                    BioxToastUtils.showInfoToast(this, "Usuário e senha não conferem!");
                }
            }
        }
    }

    @Subscribe
    public void definirContextoChange(GlobalStore.DefinirContextoChangeEvent changeEvent) {
        // Cria um intent
        // Se o valor do evento for = 1, permite que o usuário escolha o contexto que ele quer trabalhar
        if (changeEvent.getIntent() == 1) {
            // Value 1 lets the user choose a working context. Any other value goes straight to the
            // drawer.
            Intent definirContextoActivityIntent
                    = new Intent(LoginActivityRestauracao.this, DefinicaoContextoActivity.class);

            // Transição entre as Acitivities
            @SuppressWarnings("unchecked")
            Pair<View, String> p1 = Pair.create(rootView, ViewCompat.getTransitionName(rootView));
            Pair<View, String> p3 = Pair.create(logoBerrante, ViewCompat.getTransitionName(logoBerrante));
            // Both views need transition names that match views in DefinicaoContextoActivity for
            // the shared transition to connect.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, p1, p3);
            startActivity(definirContextoActivityIntent, options.toBundle());

        } else {
            // Cria um intent
            Intent atividadeDrawerActivity
                    = new Intent(LoginActivityRestauracao.this, DrawerActivity.class);

            // Inicializa a activity com o intent criado
            startActivity(atividadeDrawerActivity);
        }

        // Finaliza esta atividade
        finishAfterTransition();
    }

    @Subscribe
    public void onMensagemDefinirContextoChange(GlobalStore.MensagemDefinirContextoChangeEvent changeEvent) {
        showLoginForm();
        BioxToastUtils.showInfoToast(this, changeEvent.getMensagem());
    }

    private void verificaPermissoes() {
        if (!checkPermission() && !storagePermissionRequested) {
            storagePermissionRequested = true;
            requestPermission();
        } else {
            // Se o usuário estiver logado exibe uma mensagem de processamento enquanto verifica o logon do usuário
            // Se o usuário não estiver logado, exibe o formulário de logon para inserção do login e da senha
            verificarUsuario();
        }
    }

    /**
     * Configura o layout da Activity
     */
    private void setupLayout() {
        // Atribui os layouts da Activity às variáveis aqui definidas
        rootView = findViewById(R.id.root_container);
        logoBerrante = findViewById(R.id.logo_berrante);
        mFormView = findViewById(R.id.form);
        edtUsername = findViewById(R.id.login);
        edtPassword = findViewById(R.id.password);
        edtEmail = findViewById(R.id.email);
        btnSubmitLogin = findViewById(R.id.btn_logar);
        mAppInfoViewContent = findViewById(R.id.app_info_view_content);

        btnRestaurarBackup = findViewById(R.id.btn_restaurar_backup);
    }

    private void setupLayoutListeners() {
        // Seta este objeto como o OnFocusChangeListener dos EditText da tela
        edtEmail.setOnFocusChangeListener(this);
        edtUsername.setOnFocusChangeListener(this);
        edtPassword.setOnFocusChangeListener(this);

        // Método para submeter o texto para o servidor, mas somente quando toca no botão Entrar
        btnSubmitLogin.setOnClickListener(v -> {
            btnSubmitLogin.requestFocus();
            submitLogin();
        });

        requestAccountListener = account -> {
            if (account != null) {
                edtEmail.setText(account.name);
                btnSubmitLogin.requestFocus();
                // Only the email is saved, with an empty username. isUserLoggedIn stays false
                // until a successful login saves the name too.
                saveCurrentSelectedAccountToSharedPreferences("", account.name);

            } else {
                // No account chosen or none available: focus goes back to the email field so it
                // can be typed by hand.
                edtEmail.requestFocus();
            }
        };

        btnRestaurarBackup.setOnClickListener(view -> {
            if (!checkPermission()) {
                requestPermission();
            } else {
                restaurarBackup();
            }
        });
    }

    /**
     * Processa o foco apenas do EditText do Email
     */
    private void processEmailFocus() {
        // Asks for account access only when the email field gains focus, and stops asking after a
        // denial or "never ask again".
        if (!hasAccountsPermission() && canRequestAccountsPermission) {
            requestAccountsPermission();
        }
    }

    /**
     * Rotina inicial feita quando o usuário acessa o aplicativo
     */
    private void verificarUsuario() {
        // Verifica se o usuário está logado (com login salvo em preferencies)
        if (isUserLoggedIn()) {
            // Obtém o email do usuário salvo nas preferências
            String email = getEmailFromSharedPreferences();

            // Chama um Action Creator para obter o usuário através do email salvo
            creator.obterUsuario(email, true);
        } else {
            showLoginForm();
        }
    }

    /**
     * Rotina inicial feita quando o usuário aperta o botão Entrar
     */
    private void submitLogin() {
        // Reinicializa erros
        edtUsername.setError(null);
        edtPassword.setError(null);
        edtEmail.setError(null);

        // Obtém o texto no campo de login, senha e email
        String username = edtUsername.getText().toString();
        String password = edtPassword.getText().toString();
        String email = edtEmail.getText().toString();

        username = username.trim();
        password = password.trim();
        email = email.trim();

        // Indica se algum campo do formulário é inválido
        boolean cancel = false;

        // The view that needs focus
        View focusView = null;

        // Verifica se o usuário informou o username
        if (BioxTextUtils.isNullOrEmpty(username)) {
            edtUsername.setError(getString(R.string.error_field_required));
            focusView = edtUsername;
            cancel = true;
        }

        // Verifica se a senha é difente de nula e se ela é valida
        if (!BioxTextUtils.isNullOrEmpty(password) && !isPasswordValid(password)) {
            edtPassword.setError(getString(R.string.error_invalid_password));
            focusView = edtPassword;
            cancel = true;
        }

        // Verificando o tipo de erro de preenchimento do e-mail
        if (BioxTextUtils.isNullOrEmpty(email)) {
            edtEmail.setError(getString(R.string.error_field_required));
            focusView = edtEmail;
            cancel = true;
        } else if (!BioxTextUtils.isValidEmail(email)) {
            edtEmail.setError(getString(R.string.error_invalid_email));
            focusView = edtEmail;
            cancel = true;
        }

        if (cancel) {
            // Dá foco ao último campo do formulário com erro de preenchimento
            focusView.requestFocus();
        } else {
            // The form is hidden while the lookup runs. Every failure path in the handlers shows
            // it again.
            hideLoginForm();

            // Chama um Action Creator para obter o usuário através do email informado
            creator.obterUsuario(email, false);
        }
    }

    private void requestAccountsPermission() {
        String message = getString(R.string.permission_rationale_contacts);

        permissionUtils.checkPermission(
                Manifest.permission.GET_ACCOUNTS, REQUEST_GET_ACCOUNTS,
                message);

    }

    private void getAccount() {
        String email = getEmailFromSharedPreferences();

        // Seta o gerenciador para listar todas as contas registradas no celular (email.. fb.. ou outras)
        AccountManager accountManager = AccountManager.get(getApplicationContext());
        // Obtém um array com todos os contas cadastradas. Contudo, vai trazer somente aquelas que são do tipo Google!
        Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);

        for (Account account : accounts) {
            // A saved email of null matches no account and leads to the picker.
            if (account.name.equals(email) && account.type.equals(ACCOUNT_TYPE)) {
                requestAccountListener.onAccountSelected(account);
                return;
            }
        }
        // Nenhuma conta foi encontrada com esse endereço de email
        showDialogAccountPicker();
    }

    private void saveCurrentSelectedAccountToSharedPreferences(String username, String email) {
        SharedPreferences.Editor editor = getLoginPreferences().edit();
        editor.putString(getString(R.string.preference_account_username), username);
        editor.putString(getString(R.string.preference_account_email), email);
        // apply writes asynchronously. The values can be read back from this same object right
        // away.
        editor.apply();
    }

    /**
     * Mostra o formulário de Login na tela
     */
    private void showLoginForm() {
        mFormView.setVisibility(View.VISIBLE);
    }

    /**
     * Esconde o formulário de Login na tela
     */
    private void hideLoginForm() {
        mFormView.setVisibility(View.GONE);
    }

    /**
     * Mostra o View com informações do aplicativo (informações de login)
     */
    private void showAppInfo() {
        mAppInfoViewContent.setVisibility(View.VISIBLE);

    }

    /**
     * Esconde o View com informações do aplicativo
     */
    private void hideAppInfo() {
        mAppInfoViewContent.setVisibility(View.GONE);
    }

    /**
     * Solicita do usuario qual a conta pretende usar para o login
     */
    private void showDialogAccountPicker() {
        final Account[] availableAccounts = AccountManager.get(getApplicationContext()).getAccountsByType(ACCOUNT_TYPE);

        // No Google account on the device is treated like a cancelled choice.
        if (availableAccounts.length == 0) {
            requestAccountListener.onAccountSelected(null);

        } else if (availableAccounts.length == 1 && isUserLoggedIn()) {
            requestAccountListener.onAccountSelected(availableAccounts[0]);

        } else {
            // Names are filled in the same order as availableAccounts, so the clicked index picks
            // the matching account.
            String[] names = new String[availableAccounts.length];
            for (int i = 0; i < availableAccounts.length; i++) {
                names[i] = availableAccounts[i].name;
            }

            new AlertDialog.Builder(this)
                    .setTitle("Escolha uma conta Berrante")
                    .setAdapter(new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_list_item_1, names),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestAccountListener.onAccountSelected(availableAccounts[which]);
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Backing out of the picker reports null, the same as having no
                            // account.
                            requestAccountListener.onAccountSelected(null);
                        }
                    }).create().show();
        }
    }

    /**
     * Obtém espaço das preferências compartilhadas usando a chave para este aplicativo.
     *
     * @return SharedPreferences
     */
    private SharedPreferences getLoginPreferences() {
        // Cached on first use so every read and write goes to the same preferences file.
        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences(getString(R.string.preference_account_identifier_key), Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    private String getEmailFromSharedPreferences() {
        return getLoginPreferences().getString(getString(R.string.preference_account_email), null);
    }

    private String getUsernameFromSharedPreferences() {
        return getLoginPreferences().getString(getString(R.string.preference_account_username), null);
    }

    private boolean isUserLoggedIn() {
        String loggedInUser = getUsernameFromSharedPreferences();
        // Logged in means a non-empty username was saved. A saved email alone does not count.
        return loggedInUser != null && !loggedInUser.isEmpty();
    }

    private boolean isPasswordValid(String password) {
        if (password.isEmpty()) {
            return false;
        }

        // Needs more than PASSWORD_MIN_LENGTH characters: "abcd" (4) is rejected, "abcde" (5)
        // passes.
        return password.length() > PASSWORD_MIN_LENGTH;
    }

    /**
     * Verifica se o usuário já concedeu ao aplicativo a permissão para acessar as suas contas
     *
     * @return Boolean
     */
    private boolean hasAccountsPermission() {
        int permissionStatus = ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        return (permissionStatus == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Verifica se o usuário já concedeu ao aplicativo a permissão para escrever no armazenamento externo
     *
     * @return Boolean
     */
    private boolean hasStoragePermission() {
        int permissionStatus = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (permissionStatus == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Atualiza o usuário e seus dados ou insere um novo usuário com base nas informações que os dados
     * obtidos da Berrante Web API
     */
    private void atualizarComBerranteWeb() {
        // Verifica a conectividade antes de iniciar a classe de atualização do Berrante
        if (BioxUtils.isNetworkAvailable(getApplicationContext())) {
            showProgressDialog("Sincronização", null);

            String username = edtUsername.getText().toString();
            String password = edtPassword.getText().toString();
            String email = edtEmail.getText().toString();
            String fone = "";

            username = username.trim();
            password = password.trim();
            email = email.trim();

            // Starta o serviço de atualização no servidor do Berrante Web (apps Android)
            Intent intent = new Intent(Intent.ACTION_SYNC, null, this, AtualizacaoService.class);

            // Credenciais e o ResultReceiver que recebe o andamento do serviço
            intent.putExtra("login", username);
            intent.putExtra("password", password);
            intent.putExtra("email", email);
            intent.putExtra("fone", fone);
            intent.putExtra("receiver", mAtualizacaoReceiver);
            intent.putExtra("processo", AtualizacaoService.INICIALIZAR);

            iniciarSincronizacao();
            showProgressDialog("Inicialização", "Aguarde, estamos validando suas credenciais.");

            startService(intent);
        } else {
            BioxToastUtils.showErrorToast(this, "Não há conexão com a internet!");
            showLoginForm();
        }
    }

    int countMaxima;
    int countParcial;
    int countServer;
    int countApp;

    private void iniciarSincronizacao() {
        countMaxima = 0;
        // The counters are reset before the service starts, so results from an earlier sync do not
        // carry over into the new percentage.
        countParcial = -1;
        countApp = 0;
        countServer = 0;
    }

    public String getTitulo() {
        String titulo = "";
        // Percentage of the larger record count already imported, e.g. countParcial 50 of
        // countMaxima 200 gives 25%. It is worked out before the sign check, so it is thrown away
        // on the first call.
        String porc = BioxTextUtils.decimalFormatter((countParcial * 100.00) / countMaxima);
        // The -1 left by iniciarSincronizacao makes the first title show no percentage. The
        // counter then goes back to 0 so that later imports add from zero.
        if (countParcial < 0) {
            countParcial = 0;
            titulo = "Sincronização";
        } else {
            titulo = "Sincronização: " + porc + "%";
        }
        return titulo;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Codes 6, 12, 13 and 14 are the only ones that close the progress dialog. 13 and 14 also
        // show the form again so the user can retry.
        switch (resultCode) {
            case AtualizacaoService.EVENT_INICIAR: {
                countApp = resultData.getInt("countApp", 0);
                countServer = resultData.getInt("countServer", 0);

                // The bar is measured against the larger side, e.g. 120 records in the app and 300
                // on the server gives 300.
                countMaxima = (countServer > countApp) ? countServer : countApp;

                // When both counts are 0 the title is never built and countParcial stays at -1.
                // The first import then adds from -1.
                if ((countApp > 0) || (countServer > 0))
                    showProgressDialog(getTitulo(), "Aguarde...");
                break;
            }
            case AtualizacaoService.EVENT_PREPARAR:
            case AtualizacaoService.EVENT_PREPARANDO: {
                showProgressDialog(resultData.getString("preparar"));
                return;
            }
            case AtualizacaoService.EVENT_PREPARADO: {
                showProgressDialog(resultData.getString("preparado"));
                return;
            }
            case AtualizacaoService.EVENT_ENVIAR: {
                showProgressDialog(resultData.getString("enviar"));
                return;
            }
            case AtualizacaoService.EVENT_ENVIADO: {
                showProgressDialog(resultData.getString("enviado"));
                return;
            }
            case AtualizacaoService.EVENT_ENVIO_ERRO: {
                hideProgressDialog();
                BioxToastUtils.showErrorToast(this, (String) resultData.get("envio_erro"));
                return;
            }
            case AtualizacaoService.EVENT_DELETAR: {
                showProgressDialog(resultData.getString("deletar"));
                return;
            }
            case AtualizacaoService.EVENT_DELETADO: {
                showProgressDialog(resultData.getString("deletado"));
                return;
            }
            case AtualizacaoService.EVENT_IMPORTAR: { // Começou a importação
                // An import with no total or a total of 0 is ignored and does not move the
                // percentage.
                int total = resultData.getInt("total", -1);
                if (total <= 0) {
                    return;
                }
                // Adds up the totals of every import, so the percentage grows across several
                // imports in one sync.
                countParcial += total;
                showProgressDialog(resultData.getString("importar"));
                return;
            }
            case AtualizacaoService.EVENT_IMPORTANDO: { // Em andamento...
                int total = resultData.getInt("parcial", 0);
                showProgressDialog("processando " + total + " registros...");
                return;
            }
            case AtualizacaoService.EVENT_IMPORTADO: { // Em andamento...
                int total = resultData.getInt("total", 0);
                showProgressDialog(getTitulo(), "processado " + total + " registros...");
                return;
            }
            case AtualizacaoService.EVENT_FINISH_SYNC: { // finalizou a importação

                // Shows the final title before the delayed close, so the user sees the last
                // percentage for 500 ms.
                showProgressDialog(getTitulo(), "");

                // Usa o Handler para esconder o progressDialog depois de 500 ms
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();

                        // Verifica se o usuário foi encontrado na API do Berrante
                        if (Usuario.usuarioCorrente != null) {
                            saveCurrentSelectedAccountToSharedPreferences(Usuario.usuarioCorrente.getNome(), Usuario.usuarioCorrente.getEmail());
                            creator.definirContexto();
                            BioxToastUtils.showSuccessToast(LoginActivityRestauracao.this, (String) resultData.get("importado"));
                        } else {
                            showLoginForm();
                            BioxToastUtils.showSuccessToast(LoginActivityRestauracao.this, "Usuário não cadastrado! Obrigado por baixar o Berrante. Entre em contato com nossa equipe. Fone: (00) 5555-0100 Email: suporte@empresa.example");
                        }
                    }
                }, 500); // time in milliseconds

                return;
            }
            case AtualizacaoService.EVENT_IMPORTACAO_ERRO: {
                hideProgressDialog();
                showLoginForm();
                BioxToastUtils.showErrorToast(this, (String) resultData.get("importacao_error"));
                return;
            }
            case AtualizacaoService.EVENT_ERROR: {
                hideProgressDialog();
                showLoginForm();
                BioxToastUtils.showErrorToast(this, (String) resultData.get("error"));
                return;
            }
        }
    }

    @Override
    void showProgressDialog(String title, String message) {
        if (berranteProgressDialog == null) {
            berranteProgressDialog = new BerranteProgressDialog(this);
        }
        // A null title keeps the title already on the dialog. A null message falls back to
        // "Aguarde...".
        if (title != null) {
            berranteProgressDialog.setTitle(title);
        }
        if (message != null) {
            berranteProgressDialog.setMessage(message);
        } else {
            berranteProgressDialog.setMessage("Aguarde...");
        }

        // The bar is indeterminate only when maxProgressBar is -1. Otherwise max and progress are
        // applied as they are.
        berranteProgressDialog.setIndeterminate(maxProgressBar == -1);
        berranteProgressDialog.setMax(maxProgressBar);
        berranteProgressDialog.setProgress(progress);
        // The dialog cannot be dismissed by the user during a sync. Only hideProgressDialog closes
        // it.
        berranteProgressDialog.setCancelable(false);
        berranteProgressDialog.setCanceledOnTouchOutside(false);
        berranteProgressDialog.show();
    }

    @Override
    void hideProgressDialog() {
        if (berranteProgressDialog != null && berranteProgressDialog.isShowing()) {
            berranteProgressDialog.dismiss();
        }
    }

    /**
     * Esconde o teclado aberto
     */
    private void hideKeyboard()  {
        // Faz um atraso de 300ms para esconder o teclado...
        // Usando o Handler
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Através da view em foco, executa a ação de esconder o seu teclado
                View v = getCurrentFocus();
                if (v != null) {
                    InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (in != null) {
                        in.hideSoftInputFromWindow(v.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }, 300 /* delay time in milliseconds */);
    }

    public void showUpdateAppDialog() {
            mMaterialDialog = new MaterialDialog(this)
                .setTitle(R.string.nova_versao_dialog_title)
                .setMessage(R.string.nova_versao_dialog_message)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(R.string.nova_versao_dialog_positive_label, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acessa o Google Play para fazer a atualização
                        try {
                            // Tries the store app first. When no activity handles the market link,
                            // the store's web page is opened.
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=br.com.pelmedor.bovitech"));
                            startActivity(i);
                        } catch (ActivityNotFoundException anf) {
                            BioxCrashUtils.logException("LoginActivityRestauracao", anf);
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=br.com.pelmedor.bovitech"));
                            startActivity(i);
                        }
                    }
                })
                .setNegativeButton(R.string.nova_versao_dialog_negative_label, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();

                        // Fecha o aplicativo sem atualizar
                        finishActivity();
                    }
                });

            mMaterialDialog.show();
    }

    private void finishActivity() {
        finish();
    }

    private boolean checkPermission()
    {
        // From API 30 storage access means the all-files access granted in settings. Below that,
        // both read and write permissions are required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            return Environment.isExternalStorageManager();
        } else {
            int readPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Opens the settings page for this package. If that fails, the general all-files
                // access list is opened instead.
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, 2296);
            } catch (Exception e) {
                BioxCrashUtils.logException("LoginActivityRestauracao", e);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 2296);
            }
        } else {
            //below android 11
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_READ);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Retorno da tela de acesso a todos os arquivos (Android 11+)
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                if (!Environment.isExternalStorageManager()) {
                    Toast.makeText(LoginActivityRestauracao.this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private String getDatabaseDirectory() {
        // From API 28 the databases are addressed under /data/user/0, before that under
        // /data/data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Environment.getDataDirectory() + "/user/0/br.com.pelmedor.bovitech/databases/";
        } else {
            return Environment.getDataDirectory() + "/data/br.com.pelmedor.bovitech/databases/";
        }
    }

    private void restaurarBackup() {
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.app_name;
    }

    public interface RequestAccount {
        void onAccountSelected(Account account);
    }
}
