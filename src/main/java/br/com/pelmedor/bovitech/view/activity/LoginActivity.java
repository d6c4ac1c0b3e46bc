/*
 * Entry screen that decides whether a saved account can skip the login form, and otherwise
 * collects credentials and checks them. onCreate builds the permission list, wires the views and
 * hides the form; each onResume checks permissions, which leads to verificarUsuario unless a
 * fatal-error dialog is open. Lookups go out through creator.obterUsuario and come back as
 * GlobalStore events on the @Subscribe methods. A match sets Usuario.usuarioCorrente, saves the
 * account and asks the creator to define the context, whose event moves on to the next screen.
 * With no stored user, AtualizacaoService is started and reports progress to onReceiveResult.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.Manifest;
import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.GlobalActionsCreator;
import br.com.pelmedor.bovitech.app.BerranteApplication;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.AtualizacaoService;
import br.com.pelmedor.bovitech.store.GlobalStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxFileCompressionUtils;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.view.dialog.BerranteProgressDialog;
import br.com.pelmedor.bovitech.view.dialog.BioxDialog;
import br.com.valriza.domain.Usuario;

import com.google.android.material.textfield.TextInputEditText;
import com.orm.SugarContext;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the receiver interface so AtualizacaoService results reach onReceiveResult, and the
 * focus listener for the three login fields.
 */
public class LoginActivity extends BioxBaseStoreActivity<GlobalStore, GlobalActionsCreator> implements BioxBaseResultReceiver.ReceiverInterface, OnFocusChangeListener {

    public interface RequestAccount {
        void onAccountSelected(Account account);
    }

    private static final String LOG_TAG = BerranteApplication.class.getSimpleName();

    /**
     * Used by isPasswordValid with a strict comparison, so a password needs at least five
     * characters.
     */
    private static final int PASSWORD_MIN_LENGTH = 4;
    private static final int REQUERE_PERSMISSION = 555;

    private BioxDialog dialog;
    /**
     * Handed to AtualizacaoService as an intent extra; it points at this activity only between
     * onResume and onPause.
     */
    private BioxResultReceiver mAtualizacaoReceiver;

    private View rootView;
    private View logoBerrante;
    private View mFormView;
    private TextInputEditText edtUsername;
    private TextInputEditText edtPassword;
    private TextInputEditText edtEmail;
    private Button btnSubmitLogin;
    private Button btnRestaurarBackup;
    private Button btnWhatsapp;
    private TextView mAppInfoViewContent;

    private SharedPreferences sharedPreferences;

    //Progress dialog
    private BerranteProgressDialog berranteProgressDialog;
    /**
     * Sync progress counters: countMaxima is the larger of the app and server counts, and
     * countParcial starts at -1 until an import total arrives.
     */
    int countMaxima;
    int countParcial;
    int countApp;
    int countServer;

    /**
     * Read by showProgressDialog; a maxProgressBar of -1 makes the dialog indeterminate.
     */
    private int maxProgressBar;
    private int progress;

    /**
     * Set while the fatal-error dialog is up so verificarUsuario does nothing until the user
     * acknowledges it.
     */
    private boolean exibindoErroFatal = false;

    /**
     * Filled once in onCreate and checked as a whole on every resume.
     */
    List<String> perms = new ArrayList<>();

