/*
 * Builds the menu of supplementation sections that the current user may open. Each entry is added
 * only when the user DAO grants the matching permission key to Usuario.usuarioCorrente, so with
 * neither permission the list is empty.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.res.Resources;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.Section;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.UsuarioDao;
import br.com.valriza.domain.UsuarioDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;

public class SuplementacaoSectionActivity extends BioxSectionActivity {

    @Override
    protected ArrayList<Section> getSectionAdapterItems() {
        ArrayList<Section> sections = new ArrayList<>();

        Resources res = getResources();

        // Section 0 opens SuplementacaoActivity and needs "botao_suplementacao_salga_app". The ids
        // 0 and 1 are fixed per entry, not list positions, so a user with only the second
        // permission gets a single item with id 1.
        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_suplementacao_salga_app"))
            sections.add(new Section.Builder(0L, SuplementacaoActivity.class)
                    .withName(res.getString(R.string.title_activity_suplementacao))
                    .withImageSrc(R.drawable.ic_cocho_branco)
                    .build());

        if (getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_suplementacao_fabrica_app"))
            sections.add(new Section.Builder(1L, FabricaSuplementosActivity.class)
                    .withName(res.getString(R.string.title_activity_fabrica_suplementos))
                    .withImageSrc(R.drawable.ic_factory)
                    .build());

        return sections;
    }

    /**
     * Fetches the shared UsuarioDaoSugar instance from SingletonCache on every call.
     */
    private UsuarioDao getUsuarioDao(){
        return SingletonCache.getInstance(UsuarioDaoSugar.class);
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_suplementacao_agregado;
    }

}
