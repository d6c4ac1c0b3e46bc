/*
 * Asks the user to confirm removing one rain entry, shown as its collection date and amount in mm.
 * newInstance stores the date and amount in the arguments, which are read lazily when the view is
 * built. The answer goes to the target fragment as RESULT_OK or RESULT_CANCELED, each with an
 * empty Intent. The dialog then closes.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.util.BioxDateUtils
import com.prolificinteractive.materialcalendarview.CalendarDay

class RemocaoLancamentoChuvaDialog : DialogFragment() {

    private val data by lazy { arguments?.getParcelable<CalendarDay>(EXTRA_DATA) }
    /**
     * Bundle.getInt gives 0 when the key is absent; the value is null only when there are no
     * arguments at all.
     */
    private val quantidade by lazy { arguments?.getInt(EXTRA_QUANTIDADE) }

    private lateinit var info1: TextView

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.dialog_remocao_lancamento_chuva, container, false).apply {

        info1 = findViewById(R.id.info1)

        // For an amount of 12 the text reads "Coleta: <formatted date> => 12 mm"; the date is
        // formatted by BioxDateUtils.formatarData.
        info1.text = "Coleta: ${BioxDateUtils.formatarData(data?.date)} => $quantidade mm"

        findViewById<Button>(R.id.button_sim).setOnClickListener { confirmar() }
        findViewById<Button>(R.id.button_cancelar).setOnClickListener { cancelar() }

    }

    fun abrir(fragmentManager: FragmentManager?) {
        if (fragmentManager != null && fragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            show(fragmentManager, DIALOG_TAG)
        }
    }

    /**
     * The Intent carries no data, so the caller must remember which entry it asked about and
     * remove that entry when it gets RESULT_OK.
     */
    private fun confirmar() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent())
        dismiss()
    }

    private fun cancelar() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, Intent())
        dismiss()
    }

    companion object {
        const val EXTRA_DATA = "extra_data"
        const val EXTRA_QUANTIDADE = "extra_quantidade"
        private val DIALOG_TAG = RemocaoLancamentoChuvaDialog::class.java.simpleName

        @JvmStatic
        fun newInstance(date: CalendarDay, quantidade: Int) =
                RemocaoLancamentoChuvaDialog().apply {
                    arguments = Bundle(1).apply {
                        putParcelable(EXTRA_DATA, date)
                        putInt(EXTRA_QUANTIDADE, quantidade)
                    }
                }
    }

}
