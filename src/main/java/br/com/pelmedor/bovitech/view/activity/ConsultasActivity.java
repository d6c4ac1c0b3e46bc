/*
 * Builds the grid of query shortcuts the current user may open. Each of nine candidate sections is
 * added only when the user DAO grants the current user that section's permission key. Sections
 * keep a fixed order and fixed ids from 0 to 8, and each tile carries the name, icon and activity
 * it launches.
 */
package br.com.pelmedor.bovitech.view.activity;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.Section;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.UsuarioDao;
import br.com.valriza.domain.UsuarioDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;

public class ConsultasActivity extends BioxSectionActivity {


    /**
     * Empty on purpose, so this menu defines no window animations.
     */
    @Override
    protected void setUpWindowAnimations() {
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_consultas;
    }

    @Override
    public boolean useGridLayout() {
        // Sections are laid out as a grid rather than a single list.
        return true;
    }

    @Override
    protected ArrayList<Section> getSectionAdapterItems() {
        ArrayList<Section> sections = new ArrayList<>();
        // Each tile checks permitido with the current user's id and its own button key. A denied
        // key just leaves that tile out, so a user with no grants gets an empty list. Ids do not
        // shift when tiles are skipped: if only Produtos and Chuva are allowed, the list holds ids
        // 6 and 8.
        if (getUsuarioDao().permitido(
                Usuario.usuarioCorrente.getId(), "botao_consultas_consultaAnimal_app"))
            sections.add(new Section.Builder(0L, ConsultaAnimalActivity.class).withName("Consulta Animal").withImageSrc(R.drawable.ic_manejo_animal).build());
        if (getUsuarioDao().permitido(
                Usuario.usuarioCorrente.getId(), "botao_consultas_faixaEtaria_app"))
            sections.add(new Section.Builder(1L, ConsultaCategoriaFaixaEtariaActivity.class).withName("Faixa Etária").withImageSrc(R.drawable.ic_search).build());
        if (getUsuarioDao().permitido(
                Usuario.usuarioCorrente.getId(), "botao_consultas_pesagens_app"))
            sections.add(new Section.Builder(2L, RelatorioConsultaPesagemActivity.class).withName("Pesagens").withImageSrc(R.drawable.ic_search).build());
        if (getUsuarioDao().permitido(
                Usuario.usuarioCorrente.getId(), "botao_consultas_estoquePorLocalidade_app"))
            sections.add(new Section.Builder(3L, EstoquePorLocalidadeActivity.class).withName("Estoque por Localidade").withImageSrc(R.drawable.ic_search).build());
        if (getUsuarioDao().permitido(
                Usuario.usuarioCorrente.getId(), "botao_consultas_contagem_app"))
            sections.add(new Section.Builder(4L, ContagemAnimalActivity.class).withName("Contagem").withImageSrc(R.drawable.ic_search).build());
        // The Suplementação tile launches ConsultaSalgaActivity.
        if (getUsuarioDao().permitido(
                Usuario.usuarioCorrente.getId(), "botao_consultas_suplementacao_app"))
            sections.add(new Section.Builder(5L, ConsultaSalgaActivity.class).withName("Suplementação").withImageSrc(R.drawable.ic_cocho_branco).build());
        if (getUsuarioDao().permitido(
                Usuario.usuarioCorrente.getId(), "botao_consultas_produtos_app"))
            sections.add(new Section.Builder(6L, ConsultaProdutosActivity.class).withName("Produtos").withImageSrc(R.drawable.bag_mask).build());
        if (getUsuarioDao().permitido(
                Usuario.usuarioCorrente.getId(), "botao_consultas_reprodutivo_app"))
            sections.add(new Section.Builder(7L, ConsultaControleReprodutivoActivity.class).withName("Reprodutivo").withImageSrc(R.drawable.ic_manejo_reprodutivo).build());
        if (getUsuarioDao().permitido(
                Usuario.usuarioCorrente.getId(), "botao_consultas_chuva_app"))
            sections.add(new Section.Builder(8L, ConsultaChuvaActivity.class).withName("Chuva").withImageSrc(R.drawable.rainy_day_svgrepo_com).build());
        return sections;
    }

    private UsuarioDao getUsuarioDao() {
        // Fetched from SingletonCache on each call, keyed by the UsuarioDaoSugar class.
        return SingletonCache.getInstance(UsuarioDaoSugar.class);
    }
}
