/*
 * Holds a location's id, name, animal count, suporte and area as boxed values, filled field by
 * field through setters or all at once by the five-argument constructor.
 */
package br.com.pelmedor.bovitech.model;

public class LocalidadeModel {

    private Long id;

    private String nome;

    private Integer quantidade_animais;

    private Double suporte;

    private Double area;

    /**
     * Leaves every field null until a setter runs.
     */
    public LocalidadeModel() {
    }

    /**
     * Arguments are stored as given, in the same order as the fields, with nulls accepted.
     */
    public LocalidadeModel(Long id, String nome, Integer quantidade_animais, Double suporte, Double area) {
        this.id = id;
        this.nome = nome;
        this.quantidade_animais = quantidade_animais;
        this.suporte = suporte;
        this.area = area;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Integer getQuantidade_animais() {
        return quantidade_animais;
    }

    public void setQuantidade_animais(Integer quantidade_animais) {
        this.quantidade_animais = quantidade_animais;
    }

    public Double getSuporte() {
        return suporte;
    }

    public void setSuporte(Double suporte) {
        this.suporte = suporte;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }
}
