/*
 * Protocolo is a named entity tied to a Fazenda and a Produtor, and it keeps a list of
 * ItemProtocolo held in memory. The list is filled from the database the first time any item
 * method touches it, and after that the same list is reused. Items added through addItens take
 * this protocol's producer and farm, and all changes affect only the in-memory list.
 */
package br.com.pelmedor.bovitech.domain;

import br.com.valriza.domain.Entidade;
import br.com.valriza.domain.EntidadeInterceptor;

import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Ignore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Protocolo extends Entidade<Protocolo> {
    private static final long serialVersionUID = 1L;

    @Column(name = "FAZENDA_ID")
    private Fazenda fazenda;

    /**
     * Ignored for persistence, so this stays null until itens() loads it from the item table.
     */
    @Ignore
    private List<ItemProtocolo> itens;

    @Column(name = "NOME")
    private String nome;

    @Column(name = "PRODUTOR_ID")
    private Produtor produtor;

    /**
     * The read-only view still shows later additions and removals, because it wraps the cached
     * list.
     */
    public List<ItemProtocolo> getItens(){
        return Collections.unmodifiableList(this.itens());
    }

    /*package*/ List<ItemProtocolo> getItensPersistente(){
        // An unsaved protocol has no id to query with, so it gets a new empty list instead.
        if(this.getPersistente()){
            return SugarRecord.find(EntidadeInterceptor.proxyClass(ItemProtocolo.class), "PROTOCOLO_ID = ?", this.getId().toString());
        }
        else{
            return new ArrayList<ItemProtocolo>();
        }
    }

    // Loads the items from the database on first access
    private List<ItemProtocolo> itens(){
        List<ItemProtocolo> listTemp = this.itens;
        // An empty result is non-null, so it is cached too and the database is not queried again.
        this.itens = listTemp == null ? this.getItensPersistente() : listTemp;
        return this.itens;
    }

    public boolean addItens(ItemProtocolo itemProtocolo){
        itemProtocolo.setProtocolo(this);
        // The producer and farm are copied now, so later setProdutor or setFazenda calls do not
        // reach items added earlier.
        itemProtocolo.setProdutor(this.produtor);
        itemProtocolo.setFazenda(this.fazenda);
        return this.itens().add(itemProtocolo);
    }

    public boolean removeItens(ItemProtocolo itemProtocolo){
        Iterator<ItemProtocolo> iterator = this.itens().iterator();

        while(iterator.hasNext()) {
            // Matches by equals and removes only the first equal item.
            if(iterator.next().equals(itemProtocolo)) {
                iterator.remove();
                return true;
            }
        }

        // Also reached when the list is empty.
        return false;
    }

    public Produtor getProdutor(){
        return produtor;
    }

    public void setProdutor(Produtor produtor){
        this.produtor = produtor;
    }

    public Fazenda getFazenda(){
        return fazenda;
    }

    public void setFazenda(Fazenda fazenda){
        this.fazenda = fazenda;
    }

    public String getNome(){
        return nome;
    }

    public String getNameToDisplay(){
        return this.getNome();
    }

    public void setNome(String nome){
        this.nome = nome;
    }
}
