/*
 * Builds a new mineral-supplement product measured in KG from map values, plus a ProdutoFabricado
 * linked to it and left in the EDITANDO_INGREDIENTES state. Only criar is called on the two DAOs;
 * no salvar call is made in this task. The result always reports salvou true and carries the
 * ProdutoFabricado.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.Produto;
import br.com.pelmedor.bovitech.domain.ProdutoDao;
import br.com.pelmedor.bovitech.domain.ProdutoDaoSugar;
import br.com.pelmedor.bovitech.domain.ProdutoFabricado;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDao;
import br.com.pelmedor.bovitech.domain.ProdutoFabricadoDaoSugar;
import br.com.pelmedor.bovitech.domain.type.EstadoProdutoFabricado;
import br.com.pelmedor.bovitech.domain.type.GrupoProduto;
import br.com.pelmedor.bovitech.domain.type.UnidadeMedida;
import br.com.valriza.domain.util.SingletonCache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SalvarCadastroProdutoTask extends AsyncTask<Object, Void, Map<String, Object>> {

    private WeakReference<Dispatcher> dispatcherWeakReference;

    public SalvarCadastroProdutoTask(final Dispatcher dispatcher) {
        this.dispatcherWeakReference = new WeakReference<>(dispatcher);
    }

    @Override
    protected Map<String, Object> doInBackground(final Object... params) {
        final Map<String, Object> resultado = new HashMap<>();

        final ProdutoDao produtoDao = SingletonCache.getInstance(ProdutoDaoSugar.class);
        final ProdutoFabricadoDao produtoFabricadoDao
                                    = SingletonCache.getInstance(ProdutoFabricadoDaoSugar.class);

        final Map<String, Object> parametros = (Map<String, Object>) params[0];

        final String nomeProduto = (String) parametros.get("extra_produto_name");
        // Must already be a Double in the map; any other type throws ClassCastException.
        final Double volumeBatida = (Double) parametros.get("extra_volume_embalagem");
        // Arrives as text and is parsed below with Double.parseDouble: "12.5" gives 12.5, while
        // null, "12,5" or other non-numeric text throws, failing the task since nothing here
        // catches it.
        final String estoqueMinimo = (String) parametros.get("extra_estoque_minimo");

        final Produto produto = produtoDao.criar();

        produto.setNome(nomeProduto);
        produto.setGrupoProduto(GrupoProduto.SUPLEMENTO_MINERAL);
        // The value read as volumeBatida becomes the product's embalagem volume.
        produto.setVolumeEmbalagem(volumeBatida);
        produto.setEstoqueMinimo(Double.parseDouble(estoqueMinimo));
        produto.setUnidadeMedida(UnidadeMedida.KG);
        // Consumption starts at zero for a new product.
        produto.setConsumoMedio(0D);

        final ProdutoFabricado produtoFabricado = produtoFabricadoDao.criar();
        // The fabricated product's own batida volume starts at 0, independent of the value read
        // from the map.
        produtoFabricado.setVolumeBatida(0D);
        produtoFabricado.setProduto(produto);
        produtoFabricado.setEstadoProdutoFabricado(EstadoProdutoFabricado.EDITANDO_INGREDIENTES);

        // Always true: any failure above throws instead of reaching this line.
        resultado.put("salvou", true);
        resultado.put("extra_produto_fabricado", produtoFabricado);

        return resultado;
    }

    @Override
    protected void onPostExecute(final Map<String, Object> resultado) {
        super.onPostExecute(resultado);

        final Dispatcher dispatcher = this.dispatcherWeakReference.get();

        if (dispatcher == null) return;

        dispatcher.dispatch("action_salvar_cadastro_produto", "extra_mapa", resultado);
    }
}
