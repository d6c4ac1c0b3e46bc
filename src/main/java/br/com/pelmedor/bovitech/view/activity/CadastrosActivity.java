/*
 * Builds the list of registration sections for the shared section screen. Each entry pairs a
 * numeric id, the activity class it opens, a title taken from string resources and an icon.
 */
package br.com.pelmedor.bovitech.view.activity;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.model.Section;

import java.util.ArrayList;

public class CadastrosActivity extends BioxSectionActivity {

    @Override
    protected ArrayList<Section> getSectionAdapterItems() {
        // A fresh list is built on every call, and it keeps the order of the add calls below.
        ArrayList<Section> items = new ArrayList<>();

        // Most entries share the same write icon; only the bull and rain-gauge entries use their
        // own drawables.
        items.add(new Section.Builder(0, ParametroProdutivoActivity.class)
                .withName(getResources().getString(R.string.title_activity_parametro_produtivo))
                .withImageSrc(R.drawable.ic_menu_identificacao_write)
                .build());

        items.add(new Section.Builder(1, CrudProdutorActivity.class)
                .withName(getResources().getString(R.string.title_activity_produtor))
                .withImageSrc(R.drawable.ic_menu_identificacao_write)
                .build());

        items.add(new Section.Builder(2, CrudFabricanteActivity.class)
                .withName(getResources().getString(R.string.title_activity_crud_fabricante))
                .withImageSrc(R.drawable.ic_menu_identificacao_write)
                .build());

        items.add(new Section.Builder(3, CrudMedicamentoActivity.class)
                .withName(getResources().getString(R.string.title_activity_crud_medicamento))
                .withImageSrc(R.drawable.ic_menu_identificacao_write)
                .build());

        // Ids are not contiguous: they run 0 to 3, then 7 to 12, so ids 4 to 6 appear in none of
        // these entries.
        items.add(new Section.Builder(7, CrudLocalidadeActivity.class)
                .withName(getResources().getString(R.string.title_activity_crud_localidade))
                .withImageSrc(R.drawable.ic_menu_identificacao_write)
                .build());

        items.add(new Section.Builder(8, CrudFazendaActivity.class)
                .withName(getResources().getString(R.string.title_activity_fazenda))
                .withImageSrc(R.drawable.ic_menu_identificacao_write)
                .build());

        items.add(new Section.Builder(9, CrudCidadeActivity.class)
                .withName(getResources().getString(R.string.title_activity_cidade))
                .withImageSrc(R.drawable.ic_menu_identificacao_write)
                .build());

        items.add(new Section.Builder(10, CrudProtocoloActivity.class)
                .withName(getResources().getString(R.string.title_activity_crud_protocolo))
                .withImageSrc(R.drawable.ic_menu_identificacao_write)
                .build());

        items.add(new Section.Builder(11, CrudTouroActivity.class)
                .withName(getResources().getString(R.string.title_activity_crud_touro))
                .withImageSrc(R.drawable.ic_bull)
                .build());

        items.add(new Section.Builder(12, CrudPluviometroActivity.class)
                .withName(getResources().getString(R.string.title_activity_crud_pluviometro))
                .withImageSrc(R.drawable.ic_rain_gauge)
                .build());

        return items;
    }

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_cadastros;
    }
}
