/*
 * Runs the data synchronization screen: the button checks for a network connection, shows a
 * progress dialog and starts AtualizacaoService with the current user's name, password and a
 * result receiver. The service then reports progress through onReceiveResult, which rewrites the
 * dialog's title and message, adds processed totals to the counters, and hides the dialog with a
 * toast on errors or on finish. The receiver points at this activity only between onResume and
 * onPause. While the user's initialization status is Iniciada, the back key opens a warning dialog
 * instead of leaving.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.receiver.BioxBaseResultReceiver;
import br.com.pelmedor.bovitech.receiver.BioxResultReceiver;
import br.com.pelmedor.bovitech.service.AtualizacaoService;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.pelmedor.bovitech.util.BioxUtils;
import br.com.pelmedor.bovitech.view.dialog.BerranteProgressDialog;
import br.com.valriza.domain.Usuario;

public class SincronizacaoActivity extends BioxRawActivity
        implements View.OnClickListener, BioxBaseResultReceiver.ReceiverInterface {

    /**
     * Created lazily by showProgressDialog and reused for every update, so each event only changes
     * the title and message of one dialog.
     */
    private BerranteProgressDialog berranteProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Se vier o parâmetro RETOMAR_SINC aberta uma mensagem orientando a concluir a ação!
        Boolean retomada = getIntent().getBooleanExtra("RETOMAR_SINC", Boolean.FALSE);

        // The extra defaults to false, so a plain launch shows no warning; the Boolean is unboxed
        // here.
        if (retomada) {
            String msg_titulo = "INICIALIZAÇÃO NÃO FINALIZADA!";
            String msg_conteudo = "Necessário terminar inicialização para uso do aplicativo! Clique no botão 'SINCRONIZAR' para retomar a inicialização dos dados! ";
            abrirAlertDialog(msg_titulo, msg_conteudo);
        }
        // Created before any click can happen, because sincronizar puts this receiver into the
        // service intent; the Handler is bound to the main thread's looper, where onCreate runs.
        resultReceiver = new BioxResultReceiver(new Handler());
        setupLayout();
    }

    /**
     * Inflates dialog_biox, fills its title and message views, and wires its own OK button to
     * dismiss the dialog; the dialog does not return a result to the caller.
     */
    private void abrirAlertDialog(String title, String msg) {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_biox, null);
        dialogBuilder.setView(dialogView);

        TextView txtTitulo = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView txtMensagem = (TextView) dialogView.findViewById(R.id.dialog_mensagem);
        Button buttonOK = (Button) dialogView.findViewById(R.id.button_ok);

        txtTitulo.setText(title);
        txtMensagem.setText(msg);

        final android.app.AlertDialog alertDialog = dialogBuilder.create();

        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(true);

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Only the Iniciada status blocks leaving; a null status or any other value falls through
        // to the normal back behaviour. usuarioCorrente itself is not checked for null here.
        if (Usuario.usuarioCorrente.getStatusInicializacao() != null &&  Usuario.usuarioCorrente.getStatusInicializacao().equals(Usuario.StatusInicializacao.Iniciada)) {
            String msg_titulo = "INICIALIZAÇÃO NÃO FINALIZADA!";
            String msg_conteudo = "Necessário terminar inicialização para uso do aplicativo! Clique no botão 'SINCRONIZAR' para retomar a inicialização dos dados! ";
            abrirAlertDialog(msg_titulo, msg_conteudo);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaching here, and clearing in onPause, keeps results from being routed to this
        // activity while it is not in the foreground.
        resultReceiver.setReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resultReceiver.setReceiver(null);
    }

    /***
     * Método responsável por criar o layout da activity
     */
    private void setupLayout() {
        Button btnSincronizar = (Button) findViewById(R.id.btn_sincronizar);
        btnSincronizar.setOnClickListener(this);
    }

    /**
     * Método responsável por atualizar os dados antes de inicializar a aplicação
     */
    private void sincronizar() {
        // Without a network nothing is started: any open dialog is hidden and an error toast is
        // shown.
        if (BioxUtils.isNetworkAvailable(getApplicationContext())) {
            // A null message makes showProgressDialog fall back to "Aguarde...".
            showProgressDialog("Sincronização", null);

            // criar um intent para a atualização de dados e cargas iniciais.
            Intent intent = new Intent(Intent.ACTION_SYNC, null, this, AtualizacaoService.class);
            intent.putExtra("login", Usuario.usuarioCorrente.getNome());
            intent.putExtra("password", Usuario.usuarioCorrente.getSenha());
            intent.putExtra("receiver", resultReceiver);
            intent.putExtra("processo", AtualizacaoService.SINCRONIZAR);

            // Counters are reset before the service starts, so totals from an earlier run do not
            // leak into this one.
            iniciarSincronizacao();

            showProgressDialog("Sincronização", "Aguarde, verificando logs de replicação...");
            // The service is started only after the dialog shows the replication message; further
            // updates come back through onReceiveResult.
            startService(intent);
        } else {
            hideProgressDialog();
            BioxToastUtils.showErrorToast(this, "Não há conexão com a internet!");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sincronizar:
                sincronizar();
                break;
        }
    }

    /**
     * countMaxima is the sum of countApp and countServer from EVENT_INICIAR; countParcial adds the
     * totals from EVENT_ENVIADO and EVENT_IMPORTAR and starts at -1 to mean no progress reported
     * yet.
     */
    int countParcial, countMaxima, countApp, countServer;

    private void iniciarSincronizacao() {
        countMaxima = 0;
        // -1 makes the first getTitulo call answer 0% and clamp the counter to 0.
        countParcial = -1;
        countApp = 0;
        countServer = 0;
    }

    public String getTitulo() {
        // The percentage is computed in floating point before the sign check; for example,
        // countParcial 30 and countMaxima 120 give 25.0, formatted by decimalFormatter.
        String percentualProcessado = BioxTextUtils.decimalFormatter((countParcial * 100.0) / countMaxima);
        // First call after a reset: -1 becomes 0 and "Sincronização: 0%" is returned. Later totals
        // are then added from zero, e.g. an EVENT_ENVIADO total of 50 with a maximum of 200 yields
        // 25%.
        if (countParcial < 0) {
            countParcial = 0;
            return "Sincronização: 0%";
        } else {
            return "Sincronização: " + percentualProcessado + "%";
        }
    }

    /**
     * Método responsável por receber atualizações do {@link AtualizacaoService} durante o processamento da
     * atualização e carga iniciais dos dados
     * @param resultCode código do retorno
     * @param resultData parâmetros do retorno
     */
    @Override
    public void onReceiveResult(int resultCode, final Bundle resultData) {
        switch (resultCode) {
            case AtualizacaoService.EVENT_INICIAR: {
                countApp = resultData.getInt("countApp", 0);
                countServer = resultData.getInt("countServer", 0);

                // For example, countApp 40 and countServer 160 give a maximum of 200 items for the
                // percentage.
                countMaxima = countApp + countServer;

                // When both counts are zero the dialog keeps its previous title and message.
                if (countMaxima > 0) {
                    showProgressDialog(getTitulo(), "Aguarde...");
                }
            }
            break;
            case AtualizacaoService.EVENT_PREPARAR: {
                // Uses the one-argument showProgressDialog from the base class, which this class
                // does not override.
                showProgressDialog(resultData.getString("preparar"));
            }
            break;

            case AtualizacaoService.EVENT_PREPARANDO: {
                showProgressDialog(resultData.getString("preparar"));
            }
            break;

            case AtualizacaoService.EVENT_PREPARADO: {
                showProgressDialog(resultData.getString("preparado"));
            }
            break;

            case AtualizacaoService.EVENT_ENVIAR: {
                showProgressDialog(resultData.getString("enviar"));
            }
            break;

            case AtualizacaoService.EVENT_ENVIADO: {
                // Defaulting to -1 and adding only positive values means a missing or zero total
                // leaves the progress unchanged.
                int total_enviado = resultData.getInt("total", -1);
                if (total_enviado > 0) {
                    countParcial += total_enviado;
                }
                showProgressDialog(resultData.getString("enviado"));
            }
            break;

            case AtualizacaoService.EVENT_ENVIO_ERRO: {
                hideProgressDialog();
                BioxToastUtils.showErrorToast(this, (String) resultData.get("envio_erro"));
            }
            break;

            case AtualizacaoService.EVENT_DELETAR: {
                showProgressDialog(resultData.getString("deletar"));
            }
            break;

            case AtualizacaoService.EVENT_DELETADO: {
                showProgressDialog(resultData.getString("deletado"));
            }
            break;

            case AtualizacaoService.EVENT_IMPORTAR: {
                int total_importado = resultData.getInt("total", -1);
                if (total_importado > 0) {
                    countParcial += total_importado;
                }
                showProgressDialog(resultData.getString("importar"));
            }
            break;

            case AtualizacaoService.EVENT_IMPORTANDO: {
                int parcial = resultData.getInt("parcial", 0);
                // Only the message changes here; the title keeps the last percentage shown.
                showProgressDialog("processando " + parcial + " registros...");
            }
            break;

            case AtualizacaoService.EVENT_IMPORTADO: {
                int total = resultData.getInt("total", 0);
                // Refreshes the title with the percentage built from the totals added so far.
                showProgressDialog(getTitulo(), "processado " + total + " registros...");
            }
            break;

            case AtualizacaoService.EVENT_FINISH_SYNC: {
                // The final message is shown first, then after 500 ms the main-thread handler
                // hides the dialog and repeats the message as a success toast; resultData is final
                // so the Runnable can read it.
                showProgressDialog("Sincronização", (String) resultData.get("mensagem"));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        BioxToastUtils.showSuccessToast(SincronizacaoActivity.this, (String)resultData.get("mensagem"));
                    }
                }, 500);

            }
            break;
            case AtualizacaoService.EVENT_IMPORTACAO_ERRO: {
                hideProgressDialog();
                BioxToastUtils.showErrorToast(this, (String) resultData.get("importacao_erro"));
            }
            break;

            case AtualizacaoService.EVENT_ERROR: {
                hideProgressDialog();
                BioxToastUtils.showErrorToast(this, (String) resultData.get("error"));
            }
            break;

            case AtualizacaoService.EVENT_NOTIFICAR: {
                String percentual = (String) resultData.get("percentual");
                String mensagem = (String) resultData.get("mensagem");
                // The service supplies the title text directly as percentual; a null value keeps
                // the previous title.
                showProgressDialog(percentual, mensagem);
            }
            break;

            default:
                break;
        }
    }

    @Override
    void showProgressDialog(String title, String message) {
        if (berranteProgressDialog == null) {
            berranteProgressDialog = new BerranteProgressDialog(this);
        }

        if (title != null) {
            berranteProgressDialog.setTitle(title);
        }

        if (message != null) {
            berranteProgressDialog.setMessage(message);
        } else {
            berranteProgressDialog.setMessage("Aguarde...");
        }

        berranteProgressDialog.setCancelable(false);
        berranteProgressDialog.setCanceledOnTouchOutside(false);

        berranteProgressDialog.show();
    }

    @Override
    void hideProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (berranteProgressDialog != null && berranteProgressDialog.isShowing()) {
            berranteProgressDialog.dismiss();
        }
    }

    // Utilizado para gerenciar o retorno do AtualizacaoService
    private BioxResultReceiver resultReceiver;

    @Override
    public int getActivityLayoutResource() {
        // This layout must contain btn_sincronizar, which setupLayout looks up.
        return R.layout.activity_sincronizacao;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_sincronizacao;
    }
}
