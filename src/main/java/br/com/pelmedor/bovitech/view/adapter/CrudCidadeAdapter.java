/*
 * Specialises CrudAdapter for Cidade, searching by city name and building rows with
 * CrudCidadeViewHolder. Its inner CidadeDiffCallback compares an old and a new list of cities for
 * DiffUtil.
 */
package br.com.pelmedor.bovitech.view.adapter;

import androidx.recyclerview.widget.DiffUtil;

import br.com.pelmedor.bovitech.view.listener.CrudListener;
import br.com.valriza.domain.Cidade;

import java.util.List;
import java.util.Objects;

public class CrudCidadeAdapter extends CrudAdapter<Cidade> {

    public CrudCidadeAdapter(CrudListener<Cidade> listener) {
        super(new CrudCidadeViewHolder.Factory(), listener);
    }

    @Override
    public String getElementSearchName(Cidade elemento) {
        // The filter matches this name, so a query such as "sao" finds "São Paulo".
        return elemento.getNome();
    }

    /**
     * Compares city lists by id and by exclusion flag, UF and name.
     */
    public class CidadeDiffCallback extends DiffUtil.Callback {

        private List<Cidade> oldElements;
        private List<Cidade> newElements;

        /**
         * The class is inner, not static, so an instance needs an enclosing adapter, as in
         * adapter.new CidadeDiffCallback(old, new).
         */
        CidadeDiffCallback(List<Cidade> oldElements, List<Cidade> newElements) {
            this.oldElements = oldElements;
            this.newElements = newElements;
        }

        @Override
        public int getOldListSize() {
            // A null list counts as empty for the size, which keeps DiffUtil from reading either
            // list.
            return oldElements != null ? oldElements.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newElements != null ? newElements.size() : 0;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Cidade e1 = newElements.get(newItemPosition);
            Cidade e2 = oldElements.get(oldItemPosition);

            // Matches items by id. Objects.equals treats two null ids as the same item.
            return Objects.equals(e1.getId(), e2.getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            Cidade e1 = oldElements.get(oldItemPosition);
            Cidade e2 = newElements.get(newItemPosition);

            // Two cities with the same id show identical content only if their exclusion flag, UF
            // and name all match. A change to any one of them makes DiffUtil report a change.
            return Objects.equals(e1.getExcluido(), e2.getExcluido()) &&
                    Objects.equals(e1.getUf(), e2.getUf()) &&
                    Objects.equals(e1.getNome(), e2.getNome());
        }
    }
}
