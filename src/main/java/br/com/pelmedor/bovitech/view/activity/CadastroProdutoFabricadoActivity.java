/*
 * Form screen that validates a manufactured product's name, package volume and minimum stock, then
 * asks the actions creator to save it. The store reports the outcome back as Bus events. The save
 * menu item triggers validation, which stops at the first bad field with an inline error and focus
 * on that field. Only when all fields pass is the data handed to creator.salvar. A success event
 * returns the saved product to the caller, when there is one, and closes the screen; an error
 * event either marks the name field or shows a toast.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.CadastroProdutoActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.store.CadastroProdutoStore;
import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.pelmedor.bovitech.util.BioxToastUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CadastroProdutoFabricadoActivity
        extends BioxBaseStoreActivity<CadastroProdutoStore, CadastroProdutoActionsCreator> {

    /**
     * Validation messages shown inline on the offending field; the two "minimo nao atingido" texts
     * are also reused when the number cannot be parsed at all.
     */
    private static final String ERROR_NOME_PRODUTO_VAZIO = "Nome do produto vazio.";
    private static final String ERROR_VOLUME_EMBALAGEM_VAZIO = "Volume embalagem vazio.";
    private static final String ERROR_VOLUME_EMBALAGEM_MINIMO_NAO_ATINGIDO = "Volume embalagem deve ser maior que 1 kg";
    private static final String ERROR_ESTOQUE_MINIMO_VAZIO = "Estoque minimo vazio.";
    private static final String ERROR_ESTOQUE_MINIMO_MINIMO_NAO_ATINGIDO = "Estoque minimo deve ser maior que 1 unidades";
    private static final String ERROR_NOME_PRODUTO_TAMANHO_INVALIDO = "Nome do produto muito curto. É necessario pelo menos 4 caracteres.";
    private static final String ERROR_NOME_PRODUTO_UTILIZADO = "Nome do produto já utilizado. Escolha outro nome ou selecione o produto na lista anterior.";

    /**
     * Public key under which the saved ProdutoFabricado is put in the result Intent, so a calling
     * activity can read it in its result callback.
     */
    public static final String EXTRA_RESULT_PRODUTO_FABRICADO = "EXTRA_PRODUTO";

    /**
     * Counted after trimming, so a name of "  abc " becomes "ABC", length 3, and is rejected.
     */
    private static final int MIN_NAME_LENGTH = 4;
    /**
     * The checks reject values strictly below these limits, so an entry of exactly 1 passes even
     * though the messages say "maior que 1".
     */
    private static final int MIN_VOLUME_EMBALAGEM = 1;
    private static final int MIN_QUANTIDADE_EMBALAGENS_MINIMA = 1;

    private EditText edtProductName;
    private EditText edtVolumeEmbalagem;
    private EditText edtEstoqueMinimo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        edtProductName = findViewById(R.id.cadastro_produtofabricado_nome_produto_content);
        edtVolumeEmbalagem = findViewById(R.id.cadastro_produtofabricado_volume_embalagem_content);
        edtEstoqueMinimo = findViewById(R.id.cadastro_produtofabricado_estoque_minimo_content);

        // Converts the name to capitals as it is typed; handleProductSave still uppercases it
        // again with the default locale before saving.
        BioxTextUtils.addAllCapsFilter(edtProductName);
    }

    @Override
    public void initDependencies() {
        // The dispatcher wraps a new Bus instance, and the store and creator are both obtained
        // from that same dispatcher, so the creator's actions reach this store.
        this.dispatcher = Dispatcher.get(new Bus());
        this.store = CadastroProdutoStore.get(dispatcher);
        this.creator = CadastroProdutoActionsCreator.get(dispatcher);
        // Starts initialization right away; the store answers with InicializacaoChangeEvent,
        // handled below.
        this.creator.inicializar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cadastro_produto, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items other than save are left to the base class; the save item is consumed by returning
        // true.
        if (item.getItemId() != R.id.action_salvar)
            return super.onOptionsItemSelected(item);

        handleProductSave();

        return true;
    }

    @Subscribe
    public void onIniticializarCadastroProdutoFinished(CadastroProdutoStore.InicializacaoChangeEvent event) {
        updateUI();
    }

    @Subscribe
    public void onSaveProdutoSuccessChangeEvent(CadastroProdutoStore.SalvarProdutoSuccessChangeEvent event) {
        BioxToastUtils.showSuccessToast(this, "Produto criado!");

        // getCallingActivity is non-null only when this screen was started for a result, so a
        // plain start just shows the toast and finishes without setting a result.
        if (getCallingActivity() != null) {
            Intent intentDto = new Intent();
            ProdutoFabricado produtoFabricado = store.getProdutoFabricado();
            // With a product in the store the caller gets RESULT_OK plus the product under
            // EXTRA_RESULT_PRODUTO_FABRICADO; without one it gets RESULT_CANCELED and an empty
            // Intent.
            if (produtoFabricado != null) {
                intentDto.putExtra(EXTRA_RESULT_PRODUTO_FABRICADO, produtoFabricado);
                setResult(RESULT_OK, intentDto);
            } else {
                setResult(RESULT_CANCELED, intentDto);
            }
        }

        finish();
    }

    @Subscribe
    public void onSaveProdutoErrorChangeEvent(CadastroProdutoStore.SalvarProdutoErrorChangeEvent event) {
        String message = event.getErrorMessage();
        // A duplicate-name error from the store is recognised by this substring and shown on the
        // name field; any other error text goes to a toast prefixed with a generic message.
        if (message.contains("Nome já utilizado por outro registro!")) {
            setErrorAndRequestFocus(edtProductName, ERROR_NOME_PRODUTO_UTILIZADO);
        } else {
            BioxToastUtils.showErrorToast(this, "Error ao salvar produto. " + message);
        }
    }

    private void setErrorAndRequestFocus(EditText editText, String message) {
        editText.setError(message);
        editText.requestFocus();
    }

    private void handleProductSave() {
        // The name is trimmed and uppercased before any check, so empty and length checks see the
        // same text that gets saved.
        String nomeProduto = edtProductName.getText().toString().trim().toUpperCase(Locale.getDefault());
        if (nomeProduto.equalsIgnoreCase("")) {
            setErrorAndRequestFocus(edtProductName, ERROR_NOME_PRODUTO_VAZIO);
            return;
        }
        if (nomeProduto.length() < MIN_NAME_LENGTH) {
            setErrorAndRequestFocus(edtProductName, ERROR_NOME_PRODUTO_TAMANHO_INVALIDO);
            return;
        }

        String volumeEmbaladem = edtVolumeEmbalagem.getText().toString().trim();
        if (volumeEmbaladem.equalsIgnoreCase("")) {
            setErrorAndRequestFocus(edtVolumeEmbalagem, ERROR_VOLUME_EMBALAGEM_VAZIO);
            return;
        }
        Double volumeEmbalagemDouble;
        try {
            // A comma is accepted as decimal separator: "1,5" becomes "1.5" and parses to 1.5,
            // which passes; "0,5" parses to 0.5 and is rejected below.
            volumeEmbalagemDouble = Double.parseDouble(volumeEmbaladem.replace(",", "."));
        } catch (NumberFormatException e) {
            setErrorAndRequestFocus(edtVolumeEmbalagem, ERROR_VOLUME_EMBALAGEM_MINIMO_NAO_ATINGIDO);
            return;
        }
        if (volumeEmbalagemDouble < MIN_VOLUME_EMBALAGEM) {
            setErrorAndRequestFocus(edtVolumeEmbalagem, ERROR_VOLUME_EMBALAGEM_MINIMO_NAO_ATINGIDO);
            return;
        }

        String estoqueMinimo = edtEstoqueMinimo.getText().toString().trim();
        if (estoqueMinimo.equalsIgnoreCase("")) {
            setErrorAndRequestFocus(edtEstoqueMinimo, ERROR_ESTOQUE_MINIMO_VAZIO);
            return;
        }
        Double estoqueMinimoDouble;
        try {
            // Same parsing rule as the volume: "2,0" becomes 2.0; text such as "abc" fails to
            // parse and gets the minimum-stock message.
            estoqueMinimoDouble = Double.parseDouble(estoqueMinimo.replace(",", "."));
        } catch (NumberFormatException e) {
            setErrorAndRequestFocus(edtEstoqueMinimo, ERROR_ESTOQUE_MINIMO_MINIMO_NAO_ATINGIDO);
            return;
        }
        if (estoqueMinimoDouble < MIN_QUANTIDADE_EMBALAGENS_MINIMA) {
            setErrorAndRequestFocus(edtEstoqueMinimo, ERROR_ESTOQUE_MINIMO_MINIMO_NAO_ATINGIDO);
            return;
        }

        // Volume is stored as a Double, while minimum stock is stored as its String form, so 2
        // entered becomes "2.0".
        Map<String, Object> extras = new HashMap<>();
        extras.put("extra_produto_name", nomeProduto);
        extras.put("extra_volume_embalagem", volumeEmbalagemDouble);
        extras.put("extra_estoque_minimo", estoqueMinimoDouble.toString());
        creator.salvar(extras);
    }

    @Override
    public int getActivityLayoutResource() {
        return R.layout.activity_cadastro_produto;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_cadastro_produto;
    }

    private void updateUI() {

    }
}
