/*
 * Lists the reproductive-control sections, birth control and reproductive handling, that the
 * current user has permission to open. It also reveals a reversal menu item when the user holds
 * that permission. It builds its own dispatcher, store and creator in onCreate, and registers
 * itself and the store on the dispatcher only while resumed. Picking the reversal item asks the
 * creator for an unfinished birth control, and one of two store events answers: a toast saying one
 * is still open, or a move to EstornoControleReprodutivoNascimentoActivity.
 */
package br.com.pelmedor.bovitech.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.action.ControleReprodutivoGenericActionsCreator;
import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.model.Section;
import br.com.pelmedor.bovitech.store.ControleReprodutivoGenericStore;
import br.com.pelmedor.bovitech.util.BioxToastUtils;
import br.com.valriza.domain.Usuario;
import br.com.valriza.domain.UsuarioDao;
import br.com.valriza.domain.UsuarioDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ControleReprodutivoSectionActivity extends BioxSectionActivity {

    private Dispatcher dispatcher;
    private ControleReprodutivoGenericStore store;
    private ControleReprodutivoGenericActionsCreator creator;

    @Override
    public int getToolbarTitleResource() {
        return R.string.title_activity_controle_reprodutivo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onResume, which throws IllegalStateException while the dispatcher or
        // store is null.
        initDependencies();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(this.dispatcher == null)
            throw new IllegalStateException("you forget to set the dispatcher on the initDependencies");
        // The activity and the store are registered in this order, and onPause unregisters them in
        // the same order.
        dispatcher.register(this);

        if(this.store == null)
            throw new IllegalStateException("you forget to set the store on the initDependencies");
        dispatcher.register(this.store);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(this.dispatcher == null)
            throw new IllegalStateException("you forget to set the dispatcher on the initDependencies");
        dispatcher.unregister(this);

        if(this.store == null)
            throw new IllegalStateException("you forget to set the store on the initDependencies");
        dispatcher.unregister(this.store);
    }

    @Override
    protected ArrayList<Section> getSectionAdapterItems() {
        ArrayList<Section> sections = new ArrayList<>();

        // Each section is added only when UsuarioDao grants its permission key to
        // Usuario.usuarioCorrente. The ids 0 and 1 are fixed, so a user holding only the second
        // permission gets one section with id 1.
        if(getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_reprodutivo_nascimento_app")) {
            sections.add(new Section.Builder(0L, ControleReprodutivoNascimentoActivity.class)
                    .withName(getResources().getString(R.string.title_activity_controle_reprodutivo_nascimento))
                    .withImageSrc(R.drawable.ic_nascimento)
                    .build());
        }

        if(getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_reprodutivo_manejo_reprodutivo_app")) {
            sections.add(new Section.Builder(1L, ManejoControleReprodutivoActivity.class)
                    .withName(getResources().getString(R.string.title_activity_manejo_reprodutivo))
                    .withImageSrc(R.drawable.ic_manejo_reprodutivo)
                    .build());
        }
        return sections;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_controle_reprodutivo_section, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This only ever turns the item on, and its starting visibility comes from the menu
        // resource.
        if(this.getUsuarioDao().permitido(Usuario.usuarioCorrente.getId(), "botao_reprodutivo_estorno_nascimento_app")) {
            menu.findItem(R.id.action_estonar).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_estonar) {
            this.showProgressDialog();
            // The progress dialog is hidden by either store subscriber below.
            creator.obterControleReprodutivoNascimentoNaoConcluido();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Returning true consumes the reversal item, while every other item goes to the
        // superclass.
        return true;
    }

    @Subscribe
    public void onControleReprodutivoNascimentoNaoConcluidoChangeEvent(ControleReprodutivoGenericStore.ControleReprodutivoNascimentoNaoConcluidoChangeEvent event) {
        hideProgressDialog();
        BioxToastUtils.showInfoToast(this, "existe um controle de nascimento em aberto.");
    }

    @Subscribe
    public void onControleReprodutivoNascimentoAbrirEstornoChangeEvent(ControleReprodutivoGenericStore.ControleReprodutivoNascimentoAbrirEstornoChangeEvent event) {
        hideProgressDialog();
        transitionToActivity(EstornoControleReprodutivoNascimentoActivity.class);
    }

    private void initDependencies() {
        // Each onCreate builds a fresh Bus, and store and creator share this one dispatcher.
        this.dispatcher = Dispatcher.get(new Bus());
        this.store = ControleReprodutivoGenericStore.get(dispatcher);
        this.creator = ControleReprodutivoGenericActionsCreator.get(dispatcher);
    }

    private UsuarioDao getUsuarioDao() {
        // Fetched from SingletonCache on each call instead of being kept in a field.
        return SingletonCache.getInstance(UsuarioDaoSugar.class);
    }
}
