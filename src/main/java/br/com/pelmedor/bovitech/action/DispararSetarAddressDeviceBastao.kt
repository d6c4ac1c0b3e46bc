/*
 * Dispatches the given address under the Bastao action name, reusing the shared address extra key.
 */
package br.com.pelmedor.bovitech.action

internal suspend fun ManejoReprodutivoActionsCreator.dispararSetarAddressDeviceBastao(address: String) {
    dispatcher.dispatch(
        "action_setar_address_device_bastao",
        "extra_address_device",
        address
    )
}
