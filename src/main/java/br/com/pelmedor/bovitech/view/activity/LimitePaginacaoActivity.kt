package br.com.pelmedor.bovitech.view.activity

import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView

import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.LimitePaginacaoActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.store.LimitePaginacaoStore
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.util.BioxUtils
import br.com.valriza.domain.Usuario

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

/**
 * Lets the user pick a pagination limit on a SeekBar and save it through the actions creator.
 */
class LimitePaginacaoActivity : BioxBaseActivity<LimitePaginacaoStore, LimitePaginacaoActionsCreator>() {

    private lateinit var btnAlterar: Button
    private lateinit var btnIdadeMinLess: Button
    private lateinit var btnIdadeMaxMore: Button
    private lateinit var infoSb: TextView
    private lateinit var limitePaginacaoSB: SeekBar

    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())

        store = LimitePaginacaoStore.get(dispatcher)

        creator = LimitePaginacaoActionsCreator.get(dispatcher)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The views used in setUpLayoutListeners are lateinit and are assigned in
        // setUpInitialContent. They must be set before this call, or accessing them throws.
        setUpLayoutListeners()
    }

    override fun onResume() {
        super.onResume()

        creator!!.iniciando()
    }

    override fun getActivityLayoutResource(): Int {
        return R.layout.activity_limite_paginacao
    }

    override fun getToolbarTitleResource(): Int {
        return R.string.title_activity_limite_paginacao
    }

    override fun setUpInitialContent() {
        super.setUpInitialContent()

        showLoadingContent()

        // BUTTONS
        btnIdadeMinLess = findViewById(R.id.button_min_minus)
        btnIdadeMaxMore = findViewById(R.id.button_max_plus)

        limitePaginacaoSB = findViewById(R.id.rsb_limite_paginacao)
        infoSb = findViewById(R.id.info_sb)

        btnAlterar = findViewById(R.id.btn_alterar)
    }

    private fun setUpLayoutListeners() {
        limitePaginacaoSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Holds the value from the last change of any kind. infoSb is refreshed only when a
            // touch drag ends, so button taps and programmatic changes leave the label unchanged.
            var progress = 0

            override fun onProgressChanged(seekBar: SeekBar, progresValue: Int, fromUser: Boolean) {
                progress = progresValue
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                infoSb.text = progress.toString()
            }
        })

        // SeekBar.min exists only from API 26. On older devices the lower bound stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            limitePaginacaoSB.min = BioxUtils.ANIMAL_AGE_MONTHS_MIN
        }
        limitePaginacaoSB.max = BioxUtils.ANIMAL_AGE_MONTHS_MAX

        // SeekBar clamps progress to its range, so taps at a bound have no effect.
        btnIdadeMinLess.setOnClickListener { limitePaginacaoSB.progress = limitePaginacaoSB.progress - 1 }

        btnIdadeMaxMore.setOnClickListener { limitePaginacaoSB.progress = limitePaginacaoSB.progress + 1 }

        btnAlterar.setOnClickListener { creator!!.salvar(limitePaginacaoSB.progress) }
    }

    private fun updateUI() {
        hideLoadingContent()

        // The stored limit is clamped to the bar's range when shown.
        limitePaginacaoSB.progress = Usuario.usuarioCorrente.limitePaginacao
    }

    @Subscribe
    fun onIniciarChange(event: LimitePaginacaoStore.IniciarChangeEvent) {
        updateUI()
    }

    @Subscribe
    fun onSalvarChange(event: LimitePaginacaoStore.SalvarChangeEvent) {
        hideProgressDialog()

        BioxToastUtils.showInfoToast(this, "Limite de paginação alterado com sucesso!")

        finish()
    }
}
