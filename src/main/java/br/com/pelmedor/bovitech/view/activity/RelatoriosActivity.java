/*
 * Builds the menu of report sections shown by the section base activity. Each entry pairs a
 * numeric id with the activity it opens, a title string and the same identification icon. The
 * reidentification entry (id 3) is added only when the current farm takes part in SISBOV. The list
 * therefore holds either eight or nine entries, kept in insertion order.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.content.res.Resources;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.model.Section;

import java.util.ArrayList;

public class RelatoriosActivity extends BioxSectionActivity {
    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_relatorios;
    }

    @Override
    protected ArrayList<Section> getSectionAdapterItems() {
        // Entries are appended in display order; the first Builder argument is the section id,
        // running 0 to 8.
        ArrayList <Section> items = new ArrayList<>();
        Resources resources = getResources();

        items.add(new Section.Builder(0, PlanilhaIdentificacaoActivity.class)
                .withName(resources.getString(R.string.title_activity_planilha_identificacao))
                .withImageSrc(R.drawable.ic_menu_identificacao)
                .build()
        );

        items.add(new Section.Builder(1, ComunicadoEntradaActivity.class)
                .withName(resources.getString(R.string.title_activity_comunicado_entrada))
                .withImageSrc(R.drawable.ic_menu_identificacao)
                .build()
        );

        items.add(new Section.Builder(2, ComunicadoNascimentoActivity.class)
                .withName(resources.getString(R.string.title_activity_comunicado_nascimento))
                .withImageSrc(R.drawable.ic_menu_identificacao)
                .build());

        // Fazenda.fazendaCorrente is read directly, so the current farm must be set before the
        // sections are built. When the farm does not take part in SISBOV, the ids run 0, 1, 2, 4,
        // 5, 6, 7, 8 and leave a gap at 3.
        if (Fazenda.fazendaCorrente.getParticipaSisbov()) {
            items.add(new Section.Builder(3, ComunicadoReidentificacaoActivity.class)
                    .withName(resources.getString(R.string.title_activity_comunicado_reidentificacao))
                    .withImageSrc(R.drawable.ic_menu_identificacao)
                    .build()
            );
        }

        items.add(new Section.Builder(4, ComunicadoSaidaActivity.class)
                .withName(resources.getString(R.string.title_activity_comunicado_saida))
                .withImageSrc(R.drawable.ic_menu_identificacao)
                .build());

        items.add(new Section.Builder(5, ComunicadoMorteActivity.class)
                .withName(resources.getString(R.string.title_activity_comunicado_morte))
                .withImageSrc(R.drawable.ic_menu_identificacao)
                .build()
        );

        items.add(new Section.Builder(6, DiaEletronicoActivity.class)
                .withName(resources.getString(R.string.title_activity_dia_eletronico))
                .withImageSrc(R.drawable.ic_menu_identificacao)
                .build()
        );

        items.add(new Section.Builder(7, SolicitacaoAlteracaoAnimalActivity.class)
                .withName(resources.getString(R.string.title_activity_solicitacao_alteracao_animal))
                .withImageSrc(R.drawable.ic_menu_identificacao)
                .build()
        );

        items.add(new Section.Builder(8, SolicitacaoCancelamentoBrincoActivity.class)
                .withName(resources.getString(R.string.title_activity_solicitacao_cancelamento_brinco))
                .withImageSrc(R.drawable.ic_menu_identificacao)
                .build()
        );

        // Eight sections for a farm outside SISBOV, nine for one that takes part.
        return  items;
    }
}
