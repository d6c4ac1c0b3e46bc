/*
 * Lists the device's paired Bluetooth devices, leaving out one given address, and returns the
 * device the user has checked to the target fragment. newInstance puts the title and the excluded
 * address into the arguments, and both are read lazily. onCreateView checks the connect
 * permission, reads the bonded devices, filters and wraps them as WrapperDevice, and hands the
 * list to ItemDeviceAdapter. The OK button looks through the adapter's current list for a checked
 * item. If it finds one it sends RESULT_OK with that item; with nothing checked it behaves exactly
 * like cancel.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperDevice
import br.com.pelmedor.bovitech.view.adapter.ItemDeviceAdapter
import kotlin.jvm.JvmStatic

class DeviceDialogFragment : DialogFragment() {
    companion object {
        /**
         * Key for the chosen WrapperDevice in the result Intent.
         */
        const val EXTRA_DEVICE = "extra_device"
        const val EXTRA_TITULO = "extra_titulo"
        const val EXTRA_EXCLUDE_DEVICE = "extra_exclude_device"
        private const val DIALOG_TAG = "DeviceDialogFragment"

        @JvmStatic
        fun newInstance(titulo: String, excludeDevice: String): DeviceDialogFragment = DeviceDialogFragment().apply {
            this.arguments = Bundle(1).apply {
                putString(EXTRA_TITULO, titulo)
                putString(EXTRA_EXCLUDE_DEVICE, excludeDevice)
            }
        }
    }

    private val titulo by lazy { this.arguments?.getString(EXTRA_TITULO) ?: "" }
    /**
     * Missing values become an empty string; an empty excludeDevice turns the address filter off.
     */
    private val excludeDevice by lazy { this.arguments?.getString(EXTRA_EXCLUDE_DEVICE) ?: "" }
    /**
     * Assigned in onCreateView; the OK click handler reads it, and that handler can only fire
     * after the view, and so the adapter, exists.
     */
    private lateinit var recyclerAdapter: ItemDeviceAdapter

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * MissingPermission is suppressed because the bondedDevices read below is gated at runtime by
     * checkPermission.
     */
    @SuppressLint("MissingPermission", "NotifyDataSetChanged")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Get a handle to the Bluetooth adapter
        val bluetoothAdapter = (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

        //Verificação de permissão bluetooth conect ativo
        val permissaoConcedida = checkPermission()

        //Conjuntos de dispositivos bluetooth paredados
        val bondedDevices = (if (permissaoConcedida) bluetoothAdapter?.bondedDevices else null).orEmpty()
        // If permission is denied or the system has no Bluetooth adapter, bondedDevices is empty,
        // this list stays empty and the dialog shows no devices.
        val bondedDevicesList = arrayListOf<WrapperDevice>()
        if (bondedDevices.isNotEmpty()) {
            // For example, with excludeDevice empty every paired device is kept; with an address
            // set, only a device whose address matches it exactly (a case-sensitive String.equals)
            // is dropped.
            bondedDevices.forEach { device ->
                if (excludeDevice.isEmpty() || !excludeDevice.equals(device.address))
                    // Uses the device object's hashCode as the id, and shows the address in place
                    // of the name when the device reports no name.
                    bondedDevicesList.add(WrapperDevice(device.hashCode(), device.name ?: device.address, device.address))
            }
        }

        return inflater.inflate(R.layout.dialog_balanca, container, false).apply {
            //Titulo da dialog
            this.findViewById<TextView>(R.id.dialog_title).text = titulo
            //Recycler contendo todos os itens
            recyclerAdapter = ItemDeviceAdapter()
            this.findViewById<RecyclerView>(R.id.recycler_view).apply {
                this.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
                // Rows animate in using the slide-right layout animation whenever the list is laid
                // out.
                this.layoutAnimation = AnimationUtils.loadLayoutAnimation(this.context, R.anim.layout_animation_slide_right)
                // The divider is added only if the drawable resolves; otherwise the rows are shown
                // without separators.
                this.context.getDrawable(R.drawable.divider)?.also { divider ->
                    this.addItemDecoration(
                        DividerItemDecoration(this.context, RecyclerView.VERTICAL).also {
                            it.setDrawable(divider)
                        }
                    )
                }
                this.adapter = this@DeviceDialogFragment.recyclerAdapter
            }
            // The list is built once, before inflation, so it is not refreshed while the dialog
            // stays open.
            recyclerAdapter.submitList(bondedDevicesList)

            this.findViewById<Button>(R.id.button_ok).setOnClickListener {
                // Depends on each item's checked flag; if several are checked, the first in list
                // order is returned.
                val device = this@DeviceDialogFragment.recyclerAdapter.currentList.firstOrNull { device -> device.checked }

                device?.also { _device ->
                    this@DeviceDialogFragment.okDialog(_device)
                } ?: run { cancelDialog() }
            }
            this.findViewById<Button>(R.id.button_cancelar).setOnClickListener { cancelDialog() }
        }
    }

    private fun checkPermission(): Boolean {
        // BLUETOOTH_CONNECT is a runtime permission only from API 31 (S); below that the check is
        // skipped and treated as granted.
        val verifyPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            ActivityCompat.checkSelfPermission(context!!, Manifest.permission.BLUETOOTH_CONNECT)
        else
            PackageManager.PERMISSION_GRANTED

        return verifyPermission == PackageManager.PERMISSION_GRANTED
    }

    fun abrir(fm: FragmentManager?) {
        // A dialog with the same tag that is already showing blocks a second one; a null manager
        // does nothing.
        fm?.let { if (it.findFragmentByTag(DIALOG_TAG) == null) show(it, DIALOG_TAG) }
    }

    /**
     * Método básico para finalizar o diálogo.
     * Ele irá gerar uma resposta para o fragment alvo.
     */
    private fun okDialog(item: WrapperDevice) {
        // The device goes under EXTRA_DEVICE; with no target fragment nothing is delivered, but
        // the dialog is still dismissed.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().apply {
            putExtra(EXTRA_DEVICE, item)
        })

        dismiss()
    }

    /**
     * Método básico para finalizar o diálogo.
     * Ele irá gerar uma resposta para o fragment alvo.
     */
    private fun cancelDialog() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, Intent())

        dismiss()
    }
}
