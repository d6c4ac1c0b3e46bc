/*
 * Shows a dialog with two product lists: recently used products and all products. Both lists come
 * from the arguments that newInstance puts in a Bundle, and are read lazily when the view is
 * built. Tapping a row in either list sends that product to the target fragment through
 * onActivityResult with RESULT_OK under EXTRA_SELECTED_PRODUCT, then dismisses. The cancel button
 * sends RESULT_CANCELED with an empty Intent. abrir shows the dialog only when no fragment with
 * DIALOG_TAG is already attached to the given manager.
 */
package br.com.pelmedor.bovitech.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.pelmedor.bovitech.R
import br.com.pelmedor.bovitech.model.WrapperProduto
import br.com.pelmedor.bovitech.view.adapter.WrapperProdutoAdapter
import br.com.pelmedor.bovitech.view.adapter.WrapperProdutoListener
import br.com.pelmedor.bovitech.view.custom.WrappedHeightRecyclerView

class SuplementacaoSelecionarProdutoDialogFragment : DialogFragment() {

    /**
     * If the argument is missing, this is an empty list, so the "all products" list simply shows
     * no rows.
     */
    private val allProducts: ArrayList<WrapperProduto> by lazy {
        arguments?.getParcelableArrayList(EXTRA_ALL_PRODUCTS_LIST) ?: arrayListOf()
    }
    /**
     * Both adapters send selection to finishDialog, so a pick from either list ends the dialog the
     * same way.
     */
    private val allProductsAdapter by lazy {
        WrapperProdutoAdapter(object : WrapperProdutoListener {
            override fun onItemSelected(item: WrapperProduto) {
                finishDialog(item)
            }
        })
    }
    private val lastUsedProducts: ArrayList<WrapperProduto> by lazy {
        arguments?.getParcelableArrayList(EXTRA_LAST_USED_PRODUCTS_LIST) ?: arrayListOf()
    }
    private val lastUsedProductsAdapter by lazy {
        WrapperProdutoAdapter(object : WrapperProdutoListener {
            override fun onItemSelected(item: WrapperProduto) {
                finishDialog(item)
            }
        })
    }

    companion object {
        /**
         * Public key, because the receiving fragment reads the chosen product back from the result
         * Intent under this name.
         */
        const val EXTRA_SELECTED_PRODUCT = "extra_selected_product"
        private const val DIALOG_TAG = "SuplementacaoSelecionarProdutoDialogFragment"
        private const val EXTRA_ALL_PRODUCTS_LIST = "extra_all_products_list"
        private const val EXTRA_LAST_USED_PRODUCTS_LIST = "extra_last_used_products_list"

        @JvmStatic
        fun newInstance(allProducts: ArrayList<WrapperProduto>,
                        lastUsedProducts: ArrayList<WrapperProduto>) =
            SuplementacaoSelecionarProdutoDialogFragment().apply {
                // The capacity of 2 matches the two lists stored here.
                arguments = Bundle(2).apply {
                    putParcelableArrayList(EXTRA_ALL_PRODUCTS_LIST, allProducts)
                    putParcelableArrayList(EXTRA_LAST_USED_PRODUCTS_LIST, lastUsedProducts)
                }
            }
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog span the full width while its height wraps the content. If there is no
        // dialog or window, the safe calls skip this.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_suplementacao_selecionar_produto, container,
                false)

        // The recent-products list, filled from the arguments.
        view.findViewById<WrappedHeightRecyclerView>(R.id.ultima_aplicacao_content).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = lastUsedProductsAdapter
            lastUsedProductsAdapter.updateElements(lastUsedProducts)
        }

        // The full product list, set up the same way as the recent list.
        view.findViewById<WrappedHeightRecyclerView>(R.id.todos_produtos_content).run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = allProductsAdapter
            allProductsAdapter.updateElements(allProducts)
        }

        view.findViewById<Button>(R.id.button_cancelar).setOnClickListener {
            cancelDialog()
        }

        // The "last used" section is hidden when there are no recent products.
        view.findViewById<Group>(R.id.group_ultima_aplicacao).setVisibility(
            if (lastUsedProducts.size == 0) View.GONE else View.VISIBLE)

        return view
    }

    fun abrir(fragmentManager: FragmentManager?) {
        // A null manager makes this true through the elvis default, so nothing is shown. The !!
        // below is therefore only reached with a non-null manager.
        val fragmentExists = fragmentManager?.run {
            findFragmentByTag(DIALOG_TAG) != null
        } ?: true

        // Avoid showing the dialog twice
        if (!fragmentExists) {
            show(fragmentManager!!, DIALOG_TAG)
        }
    }

    /**
     * Results go straight to targetFragment.onActivityResult. If no target is set, the product is
     * dropped but the dialog is still dismissed.
     */
    private fun finishDialog(selectedProduct: WrapperProduto) {
        val intent = Intent().apply {
            putExtra(EXTRA_SELECTED_PRODUCT, selectedProduct)
        }
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    /**
     * Mirrors finishDialog but carries no product, so the receiver can tell a cancel by
     * RESULT_CANCELED alone.
     */
    private fun cancelDialog() {
        val intent = Intent()
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, intent)
        dismiss()
    }
}
