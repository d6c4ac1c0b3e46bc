/*
 * onExecutar launches a coroutine on the main dispatcher, without keeping the scope or its job,
 * and runs the suspending executar on the default dispatcher.
 */
package br.com.pelmedor.bovitech.domain.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ManutencaoDBHelper {

  @JvmStatic
  fun onExecutar(){
    CoroutineScope(Dispatchers.Main).launch {
      withContext(Dispatchers.Default){
        executar()
      }
    }
  }

  suspend fun executar(){
    withContext(Dispatchers.Default){

    }
  }

}