    /**
     * Order matters: the permission list and receiver must exist before onResume uses them, views
     * must be found before listeners and visibility calls use them, and the form stays hidden
     * until verificarUsuario decides.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adicionarPermissoes();

        // onCreate runs on the main thread, so this Handler is bound to the main looper.
        mAtualizacaoReceiver = new BioxResultReceiver(new Handler());

        setupLayout();
        setupLayoutListeners();

        hideLoginForm();
        hideAppInfo();

        verificarErroFatal();
    }

    /**
     * Runs in onCreate, before onResume, so the flag is already set when the permission check
     * reaches verificarUsuario. The dialog cannot be cancelled, so only its button clears the
     * flag, and that button calls verificarUsuario itself because the call from onResume was
     * skipped.
     */
    private void verificarErroFatal() {
        if (BerranteApplication.consumirErroFatalPendente(this)) {
            exibindoErroFatal = true;
            BioxDialog dialog = new BioxDialog();
            dialog.setTitle("Ops! Ocorreu um erro");
            dialog.setMessage("O aplicativo encontrou um problema inesperado e precisou reiniciar.");
            dialog.setAlertMessage("Se o problema persistir, entre em contato com o suporte.");
            dialog.setPositiveButton("Entendi", view -> {
                exibindoErroFatal = false;
                dialog.dismiss();
                verificarUsuario();
            });
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "erro_fatal_dialog");
        }
    }

    /**
     * The three newer Bluetooth runtime permissions are added only on API 31 (S) and above. Every
     * entry must be granted for the first branch of requiresPermission to pass.
     */
    private void adicionarPermissoes() {
        perms.add(Manifest.permission.GET_ACCOUNTS);
        perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        //bluetooth
        perms.add(Manifest.permission.BLUETOOTH);
        perms.add(Manifest.permission.BLUETOOTH_ADMIN);
        perms.add(Manifest.permission.ACCESS_FINE_LOCATION);
        perms.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            perms.add(Manifest.permission.BLUETOOTH_SCAN);
            perms.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            perms.add(Manifest.permission.BLUETOOTH_CONNECT);
        }

        perms.add(Manifest.permission.INTERNET);
        perms.add(Manifest.permission.ACCESS_NETWORK_STATE);
        perms.add(Manifest.permission.CAMERA);
        perms.add(Manifest.permission.READ_SYNC_SETTINGS);
        perms.add(Manifest.permission.WRITE_SYNC_SETTINGS);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.app_name;
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_login;
    }

    /**
     * Attaches the receiver, removes any progress dialog left from before, then starts the
     * permission check that leads to verificarUsuario.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAtualizacaoReceiver.setReceiver(this);
        hideProgressDialog();
        verificaPermissoes();
    }

    /**
     * Detaches the receiver so service results are not delivered to a paused activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mAtualizacaoReceiver.setReceiver(null);
    }

    @Override
    protected void initDependencies() {
        this.dispatcher = Dispatcher.get(new Bus());
        this.creator = GlobalActionsCreator.get(this.dispatcher);
        this.store = GlobalStore.get(this.dispatcher);
    }

    /**
     * Keyboard handling for the three fields: whenever a field loses focus the keyboard is hidden
     * after a delay. When the login or password field gains focus nothing happens. When the email
     * field gains focus the method returns early.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int id = view.getId();
        if (id == R.id.email) {
            if (hasFocus) {
                return;
            }
        } else if (!(id == R.id.login || id == R.id.password) || !hasFocus) {
            hideKeyboard();
            return;
        } else {
            return;
        }
        hideKeyboard();
    }

    /**
     * Handles both lookup kinds. An automatic lookup trusts the saved account and needs only a
     * non-null user. A manual lookup with no stored user falls back to a sync with the server. A
     * manual lookup that finds a user still requires the trimmed typed username and password to
     * equal that user's name and password exactly; otherwise the form returns with a toast.
     */
    @Subscribe
    public void onObterUsuarioChange(GlobalStore.ObterUsuarioChangeEvent event) {
        hideKeyboard();

        if (event.isAuto()) {
            if (event.getUsuario() == null) {
                showLoginForm();
                return;
            }

            Usuario usuario = event.getUsuario();
            Usuario.usuarioCorrente = usuario;
            creator.definirContexto();
            saveCurrentSelectedAccountToSharedPreferences(usuario.getNome(), usuario.getEmail());
        } else {
            if (event.getUsuario() == null) {
                atualizarComBerranteWeb();
                return;
            }

            // Reads the fields again rather than the event, so the comparison uses what the user
            // typed.
            String usuario = Objects.requireNonNull(edtUsername.getText()).toString();
            String senha = Objects.requireNonNull(edtPassword.getText()).toString();

            usuario = usuario.trim();
            senha = senha.trim();

            if (usuario.equals(event.getUsuario().getNome()) && senha.equals(event.getUsuario().getSenha())) {
                Usuario usuarioObtido = event.getUsuario();
                Usuario.usuarioCorrente = usuarioObtido;
                creator.definirContexto();
                saveCurrentSelectedAccountToSharedPreferences(usuarioObtido.getNome(), usuarioObtido.getEmail());
                return;
            }

            showLoginForm();
            BioxToastUtils.showInfoToast(this, "Usuário e senha não conferem!");
        }
    }

    /**
     * An intent value of 1 opens context definition with a shared-element transition of the root
     * view and logo. Any other value goes straight to the drawer screen. In both cases this
     * activity then finishes after its transition.
     */
    @Subscribe
    public void definirContextoChange(GlobalStore.DefinirContextoChangeEvent event) {
        if (event.getIntent() == 1) {
            Intent intent = new Intent(this, DefinicaoContextoActivity.class);
            Pair participants = Pair.create(this.rootView, ViewCompat.getTransitionName(this.rootView));
            startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, participants, Pair.create(this.logoBerrante, ViewCompat.getTransitionName(this.logoBerrante))).toBundle());
        } else {
            startActivity(new Intent(this, DrawerActivity.class));
        }

        finishAfterTransition();
    }

    /**
     * Context definition failed, so the form is shown again for another attempt along with the
     * message.
     */
    @Subscribe
    public void onMensagemDefinirContextoChange(GlobalStore.MensagemDefinirContextoChangeEvent event) {
        showLoginForm();
        BioxToastUtils.showInfoToast(this, event.getMensagem());
    }

    private void verificaPermissoes() {
        requiresPermission();
    }

    /**
     * Separates the first check from the calls that follow the system permission dialog.
     */
    private boolean permissionsRequested = false;

    /**
     * Trace: on the first call with everything granted, the user is verified. Otherwise the
     * request is made and the flag is set. On a later call with the flag set, a full grant only
     * resets the flag. If permissions are still missing, the user is verified anyway and the flag
     * stays set, so later resumes do not ask again.
     */
    @AfterPermissionGranted(REQUERE_PERSMISSION)
    private void requiresPermission() {
        if (!this.permissionsRequested) {
            if (EasyPermissions.hasPermissions(this, perms.toArray(new String[0]))) {
                verificarUsuario();
            } else {
                EasyPermissions.requestPermissions(this, "Teste realizado com sucesso.", REQUERE_PERSMISSION, perms.toArray(new String[0]));
                this.permissionsRequested = true;
            }
        } else if (EasyPermissions.hasPermissions(this, perms.toArray(new String[0]))) {
            // All were granted: the resume that follows the dialog checks the user in the branch
            // above, so the grant callback does not check it a second time.
            this.permissionsRequested = false;
        } else {
            // Continues with partial permissions instead of blocking the login flow.
            verificarUsuario();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LoginActivity.this);
    }

    /**
     * Must run before setupLayoutListeners, hideLoginForm and hideAppInfo, which dereference these
     * fields.
     */
    private void setupLayout() {
        this.rootView = findViewById(R.id.root_container);
        this.logoBerrante = findViewById(R.id.logo_berrante);
        this.mFormView = findViewById(R.id.form);

        this.edtUsername = (TextInputEditText) findViewById(R.id.login);
        this.edtPassword = (TextInputEditText) findViewById(R.id.password);
        this.edtEmail = (TextInputEditText) findViewById(R.id.email);

        this.btnSubmitLogin = (Button) findViewById(R.id.btn_logar);

        this.mAppInfoViewContent = (TextView) findViewById(R.id.app_info_view_content);
        this.btnRestaurarBackup = (Button) findViewById(R.id.btn_restaurar_backup);
        this.btnWhatsapp = (Button) findViewById(R.id.btn_whatsapp);


    }

    private void setupLayoutListeners() {
        this.edtEmail.setOnFocusChangeListener(this);
        this.edtUsername.setOnFocusChangeListener(this);
        this.edtPassword.setOnFocusChangeListener(this);

        this.btnSubmitLogin.setOnClickListener(view -> {
            // Moving focus to the button makes the active field lose focus, so onFocusChange hides
            // the keyboard.
            this.btnSubmitLogin.requestFocus();
            submitLogin();
        });

        // The restore runs only on a tap made when storage access is already present; granting
        // access does not start it.
        btnRestaurarBackup.setOnClickListener(view -> {
            if (!checkPermission()) {
                requestPermission(); // Request permission if not granted
            } else {
                restaurarBackup();
            }
        });

        this.btnWhatsapp.setOnClickListener(view -> {
            String numeroDestino = "+55 00 00000000";
            openWhatsApp(numeroDestino);
        });
    }

    /**
     * A non-empty saved username counts as logged in. The lookup then uses only the saved email,
     * with empty name and password and auto set to true, so the answer is handled by the automatic
     * branch of onObterUsuarioChange.
     */
    private void verificarUsuario() {
        if (exibindoErroFatal) return;
        if (isUserLoggedIn()) {
            // Obtém o usuário salvo se ele já estiver logado
            String email = getEmailFromSharedPreferences();
            this.creator.obterUsuario("", "", email, true);
        } else {
            // Exibe a tela de login se o usuário não estiver autenticado
            showLoginForm();
        }
    }

    /**
     * Rules: username is required; password may be empty but, if given, must pass isPasswordValid;
     * email is required and must be valid. Every failing field gets its error, and the last one
     * checked takes focus. For example, an empty username plus a bad email marks both fields and
     * focuses email. A null cancel means no rule failed.
     */
    private void submitLogin() {
        this.edtUsername.setError(null);
        this.edtPassword.setError(null);
        this.edtEmail.setError(null);

        String usuario = Objects.requireNonNull(this.edtUsername.getText()).toString();
        String senha = Objects.requireNonNull(this.edtPassword.getText()).toString();
        String email = Objects.requireNonNull(this.edtEmail.getText()).toString();

        usuario = usuario.trim();
        senha = senha.trim();
        email = email.trim();

        View focusView = null;
        Object cancel = !BioxTextUtils.isNullOrEmpty(usuario) ? null : 1;
        if (cancel != null) {
            this.edtUsername.setError(getString(R.string.error_field_required));
            focusView = this.edtUsername;
        }

        // An empty password passes this check and goes to the lookup as an empty string.
        if (!BioxTextUtils.isNullOrEmpty(senha) && !isPasswordValid(senha)) {
            this.edtPassword.setError(getString(R.string.error_invalid_password));
            focusView = this.edtPassword;
            cancel = 1;
        }
        if (BioxTextUtils.isNullOrEmpty(email)) {
            this.edtEmail.setError(getString(R.string.error_field_required));
            focusView = this.edtEmail;
            cancel = 1;
        } else if (!BioxTextUtils.isValidEmail(email)) {
            this.edtEmail.setError(getString(R.string.error_invalid_email));
            focusView = this.edtEmail;
            cancel = 1;
        }
        if (cancel != null) {
            focusView.requestFocus();
            return;
        }
        // The form stays hidden while the lookup runs; the result handlers show it again on
        // failure.
        hideLoginForm();
        this.creator.obterUsuario(usuario, senha, email, false);
    }

    /**
     * Both values are saved together: isUserLoggedIn reads the name and verificarUsuario reads the
     * email. apply() writes in the background.
     */
    private void saveCurrentSelectedAccountToSharedPreferences(String accountName, String accountEmail) {
        SharedPreferences.Editor edit = getLoginPreferences().edit();

        edit.putString(getString(R.string.preference_account_username), accountName);
        edit.putString(getString(R.string.preference_account_email), accountEmail);
        edit.apply();
    }

    private void showLoginForm() {
        this.mFormView.setVisibility(View.VISIBLE);
    }

    private void hideLoginForm() {
        this.mFormView.setVisibility(View.GONE);
    }

    private void hideAppInfo() {
        this.mAppInfoViewContent.setVisibility(View.GONE);
    }

    /**
     * Opened lazily once, with its file name taken from a string resource.
     */
    private SharedPreferences getLoginPreferences() {
        if (this.sharedPreferences == null) {
            this.sharedPreferences = getSharedPreferences(getString(R.string.preference_account_identifier_key), Context.MODE_PRIVATE);
        }
        return this.sharedPreferences;
    }

    private String getEmailFromSharedPreferences() {
        return getLoginPreferences().getString(getString(R.string.preference_account_email), null);
    }

    private String getUsernameFromSharedPreferences() {
        return getLoginPreferences().getString(getString(R.string.preference_account_username), null);
    }

    private boolean isUserLoggedIn() {
        String username = getUsernameFromSharedPreferences();
        return username != null && !username.isEmpty();
    }

    /**
     * Example: "abcd" has length 4, which is not greater than 4, so it is rejected; "abcde"
     * passes.
     */
    private boolean isPasswordValid(@NonNull String str) {
        if (str.isEmpty()) {
            return false;
        }
        return str.length() > PASSWORD_MIN_LENGTH;
    }

    /**
     * Only with a network connection: it sends the trimmed credentials, an empty phone, the
     * receiver and the INICIALIZAR process to AtualizacaoService. Without a connection the form is
     * restored with an error toast.
     */
    private void atualizarComBerranteWeb() {
        if (BioxUtils.isNetworkAvailable(getApplicationContext())) {
            showProgressDialog("Sincronização", null);

            String usuario = Objects.requireNonNull(edtUsername.getText()).toString();
            String senha = Objects.requireNonNull(edtPassword.getText()).toString();
            String email = Objects.requireNonNull(edtEmail.getText()).toString();

            usuario = usuario.trim();
            senha = senha.trim();
            email = email.trim();

            String fone = "";

            Intent intent = new Intent(Intent.ACTION_SYNC, null, this, AtualizacaoService.class);
            intent.putExtra("login", usuario);
            intent.putExtra("password", senha);
            intent.putExtra("email", email);
            intent.putExtra("fone", fone);
            intent.putExtra("receiver", mAtualizacaoReceiver);
            intent.putExtra("processo", AtualizacaoService.INICIALIZAR);
            // Counters are reset before the service starts, so the first EVENT_INICIAR works from
            // fresh values.
            iniciarSincronizacao();
            // Reuses the dialog opened two lines above and replaces its title and message.
            showProgressDialog("Inicialização", "Aguarde, estamos validando suas credenciais.");
            startService(intent);
        } else {
            BioxToastUtils.showErrorToast(this, "Não há conexão com a internet!");
            showLoginForm();
        }
    }

    /**
     * The percentage is computed first, but while countParcial is still -1 the plain title is
     * returned and the counter is set to 0. Example: countParcial 50 with countMaxima 200 gives
     * "Sincronização: 25%".
     */
    public String getTitulo() {
        final String porcentagem = BioxTextUtils.decimalFormatter(100.0 * countParcial / countMaxima);
        if (countParcial < 0) {
            countParcial = 0;
            return "Sincronização";
        } else {
            return "Sincronização: " + porcentagem + "%";
        }
    }

    private void iniciarSincronizacao() {
        countMaxima = 0;
        // -1 marks that getTitulo has not yet reset the counter for this sync.
        countParcial = -1;
        countApp = 0;
        countServer = 0;
    }

    /**
     * Maps each service event to the dialog text. The two error events hide the dialog, restore
     * the form and show the error toast. The send-error event only hides the dialog and shows a
     * toast. The finish event decides where the user goes next.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        int total;
        String titulo;
        String mensagem;
        switch (resultCode) {
            case AtualizacaoService.EVENT_INICIAR:
                //atualizar barra de progresso
                this.countApp = resultData.getInt("countApp", 0);
                this.countServer = resultData.getInt("countServer", 0);
                // The larger of the two counts is the denominator for the percentage in getTitulo.
                this.countMaxima = Math.max(this.countServer, this.countApp);
                // The dialog title changes only when there is something to sync; otherwise
                // countParcial stays at -1.
                if (this.countApp > 0 || this.countServer > 0) {
                    titulo = getTitulo();
                    mensagem = "Aguarde...";
                    showProgressDialog(titulo, mensagem);
                }
                break;

            case AtualizacaoService.EVENT_PREPARAR:
            case AtualizacaoService.EVENT_PREPARANDO:
                showProgressDialog(resultData.getString("preparar"));
                break;

            case AtualizacaoService.EVENT_PREPARADO:
                showProgressDialog(resultData.getString("preparado"));
                break;

            case AtualizacaoService.EVENT_ENVIAR:
                showProgressDialog(resultData.getString("enviar"));
                break;

            case AtualizacaoService.EVENT_ENVIADO:
                showProgressDialog(resultData.getString("enviado"));
                break;

            case AtualizacaoService.EVENT_ENVIO_ERRO:
                hideProgressDialog();
                BioxToastUtils.showErrorToast(this, (String) resultData.get("envio_erro"));
                break;

            case AtualizacaoService.EVENT_DELETAR:
                showProgressDialog(resultData.getString("deletar"));
                break;

            case AtualizacaoService.EVENT_DELETADO:
                showProgressDialog(resultData.getString("deletado"));
                break;

            case AtualizacaoService.EVENT_IMPORTAR:
                // A missing total reads as -1 and is ignored, as is zero; positive totals add to
                // the progress.
                total = resultData.getInt("total", -1);
                if (total > 0) {
                    this.countParcial += total;
                    showProgressDialog(resultData.getString("importar"));
                }
                break;

            case AtualizacaoService.EVENT_IMPORTANDO:
                mensagem = "processando " + resultData.getInt("parcial", 0) + " registros...";
                showProgressDialog(mensagem);
                break;

            case AtualizacaoService.EVENT_IMPORTADO:
                total = resultData.getInt("total", 0);
                titulo = getTitulo();
                mensagem = "processado " + total + " registros...";
                showProgressDialog(titulo, mensagem);
                break;

            case AtualizacaoService.EVENT_FINISH_SYNC:
                showProgressDialog("Sincronização", (String) resultData.get("mensagem"));
                // Keeps the finish message on screen for 500 ms before acting. If a current user
                // is set by then, the account is saved and the context defined. Otherwise the form
                // returns with a notice.
                new Handler().postDelayed(() -> {
                    hideProgressDialog();
                    if (Usuario.usuarioCorrente != null) {
                        saveCurrentSelectedAccountToSharedPreferences(Usuario.usuarioCorrente.getNome(), Usuario.usuarioCorrente.getEmail());
                        creator.definirContexto();
                        BioxToastUtils.showSuccessToast(LoginActivity.this, (String) resultData.get("mensagem"));
                    } else {
                        showLoginForm();
                        BioxToastUtils.showSuccessToast(LoginActivity.this, "Usuário não cadastrado! Obrigado por baixar o Berrante. Entre em contato com nossa equipe. Fone: (00) 00000-0000 Email: contato@empresa.example");
                    }
                }, 500);
                break;

            case AtualizacaoService.EVENT_IMPORTACAO_ERRO:
                hideProgressDialog();
                showLoginForm();
                BioxToastUtils.showErrorToast(this, (String) resultData.get("importacao_error"));
                break;

            case AtualizacaoService.EVENT_ERROR:
                hideProgressDialog();
                showLoginForm();
                BioxToastUtils.showErrorToast(this, (String) resultData.get("error"));
                break;

            case AtualizacaoService.EVENT_NOTIFICAR:
                showProgressDialog((String) resultData.get("percentual"), (String) resultData.get("mensagem"));
                break;

            default:
                break;
        }
    }

    /**
     * One dialog is created lazily and reused for every update. A null title keeps the previous
     * title, and a null message becomes "Aguarde...". The dialog cannot be dismissed by the user,
     * only by hideProgressDialog.
     */
    @Override
    void showProgressDialog(String title, String message) {
        if(berranteProgressDialog == null) {
            berranteProgressDialog = new BerranteProgressDialog(this);
        }
        if(title != null) {
            berranteProgressDialog.setTitle(title);
        }
        if(message != null) {
            berranteProgressDialog.setMessage(message);
        } else {
            berranteProgressDialog.setMessage("Aguarde...");
        }
        berranteProgressDialog.setIndeterminate(maxProgressBar == -1);
        berranteProgressDialog.setMax(maxProgressBar);
        berranteProgressDialog.setProgress(progress);

        berranteProgressDialog.setCancelable(false);
        berranteProgressDialog.setCanceledOnTouchOutside(false);

        berranteProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is not showing, which lets onResume call
     * it unconditionally.
     */
    @Override
    void hideProgressDialog() {
        if (berranteProgressDialog != null && berranteProgressDialog.isShowing()) {
            berranteProgressDialog.dismiss();
        }
    }

    /**
     * The 300 ms delay lets focus settle, so getCurrentFocus returns the view that holds focus
     * after the change, and its window token is used to close the keyboard.
     */
    private void hideKeyboard() {
        new Handler().postDelayed(() -> {
            View viewComFoco = getCurrentFocus();
            if (viewComFoco != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(viewComFoco.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 300);
    }

    /**
     * From API 30 (R) onward, all-files access is required. Below that, both read and write
     * storage permissions must be granted.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int readCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return readCheck == PackageManager.PERMISSION_GRANTED && writeCheck == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * On R and above, this opens the settings screen for this package and falls back to the
     * general all-files-access screen if that launch throws. Below R, it requests only write
     * access, under a request code that onActivityResult does not handle.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, 2296);
            } catch (Exception e) {
                BioxCrashUtils.logException(LoginActivity.class.getSimpleName(), e);
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 2296);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_READ);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2296: retorno da tela de acesso a todos os arquivos
        if (requestCode == 2296) {
            // Only the all-files-access case is checked here; the user gets a toast when access is
            // still missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    private String getDatabaseDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Environment.getDataDirectory() + "/user/0/br.com.pelmedor.bovitech/databases/";
        } else {
            return Environment.getDataDirectory() + "/data/br.com.pelmedor.bovitech/databases/";
        }
    }

    private void restaurarBackup() {
        // The archive must be at the root of external storage under this exact name.
        File backup = new File(Environment.getExternalStorageDirectory(), "berrante.7z");
        if (!backup.exists()) {
            BioxToastUtils.showErrorToast(this, "Arquivo de backup não encontrado!");
            return;
        }
        // Sugar ORM is shut down so the database is not held open while its files are replaced. It
        // is reinitialised afterwards whatever the extraction result; a status of 0 counts as
        // success.
        SugarContext.terminate();
        int status = BioxFileCompressionUtils.extractFile(backup, new File(getDatabaseDirectory()));
        SugarContext.init(getApplicationContext());
        if (status == 0) {
            BioxToastUtils.showSuccessToast(this, "Backup restaurado com sucesso!");
        } else {
            BioxToastUtils.showErrorToast(this, "Erro ao restaurar backup!");
        }
    }

    private static final int REQUEST_STORAGE_READ = 30;

    /**
     * Opens a fixed chat link through ACTION_VIEW. If no app can handle it or the launch throws,
     * the error is logged and the screen stays as it is.
     */
    private void openWhatsApp(String numeroDestino) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://wa.me/550000000000/?text=Olá,%20gostaria%20de%20conhecer%20o%20App%20Berrante!"));
            startActivity(intent);
        } catch (Exception e) {
            BioxCrashUtils.logException(LoginActivity.class.getSimpleName(), e);
            Log.e("WS", "ERROR_OPEN_MESSANGER"+ e.toString());
        }
    }

}
