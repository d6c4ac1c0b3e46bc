/*
 * Lets the user pick a rain gauge and a calendar day, then record, change or remove the rainfall
 * collected that day, and shows the stored collections both as a list and as calendar markers.
 * User input goes to ColetaChuvaActionsCreator, which shares a Dispatcher with ColetaChuvaStore.
 * The store keeps the selected gauge, the date parts and the collections, and it answers with
 * change events that the @Subscribe methods handle. Dialogs report back through onActivityResult
 * under the companion's request codes. That handler reads the gauge and date from the store rather
 * than from the result, so the store must still hold them when a dialog returns.
 */
package br.com.pelmedor.bovitech.view.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Spinner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.action.ColetaChuvaActionsCreator
import br.com.pelmedor.bovitech.dispatcher.Dispatcher
import br.com.pelmedor.bovitech.domain.Pluviometro
import br.com.pelmedor.bovitech.model.WrapperItemColetaChuva
import br.com.pelmedor.bovitech.store.ColetaChuvaStore
import br.com.pelmedor.bovitech.util.BioxDateUtils
import br.com.pelmedor.bovitech.util.BioxToastUtils
import br.com.pelmedor.bovitech.view.adapter.ItemColetaChuvaAdapter
import br.com.pelmedor.bovitech.view.adapter.spinner.PluviometroSpinnerAdapter
import br.com.pelmedor.bovitech.view.custom.CurrentDayDecorator
import br.com.pelmedor.bovitech.view.dialog.DataColetadaDialog
import br.com.pelmedor.bovitech.view.dialog.LancamentoChuvaDialog
import br.com.pelmedor.bovitech.view.dialog.RemocaoLancamentoChuvaDialog
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import org.joda.time.LocalDate

class ColetaChuvaFragment : BioxBaseFragment<ColetaChuvaStore, ColetaChuvaActionsCreator>() {

    companion object {

        /**
         * Request codes passed to setTargetFragment and matched in onActivityResult to tell which
         * dialog is answering.
         */
        const val REQUEST_LANCAMENTO_CHUVA = 1
        const val REQUEST_REMOCAO_LANCAMENTO_CHUVA = 2
        const val REQUEST_DATA_COLETADA = 3

        fun newInstance() = ColetaChuvaFragment()
    }

    /**
     * Once set, it stays true for the life of this instance, so returning to the fragment does not
     * restart the collection flow.
     */
    private var initialized = false
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerAdapter: ItemColetaChuvaAdapter
    private lateinit var pluviometroSpinner: Spinner
    private lateinit var pluviometroSpinneradapter: PluviometroSpinnerAdapter
    private lateinit var pluviometroOnItemSelectedListener: AdapterView.OnItemSelectedListener
    private lateinit var calendario: MaterialCalendarView

    /**
     * The creator and the store receive the same dispatcher instance, which is how actions from
     * the creator reach the store.
     */
    override fun initDependencies() {
        dispatcher = Dispatcher.get(Bus())
        creator = ColetaChuvaActionsCreator.getInstance(dispatcher)
        store = ColetaChuvaStore.getInstance(dispatcher)
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_coleta_chuva
    }

