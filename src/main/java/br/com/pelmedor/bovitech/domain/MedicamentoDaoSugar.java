/*
 * Sugar-backed MedicamentoDao. Salvar and remover delegate to the base class under
 * @DoTransactionProcess, and the two conversion methods turn records into an id string and back.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.util.BioxNumberUtils;
import br.com.valriza.domain.TabelaDaoSugar;
import br.com.valriza.domain.annotation.DoTransactionProcess;

import java.util.ArrayList;
import java.util.List;

public class MedicamentoDaoSugar extends TabelaDaoSugar<Medicamento> implements MedicamentoDao {

    private static final String STRING_SEPARATOR = ";";


    @Override
    @DoTransactionProcess
    public Medicamento salvar(final Medicamento object) {
        return super.salvar(object);
    }

    @Override
    @DoTransactionProcess
    public Medicamento remover(final Medicamento object) {
        return super.remover(object);
    }

    @Override
    public String medicamentosAsString(final List<Medicamento> medicamentos) {
        final StringBuilder builder = new StringBuilder();

        for (Medicamento medicamento : medicamentos) {
            // Each id is followed by ";", the last one included: ids 3 and 8 give "3;8;", an empty
            // list gives an empty string, and a record with a null id throws.
            builder.append(medicamento.getId().toString()).append(STRING_SEPARATOR);
        }

        return builder.toString();
    }

    @Override
    public List<Medicamento> stringAsMedicamentos(final String medicamentosString) {
        final List<Medicamento> medicamentos = new ArrayList<>();
        // Split drops trailing empty strings, so "3;8;" yields two entries. Ids with no stored
        // record are dropped, so the result can be shorter than the input, and a null argument
        // throws.
        final String[] ids = medicamentosString.split(STRING_SEPARATOR);

        for (final String id : ids) {
            final long medId = BioxNumberUtils.convertStringToLong(id);
            // -1 indica que o texto não é um número válido
            if (medId != -1L) {
                final Medicamento m = obterPorId(medId);
                if (m != null) {
                    medicamentos.add(m);
                }
            }
        }

        return medicamentos;
    }
}
