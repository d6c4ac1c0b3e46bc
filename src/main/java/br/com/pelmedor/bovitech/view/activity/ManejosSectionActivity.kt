package br.com.pelmedor.bovitech.view.activity

import android.view.Menu
import android.view.MenuItem
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.Section
import br.com.valriza.domain.Usuario
import br.com.valriza.domain.UsuarioDao
import br.com.valriza.domain.UsuarioDaoSugar
import br.com.valriza.domain.util.SingletonCache
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Classe que representa a inicialização do módulo de manejos
 * para a Aplicação.
 */
class ManejosSectionActivity : BioxSectionActivity() {

    /**
     * Adiciona o item do menu principal.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Inflated before delegating; the base class's return value decides whether the menu is
        // shown.
        menuInflater.inflate(R.menu.menu_manejos, menu)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Método chamado logo antes do menu ser exibido para o usuário.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Verifica qual opção do menu o usuário selecionou.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Only this id is handled here, but every selection, matched or not, is still passed
            // to the base class below.
            R.id.action_gerar_logs_manejo_curral -> openEstornoManejoCurralActivity()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Método responsável por abrir o módulo de geração de logs de Manejo de Curral.
     */
    fun openEstornoManejoCurralActivity(): Job = GlobalScope.launch(Dispatchers.Main) {
        // Runs on the main dispatcher because starting an activity touches the UI; the returned
        // Job lets a caller cancel or wait for it.
        transitionToActivity(GerarLogsManejoCurralActivity::class.java)
    }

    /**
     * Recupera os itens da section da tela e retornar.
     * A representação é feita através da classe de suporte Section,
     * que encapsula cada item de uma seção.
     */
    override val sectionAdapterItems: ArrayList<Section> get() {
        // Each section is added only when the current user has its permission key, so the list can
        // be empty. Order follows insertion: animal management first, then lots.
        val sections: ArrayList<Section> = arrayListOf()
        val resources = this.resources

        //Manejo do Animal
        val existePermissaoModuloManejoAnimal = this.usuarioDao.permitido(Usuario.usuarioCorrente.getId(), "botao_manejos_manejo_animal_app")

        if (existePermissaoModuloManejoAnimal) {
            // The first Builder argument differs per section: 0 here, 1 for lots.
            val manejoAnimal = Section.Builder(0, ManejoActivity::class.java)
                                      .withName(resources.getString(R.string.title_activity_manejo))
                                      .withImageSrc(R.drawable.ic_manejo_animal)
                                      .build()

            sections.add(manejoAnimal)
        }

        //Manejo em Lotes
        val existePermissaoModuloManejoLotes = this.usuarioDao.permitido(Usuario.usuarioCorrente.getId(), "botao_manejos_manejo_lote_app")

        if (existePermissaoModuloManejoLotes) {
            val manejoLotes = Section.Builder(1, ManejoEmLoteActivity::class.java)
                                     .withName(resources.getString(R.string.title_activity_manejo_lotes))
                                     .withImageSrc(R.drawable.ic_manejo_em_lote)
                                     .build()

            sections.add(manejoLotes)
        }

        return sections
    }

    /**
     * Método que retorna o DAO o objeto UsuarioDao.
     * @see UsuarioDao
     * @see UsuarioDaoSugar
     */
    private val usuarioDao: UsuarioDao
        get() = SingletonCache.getInstance(UsuarioDaoSugar::class.java)

    /**
     * Retorna o título da Section.
     */
    override fun getToolbarTitleResource(): Int {
        return R.string.title_activity_manejos
    }
}