    /**
     * Result codes other than those listed, such as RESULT_CANCELED, are ignored. The launch
     * dialog returns RESULT_OK for a new collection and 5 for a change; the already-collected
     * dialog returns RESULT_OK to edit and 4 to remove. A missing quantity extra becomes 0, while
     * a null intent or an unset store field throws on !!.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_LANCAMENTO_CHUVA -> when(resultCode) {
                Activity.RESULT_OK -> creator.coletar(store.pluviometro!!, data!!.getIntExtra("extra_quantidade", 0), store.ano!!, store.mes!!, store.dia!!)
                // resultado de alteração de uma coleta já registrada
                5 -> creator.alterar(store.pluviometro!!, data!!.getIntExtra("extra_quantidade", 0), store.ano!!, store.mes!!, store.dia!!)
            }
            REQUEST_REMOCAO_LANCAMENTO_CHUVA -> when(resultCode) {
                Activity.RESULT_OK -> creator.remover(store.pluviometro!!, store.ano!!, store.mes!!, store.dia!!)
            }
            REQUEST_DATA_COLETADA -> when(resultCode) {
                Activity.RESULT_OK -> abrirAlteracaoLancamentoChuvaDialog(CalendarDay.from(store.data))
                // resultado de remoção do registro da data já coletada
                4 -> abrirRemocaoLancamentoChuvaDialog(CalendarDay.from(store.data))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun setUpCustomViews(rootView: View) {
        pluviometroSpinner = rootView.findViewById(R.id.pluviometro_spinner)
        calendario = rootView.findViewById(R.id.simpleDatePicker)
        recyclerView = rootView.findViewById(R.id.recycler_view)
    }

    override fun setUpLayoutListeners() {

        pluviometroOnItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Selecting a gauge makes the store emit SetarPluviometroFinishChangeEvent, which
                // redraws the list and the calendar for that gauge.
                creator.setarPluviometro(parent.getItemAtPosition(position) as Pluviometro)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        pluviometroSpinner.onItemSelectedListener = pluviometroOnItemSelectedListener
        pluviometroSpinneradapter = PluviometroSpinnerAdapter(false)
        pluviometroSpinner.adapter = pluviometroSpinneradapter

        recyclerAdapter = ItemColetaChuvaAdapter()

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_slide_right)

        val dividerDrawable = recyclerView.context.getDrawable(R.drawable.divider)
        // The divider decoration is added only when the drawable resolves; otherwise the list has
        // no separators.
        if (dividerDrawable != null) {
            val divider = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            divider.setDrawable(dividerDrawable)
            recyclerView.addItemDecoration(divider)
        }

        recyclerView.adapter = recyclerAdapter

        calendario.setOnDateChangedListener { _: MaterialCalendarView, calendarDay: CalendarDay, _: Boolean ->
            if (store.getPluviometros().isEmpty()) {
                creator.emitirMensagem("Cadastre um pluviômetro para coletar!")
            } else {
                val data = BioxDateUtils.toDateTimeAtMiddleOfDay(calendarDay.date)
                val dataLocal = LocalDate(calendarDay.date)
                // Joda's monthOfYear runs from 1 to 12, so March is sent as 3. onActivityResult
                // and onSetarDataColetaFinishChangeEvent later read these fields back from the
                // store.
                creator.setarDataColeta(data, dataLocal.year, dataLocal.monthOfYear, dataLocal.dayOfMonth)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            creator.iniciarColeta()
        }
    }

    /**
     * Opened when the store reports that the chosen day already has a collection; the choice comes
     * back under REQUEST_DATA_COLETADA.
     */
    private fun confirmarDataJaColetaDialog() {
        val dataColetadaDialog = DataColetadaDialog.newInstance()
        dataColetadaDialog.setTargetFragment(this, REQUEST_DATA_COLETADA)
        dataColetadaDialog.abrir(fragmentManager)
    }

    private fun abrirAlteracaoLancamentoChuvaDialog(selectedDate: CalendarDay) {
        val data = selectedDate.date
        // The change dialog is prefilled with the quantity the store holds for that date. Its
        // answer comes back under REQUEST_LANCAMENTO_CHUVA with result code 5.
        val lancamentoChuvaDialog = LancamentoChuvaDialog.newInstance(true, selectedDate, store.getQuantidade(data))

        lancamentoChuvaDialog.setTargetFragment(this, REQUEST_LANCAMENTO_CHUVA)
        lancamentoChuvaDialog.abrir(fragmentManager)
    }

    private fun abrirLancamentoChuvaDialog(selectedDate: CalendarDay) {
        // A new entry has no previous amount, so -1 is passed in place of a stored quantity.
        val lancamentoChuvaDialog = LancamentoChuvaDialog.newInstance(false, selectedDate, -1)

        lancamentoChuvaDialog.setTargetFragment(this, REQUEST_LANCAMENTO_CHUVA)
        lancamentoChuvaDialog.abrir(fragmentManager)
    }

    private fun abrirRemocaoLancamentoChuvaDialog(selectedDate: CalendarDay) {
        val data = selectedDate.date
        // The removal dialog shows the stored quantity; on confirmation, onActivityResult removes
        // the collection for the store's gauge and date.
        val remocaoLancamentoChuvaDialog = RemocaoLancamentoChuvaDialog.newInstance(selectedDate, store.getQuantidade(data))

        remocaoLancamentoChuvaDialog.setTargetFragment(this, REQUEST_REMOCAO_LANCAMENTO_CHUVA)
        remocaoLancamentoChuvaDialog.abrir(fragmentManager)
    }

