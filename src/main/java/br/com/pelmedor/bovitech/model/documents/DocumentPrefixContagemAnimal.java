/*
 * Prefix for animal count files, which becomes "CONTAGEM ANIMAL" in file names.
 */
package br.com.pelmedor.bovitech.model.documents;

public class DocumentPrefixContagemAnimal implements DocumentPrefix {

    @Override
    public String getPrefix() {
        return "Contagem Animal";
    }
}
