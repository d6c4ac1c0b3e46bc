/*
 * Lets the user pick a PDF statement with the system document picker, shows the file's display
 * name and hands its URI to the actions creator, which reads it in the background. A click on the
 * field or the button runs procurarExtrato, which clears the previous statement and opens the
 * picker. onActivityResult sends an OK result to processURI, which reads the name and calls
 * startUploadExtratoService; that method opens a progress dialog. The outcome arrives over the
 * Otto bus: the success event calls updateUI, which shows the animal count from the store, and the
 * failure event closes the dialog and shows the error message.
 */
package br.com.pelmedor.bovitech.view.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CompraRastreadoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.store.CompraRastreadoStore;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * Fragment de importar extrato compra rastreado.
 *
 */

public class CompraRastreadoImportacaoExtratoFragment extends BioxBaseFragment<CompraRastreadoStore, CompraRastreadoActionsCreator> implements View.OnClickListener {

    // Campos da Interface.
    private ImageButton btnImportar;
    /**
     * Holds the chosen file's display name and also works as a click target for the picker;
     * processURI disables it once a name is shown.
     */
    private EditText edtDescricaoArquivo;
    /**
     * Shows the imported count. setInformationVisibility hides it while a new file is being
     * chosen.
     */
    private TextView tvInfo;

    // Intent Request Codes
    public static final int DOWNLOADS_REQUEST_CODE = 2;

    public static CompraRastreadoImportacaoExtratoFragment newInstance() { return new CompraRastreadoImportacaoExtratoFragment(); }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only an OK result for this request continues. If the picker is cancelled, the field
        // stays cleared and the info stays hidden as procurarExtrato left them.
        if (requestCode == DOWNLOADS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            processURI(resultData);
        }
    }

    @Override
    public void initDependencies() {
        // The store and the creator are both built from this one dispatcher, which links creator
        // actions to the store events this fragment subscribes to.
        dispatcher = Dispatcher.get(new Bus());
        store = CompraRastreadoStore.get(dispatcher);
        creator = CompraRastreadoActionsCreator.get(dispatcher);
    }

    @Override
    public void setUpCustomViews(View view) {
        edtDescricaoArquivo = view.findViewById(R.id.edt_descricao_arquivo);
        btnImportar = view.findViewById(R.id.button_importar_extrato);
        tvInfo = view.findViewById(R.id.tv_info);
    }

    @Override
    public void setUpLayoutListeners() {
        edtDescricaoArquivo.setOnClickListener(this);
        btnImportar.setOnClickListener(this);
    }

    @Override
    public void updateUI() {
        // Fecha o diálogo de progresso.
        hideProgressDialog();

        setInformationVisibility(true);
        // Both messages use the size of the store's extrato map. For example, a map with 12
        // entries gives "Importados: 12 animais" and "Foram importados 12 animais com sucesso".
        String mensagemImportados = String.format(Locale.getDefault(), "Importados: %d animais", store.getMapaExtrato().size());
        String mensagemSucesso = String.format(Locale.getDefault(), "Foram importados %d animais com sucesso", store.getMapaExtrato().size());
        // Puts back the normal background that procurarExtrato replaced with the transparent one.
        edtDescricaoArquivo.setBackground(getContext().getDrawable(R.drawable.edit_text));
        tvInfo.setText(mensagemImportados);
        BioxToastUtils.showSuccessToast(getContext(), mensagemSucesso);
    }

    @Override
    public int getFragmentLayout() { return R.layout.fragment_compra_rastreado_importacao_extrato; }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The field and the button fall through to the same case, so either one opens the
            // picker.
            case R.id.edt_descricao_arquivo:
            case R.id.button_importar_extrato:
                procurarExtrato();
                break;
            default:
                break;
        }
    }

    /**
     * Subscribe chamado para leitura de cada extrato.
     *
     * @param event Evento do dispatcher.
     */
    @Subscribe
    public void onCarregamentoExtratoRealizadoChange(CompraRastreadoStore.CarregamentoExtratoRealizadoChangeEvent event) { updateUI(); }

    /**
     * Subscribe chamado quando alguma falha ocorrer durante processo de leitura de extrato.
     *
     * @param event Evento do dispatcher.
     */
    @Subscribe
    public void onFalhaCarregamentoExtratoChange(CompraRastreadoStore.FalhaCarregamentoExtratoChangeEvent event) {
        // updateUI does not run on this path, so the dialog is closed here. The field keeps the
        // file name and stays disabled.
        hideProgressDialog();
        BioxToastUtils.showErrorToast(getContext(), event.getMensagem());
    }

    /**
     * Processa a uri obtida, e extrai os dados recolhendo o nome do arquivo.
     *
     * @param resultData Pacote enviado pelo Intent de seleção da pasta e arquivo.
     */
    private void processURI(Intent resultData) {
        // The URI comes from the picker result. If it is null, or the fragment has no context,
        // nothing happens and no upload starts.
        Uri uri = resultData.getData();
        Cursor cursor = null;
        try {
            Context context = getContext();
            ContentResolver contentResolver = null;
            if (context != null) {
                contentResolver = context.getContentResolver();
            }
            if (uri != null && contentResolver != null) {
                // With a null projection the query returns every column the provider offers.
                // getColumnIndexOrThrow then throws if DISPLAY_NAME is missing, and the catch
                // below handles it.
                cursor = contentResolver.query(uri, null, null, null, null);
                if (cursor != null) {
                    int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    // The return value of moveToFirst is not checked. On an empty cursor,
                    // getString throws and falls into the same catch.
                    cursor.moveToFirst();
                    edtDescricaoArquivo.setText(cursor.getString(nameIndex));
                    edtDescricaoArquivo.setEnabled(false);

                    // The upload starts only after the name is shown. Any exception thrown earlier
                    // in the try block skips it, so no progress dialog is left open.
                    startUploadExtratoService(uri);
                }
            }
        } catch (Exception e) {
            // Failures here are only logged, so the user sees no message and the field stays
            // empty.
            BioxCrashUtils.logException("compra rastreado importacao extrato process URI", e);
        } finally {
            // The cursor is closed on success and on exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Abre o seletor de arquivos para escolher o extrato em PDF.
     */
    private void procurarExtrato() {
        // Limpa os dados do extrato anterior.
        creator.limparExtrato();
        // Clears the old name and hides the count before the picker opens, so a stale result is
        // not shown while a new file is chosen.
        edtDescricaoArquivo.setText(null);
        edtDescricaoArquivo.setBackground(getContext().getDrawable(R.drawable.edit_text_transparent));
        setInformationVisibility(false);

        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT with the PDF MIME type limits the picker to PDF documents, and
        // createChooser wraps it with the chooser title.
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);

        startActivityForResult(Intent.createChooser(intent, "Select PDF"), DOWNLOADS_REQUEST_CODE);
    }

    /**
     * Dispara o serviço para leitura do extrato em plano de fundo.
     *
     * @param uri do extrato para ser lido.
     */
    private void startUploadExtratoService(final Uri uri) {
        // onActivityResult can run before the fragment is resumed. In that case the call is
        // re-posted every 500 ms until isResumed is true, with no retry limit, and only then is
        // the dialog shown and the upload started.
        if (isResumed()) {
            showProgressDialog("Importando extrato de animais vivos...");
            creator.startUploadExtratoService(uri);
        } else {
            new Handler().postDelayed(() -> startUploadExtratoService(uri), 500);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the text view's space, so the layout does not shift when
     * the count appears.
     */
    private void setInformationVisibility(boolean visible) {
        tvInfo.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

}
