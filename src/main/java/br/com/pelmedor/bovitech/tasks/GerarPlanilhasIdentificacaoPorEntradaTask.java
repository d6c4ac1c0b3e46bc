/*
 * Builds identification sheets for every animal of an entry, writes them to a new PDF file and
 * opens that file in a viewer. Items are grouped by batch in ascending batch order, sorted by ear
 * tag number inside each batch, and cut into pages of at most 30. Each page becomes a
 * PlanilhaIdentificacao whose page counter restarts at 1 for each batch. The file is created
 * inside doInBackground, which puts the stream under "pdf" and the path under "nome-pdf", and
 * onPostExecute opens the viewer only when that path was set.
 */
package br.com.pelmedor.bovitech.tasks;

import android.content.Context;
import android.os.AsyncTask;

import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.Entrada;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.ItemEntrada;
import br.com.pelmedor.bovitech.domain.ItemPlanilhaIdentificacao;
import br.com.pelmedor.bovitech.domain.PlanilhaIdentificacao;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.TipoEntrada;
import br.com.pelmedor.bovitech.model.documents.BioxDocumentPlanilha;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.pelmedor.bovitech.util.BioxStorageUtils;
import br.com.pelmedor.bovitech.view.report.PlanilhaIdentificacaoReport;
import br.com.pelmedor.bovitech.view.report.PlanilhaIdentificacaoReportImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.LocalDate;

public class GerarPlanilhasIdentificacaoPorEntradaTask extends AsyncTask<Object, Void, Map<String, Object>> {

    @Override
    protected Map<String, Object> doInBackground(Object... params) {
        // The data map comes from the second parameter; it must hold the entry under "entrada" and
        // a Context under "contexto".
        Map<String, Object> dados = (Map<String, Object>) params[1];

        Entrada entrada = (Entrada) dados.get("entrada");
        Context context = (Context) dados.get("contexto");

        // With no entry the map is returned untouched, so no file is made and no viewer opens.
        if(entrada != null) {
            Map<Long, List<ItemEntrada>> mapLoteItens = extrairMapPorLote(entrada);
            List<PlanilhaIdentificacao> planilhas = gerarPlanilhas(entrada, mapLoteItens);

            // The document name joins the entry number and the item count; for example, entry 12
            // with 65 items gives " Entrada - 12" and "65 animais".
            criarPdfPlanilhaDeIdentificacao(context, dados, " Entrada - " + entrada.getNumero().toString(), entrada.getItens().size() + " animais");
            // The report runs only if a stream was placed under "pdf"; when file creation fails,
            // the sheets are built but nothing is written.
            if (dados.get("pdf") != null) {
                PlanilhaIdentificacaoReport planilhaIdentificacaoReport = new PlanilhaIdentificacaoReportImpl();
                planilhaIdentificacaoReport.gerarRelatorio(planilhas, (FileOutputStream) dados.get("pdf"));
            }
        }

        return dados;
    }

    @Override
    protected void onPostExecute(Map<String, Object> stringObjectMap) {
        super.onPostExecute(stringObjectMap);
        // onPostExecute runs on the main thread, which is where the viewer is launched.
        if (stringObjectMap.get("nome-pdf") != null) {
            BioxStorageUtils.showVisualizadorArquivoPdf((Context) stringObjectMap.get("contexto"), (String) stringObjectMap.get("nome-pdf"));
        }
    }

    private void criarPdfPlanilhaDeIdentificacao(Context activityContext, Map<String, Object> dados, String nome, String itens) {
        File arquivo = BioxStorageUtils.createFileForDocument(activityContext, new BioxDocumentPlanilha(nome, itens));
        // A null file leaves the map without "pdf" and "nome-pdf", which disables both the report
        // and the viewer.
        if (arquivo == null) return;
        try {
            FileOutputStream pdf = new FileOutputStream(arquivo);
            // The path and the stream are stored only after the stream opens, so both keys are
            // present together or neither is.
            dados.put("nome-pdf", arquivo.getPath());
            dados.put("pdf", pdf);
        } catch (FileNotFoundException e) {
            BioxCrashUtils.logException("GerarPlanilhasIdentificacaoPorEntradaTask", e);
        }
    }

    private Map<Long, List<ItemEntrada>> extrairMapPorLote(Entrada entrada) {
        // A TreeMap keeps batches in ascending key order, which fixes the order of the sheets in
        // the PDF; every animal's standard tag must therefore have a non-null batch.
        Map<Long, List<ItemEntrada>> map = new TreeMap<>();

        for(ItemEntrada itemEntrada : entrada.getItens()) {
            List<ItemEntrada> itemEntradas = map.computeIfAbsent(itemEntrada.getAnimal().getIdentificacaoPadrao().getLote(), lote -> new ArrayList<>());
            itemEntradas.add(itemEntrada);
        }

        // Sorting by tag number puts the lowest and highest numbers first and last on each page,
        // which is where criarPlanilhaIdentificacao reads the initial and final manejo.
        for(List<ItemEntrada> itemEntradas : map.values()) {
            // Para ficar ordenado
            itemEntradas.sort(Comparator.comparing(i -> i.getAnimal().getIdentificacaoPadrao().getNumero()));
        }

        return map;
    }

