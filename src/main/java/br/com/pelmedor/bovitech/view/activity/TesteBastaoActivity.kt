/*
 * A bare screen with the activity_teste_bastao layout and the title_activity_teste title. It adds
 * no behavior of its own and overrides window animations with nothing.
 */
package br.com.pelmedor.bovitech.view.activity

import android.os.Bundle
import br.com.pelmedor.bovitech.R

class TesteBastaoActivity : BioxRawActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setUpWindowAnimations() { }

    override fun getActivityLayoutResource(): Int {
        return R.layout.activity_teste_bastao
    }

    override fun getToolbarTitleResource(): Int {
        return R.string.title_activity_teste
    }

}
