/*
 * Sugar ORM data access for protocol items: creates them with both procedure flags off, validates
 * required fields before saving, and decodes the stored medication ids into Medicamento objects
 * through MedicamentoDao.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.pelmedor.bovitech.util.BioxTextUtils;
import br.com.valriza.domain.EntidadeDaoSugar;
import br.com.valriza.domain.util.SingletonCache;

import java.util.ArrayList;
import java.util.List;

public class ItemProtocoloDaoSugar extends EntidadeDaoSugar<ItemProtocolo> implements ItemProtocoloDao {

    /**
     * {@inheritDoc}
     */
    @Override
    public ItemProtocolo criar() {
        ItemProtocolo item = super.criar();
        item.setRealizarInseminacao(Boolean.FALSE);
        item.setRealizarTransferenciaEmbriao(Boolean.FALSE);
        return item;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ItemProtocolo consistir(ItemProtocolo obj) throws RuntimeException {
        // Checks run only outside synchronization and in this order, so the first missing field
        // names the error; synchronized items go straight to the inherited validation.
        if (!obj.isSincronizando()) {
            if (obj.getProdutor() == null) {
                throw new RuntimeException("produtor não determinado");
            }
            if (obj.getFazenda() == null) {
                throw new RuntimeException("fazenda não determinada");
            }
            if (obj.getProtocolo() == null) {
                throw new RuntimeException("protocolo não determinado");
            }
            if (obj.getDiaManejo() == null) {
                throw new RuntimeException("dia manejo não determinado");
            }
            if (obj.getAcaoImplante() == null) {
                throw new RuntimeException("tipo ação implante não determinado");
            }
            // Both flags TRUE is rejected; either one alone, or neither, passes.
            if (obj.getRealizarInseminacao() && obj.getRealizarTransferenciaEmbriao()) {
                throw new RuntimeException("não permitido inseminar e realizar transferência mesmo item protocolo");
            }
            if (BioxTextUtils.isNullOrEmpty(obj.getIdMedicamentosAsString())) {
                throw new RuntimeException("necessário adicionar pelo menos um medicamento");
            }
        }
        return super.consistir(obj);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Medicamento> obterMedicamentos(ItemProtocolo item) {
        // A null or empty id string yields a new empty list without consulting MedicamentoDao.
        if (BioxTextUtils.isNullOrEmpty(item.getIdMedicamentosAsString())) {
            return new ArrayList<>();
        }
        return this.getMedicamentoDao().stringAsMedicamentos(item.getIdMedicamentosAsString());
    }

    /**
     * Instance obtained from SingletonCache on each call.
     */
    private MedicamentoDao getMedicamentoDao() {
        return SingletonCache.getInstance(MedicamentoDaoSugar.class);
    }
}