    /**
     * Both the list and the calendar markers are rebuilt in full from store.getColetas() on every
     * change.
     */
    override fun updateUI() {

        carregarChuvasRegistradas()
        decorarColetaCalendario()
    }

    private fun carregarChuvasRegistradas() {
        val wrapperItens = mutableListOf<WrapperItemColetaChuva>()
        if (store.getColetas().isNotEmpty()) {
            store.getColetas().forEach { coleta ->
                run {
                    // The label has no zero padding: dia 5 and mes 3 give "5/3/" followed by the
                    // year. A null entry in the store's list throws here.
                    wrapperItens.add(WrapperItemColetaChuva(coleta!!.id, "${coleta!!.dia}/${coleta!!.mes}/${coleta!!.ano}", coleta!!.quantidade))
                }
            }
        }
        // A new list is submitted each time, so an empty store clears the list.
        recyclerAdapter.submitList(wrapperItens)
    }

    private fun decorarColetaCalendario() {
        // Old markers are cleared first, so days marked for a previously selected gauge do not
        // remain.
        calendario.removeDecorators()
        val decorators = mutableListOf<CurrentDayDecorator>()
        if (store.getColetas().isNotEmpty()) {
            store.getColetas().forEach { coleta ->
                run {
                    // Stored months are 1-based, but this CalendarDay.from overload takes a
                    // 0-based month, hence mes - 1: a March collection (mes 3) is marked with
                    // month 2.
                    decorators.add(CurrentDayDecorator(activity, CalendarDay.from(coleta!!.ano, coleta!!.mes - 1, coleta!!.dia)))
                }
            }
        }
        calendario.addDecorators(decorators)
    }

    @Subscribe
    fun onIniciarColetaFinishChangeEvent(e: ColetaChuvaStore.IniciarColetaFinishChangeEvent) {
        val pluviometros = store.getPluviometros()
        pluviometroSpinneradapter.updateElements(pluviometros)

        // With no gauges, no selection event will follow, so the view is refreshed directly.
        // Otherwise, selecting position 0 goes through onItemSelected and the store, and the
        // refresh comes from onSetarPluviometroFinishChangeEvent.
        if (pluviometros.isEmpty()) {
            updateUI()
        } else {
            pluviometros.first()
            pluviometroSpinner.setSelection(0, true)
        }
    }

    @Subscribe
    fun onSetarPluviometroFinishChangeEvent(e: ColetaChuvaStore.SetarPluviometroFinishChangeEvent) {
        this.updateUI()
    }

    @Subscribe
    fun onDataJaColetadaFinishChangeEvent(e: ColetaChuvaStore.DataColetadaFinishChangeEvent) {
        confirmarDataJaColetaDialog()
    }

    @Subscribe
    fun onSetarDataColetaFinishChangeEvent(e: ColetaChuvaStore.SetarDataColetaFinishChangeEvent) {
        // The store's 1-based month goes back into Joda's LocalDate, which expects 1 to 12, to
        // build the day shown in the launch dialog.
        val data = LocalDate(store.ano!!, store.mes!!, store.dia!!).toDate()
        abrirLancamentoChuvaDialog(CalendarDay.from(data))
    }

    @Subscribe
    fun onMensagemChangeEvent(e: ColetaChuvaStore.MensagemChangeEvent) {
        // Empty messages are dropped, so the store can emit this event without showing a toast.
        if (e.mensagem.isNotEmpty()) {
            BioxToastUtils.showInfoToast(context, e.mensagem)
        }
    }

    @Subscribe
    fun onColetarFinishChangeEvent(e: ColetaChuvaStore.ColetarFinishChangeEvent) {
        // Each successful collection, change or removal redraws the list and the markers from the
        // store before the success toast is shown.
        this.updateUI()
        BioxToastUtils.showSuccessToast(context, "Coleta realizada com sucesso!")
    }

    @Subscribe
    fun onAlterarFinishChangeEvent(e: ColetaChuvaStore.AlterarFinishChangeEvent) {
        this.updateUI()
        BioxToastUtils.showSuccessToast(context, "Alteração realizada com sucesso!")
    }

    @Subscribe
    fun onRemoverFinishChangeEvent(e: ColetaChuvaStore.RemoverFinishChangeEvent) {
        this.updateUI()
        BioxToastUtils.showSuccessToast(context, "Remoção realizada com sucesso!")
    }

}
