/*
 * Dispatches the given address as the Balanca device-address action through the creator's
 * dispatcher.
 */
package br.com.pelmedor.bovitech.action

internal suspend fun ManejoReprodutivoActionsCreator.dispararSetarAddressDeviceBalanca(address: String) {
    dispatcher.dispatch(
        "action_setar_address_device_balanca",
        "extra_address_device",
        address
    )
}