    private List<PlanilhaIdentificacao> gerarPlanilhas(Entrada entrada, Map<Long, List<ItemEntrada>> mapLoteItens) {
        List<PlanilhaIdentificacao> planilhas = new ArrayList<>();

        // The producer and farm come from the entry's destination and are shared by every sheet.
        Produtor produtor = entrada.getDestino();
        Fazenda fazenda = entrada.getFazendaDestino();

        // Sheets are appended batch after batch, and page numbers restart at 1 for each batch.
        for(Map.Entry<Long, List<ItemEntrada>> stringListEntry : mapLoteItens.entrySet()) {
            List<PlanilhaIdentificacao> planilhasLote = gerarPlanilhasPorLote(stringListEntry.getKey(), stringListEntry.getValue(), produtor, fazenda, entrada.getData());
            planilhas.addAll(planilhasLote);
        }

        return planilhas;
    }

    private List<PlanilhaIdentificacao> gerarPlanilhasPorLote(Long loteId, List<ItemEntrada> itens, Produtor produtor, Fazenda fazenda, Date data) {
        List<PlanilhaIdentificacao> planilhas = new ArrayList<>();
        Long numPagina = 1L;

        // Works on a copy so the caller's sorted list stays intact while items are removed.
        List<ItemEntrada> itensRestantes = new ArrayList<>(itens);

        LocalDate localDate = LocalDate.fromDateFields(data);

        while (!itensRestantes.isEmpty()) {
            // Takes the next page of up to 30 items; for 65 items the pages hold 30, 30 and 5 and
            // are numbered 1, 2 and 3. The page is copied into a new list because a subList view
            // would be invalidated by the removeAll on its backing list.
            ArrayList<ItemEntrada> itensNaoImpressos = new ArrayList<>(itensRestantes.subList(0, Math.min(itensRestantes.size(), 30)));
            PlanilhaIdentificacao planilhaIdentificacao = criarPlanilhaIdentificacao(itensNaoImpressos, numPagina, produtor, fazenda, loteId, localDate) ;
            planilhas.add(planilhaIdentificacao);
            numPagina++;
            // Removing the page's items shrinks the remaining list, which is what ends the loop.
            itensRestantes.removeAll(itensNaoImpressos);
        }

        return planilhas;
    }

    /**
     * The list must be non-empty; the loop only ever passes pages with at least one item.
     */
    private PlanilhaIdentificacao criarPlanilhaIdentificacao(List<ItemEntrada> itensImpressos, Long numPagina, Produtor produtor, Fazenda fazenda, Long lote, LocalDate data) {
        Brinco brinco1 = itensImpressos.get(0).getAnimal().getIdentificacaoPadrao();
        Brinco brinco2 = itensImpressos.get(itensImpressos.size() - 1).getAnimal().getIdentificacaoPadrao();

        PlanilhaIdentificacao planilhaIdentificacao = new PlanilhaIdentificacao();
        planilhaIdentificacao.setNumero(numPagina);
        planilhaIdentificacao.setProdutor(produtor);
        planilhaIdentificacao.setFazenda(fazenda);
        // The manufacturer is taken from the first tag only.
        planilhaIdentificacao.setFabricante(brinco1.getFabricante());
        planilhaIdentificacao.setFechada(false);
        planilhaIdentificacao.setManejoInicial(getManejo(brinco1));
        planilhaIdentificacao.setManejoFinal(getManejo(brinco2));
        planilhaIdentificacao.setLote(lote);
        planilhaIdentificacao.setData(data.toDate());

        for(ItemEntrada item : itensImpressos) {
            planilhaIdentificacao.addItens(criarItemPlanilhaIdentificacao(item));
        }

        return planilhaIdentificacao;
    }


    private String getManejo(Brinco brinco) {
        // Returns the six characters at indices 8 to 13 of the tag number, for example the 9th to
        // 14th characters of a 15-character number; a null or shorter number gives an empty
        // string.
        if(brinco.getNumero() != null && brinco.getNumero().length() >= 14) {
            return brinco.getNumero().substring(8, 14);
        }
        return "";
    }

    /**
     * Copies the tag, dates, age, breed and sex from the item's animal; the reason depends on the
     * type of the item's own entry.
     */
    private ItemPlanilhaIdentificacao criarItemPlanilhaIdentificacao(ItemEntrada itemEntrada) {
        ItemPlanilhaIdentificacao item = new ItemPlanilhaIdentificacao();
        item.setBrinco(itemEntrada.getAnimal().getIdentificacaoPadrao());
        item.setDataNascimento(itemEntrada.getAnimal().getDataNascimento());
        item.setDataIdentificacao(itemEntrada.getAnimal().getDataIdentificacao());
        item.setIdade(itemEntrada.getAnimal().getIdadeIdentificacao());

        item.setRaca(itemEntrada.getAnimal().getRaca());
        item.setSexo(itemEntrada.getAnimal().getSexo());

        item.setMotivo(obterMotivo(itemEntrada.getEntrada().getTipoEntrada()));
        return item;
    }

    private ItemPlanilhaIdentificacao.Motivo obterMotivo(TipoEntrada tipoEntrada) {
        // NASCIMENTO maps to NASCIMENTO, INCLUSAO maps to CARGA_INICIAL, and every other entry
        // type maps to ENTRADA.
        switch (tipoEntrada) {
            case NASCIMENTO:
                return ItemPlanilhaIdentificacao.Motivo.NASCIMENTO;
            case INCLUSAO:
                return ItemPlanilhaIdentificacao.Motivo.CARGA_INICIAL;
            default:
                return ItemPlanilhaIdentificacao.Motivo.ENTRADA;
        }
    }
}
