/*
 * Empty abstract base that leaves gerarRelatorio to its subclasses.
 */
package br.com.valriza.controller;

public abstract class BaseReportImpl implements BaseReport {

}
