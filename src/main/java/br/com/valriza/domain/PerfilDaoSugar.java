/*
 * Concrete DAO whose type argument lets the inherited constructor resolve Perfil.
 */
package br.com.valriza.domain;

public class PerfilDaoSugar extends TabelaDaoSugar<Perfil> implements PerfilDao{
}
