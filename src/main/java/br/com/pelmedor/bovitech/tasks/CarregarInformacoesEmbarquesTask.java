/*
 * Builds the shipment summary rows for a Saida on a background thread. Each row is a SparseArray
 * keyed 17 to 20: label, expected head count, shipped count, and an "x de y" text. If the origin
 * farm takes part in Sisbov, or GTA data is to be entered, there is one row per GTA, filled by
 * matching animals against each GTA's age and sex counters. Otherwise there are just two rows,
 * males and females. Both loaders add to totalGeral and totalEmbarcados, which go into the map
 * beside the row list. onPostExecute dispatches the map as "action_on_aba_resumo". parametros must
 * hold the Dispatcher at index 0 and the Saida at index 1.
 */
package br.com.pelmedor.bovitech.tasks;

import android.os.AsyncTask;
import android.util.SparseArray;

import br.com.pelmedor.bovitech.dispatcher.Dispatcher;
import br.com.pelmedor.bovitech.domain.ItemSaida;
import br.com.pelmedor.bovitech.domain.Saida;
import br.com.pelmedor.bovitech.domain.SaidaGta;
import br.com.pelmedor.bovitech.domain.type.Sexo;
import br.com.pelmedor.bovitech.model.CustomGta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class CarregarInformacoesEmbarquesTask extends AsyncTask<Object, Void, Map<String,Object>> {

    /**
     * Set in doInBackground and used in onPostExecute on the main thread.
     */
    private Dispatcher dispatcher;

    /**
     * Running sums shared by both loaders across all rows. An AsyncTask instance executes only
     * once, so they start from zero for each summary.
     */
    int totalGeral = 0;
    int totalEmbarcados = 0;

    @Override
    protected Map<String, Object> doInBackground(Object... parametros) {
        dispatcher = (Dispatcher) parametros[0];

        Map<String, Object> mapaResposta = new HashMap<>();
        Saida saida = (Saida) parametros[1];

        ArrayList<SparseArray<Object>> listaEmbarques = new ArrayList<>();

        // The Sisbov check comes first, so a Sisbov farm always gets per-GTA rows whatever
        // getInserirDadosGta returns.
        if(saida.getFazendaOrigem().getParticipaSisbov()) {
            carregarEmbarquesPorGtas(saida, listaEmbarques);
        } else {
            if(saida.getInserirDadosGta()) {
                carregarEmbarquesPorGtas(saida, listaEmbarques);
            } else {
                carregarEmbarques(saida, listaEmbarques);
            }
        }

        mapaResposta.put("aba-resumo-total-geral", totalGeral);
        mapaResposta.put("aba-resumo-total-embarcados", totalEmbarcados);
        mapaResposta.put("aba-resumo-embarques", listaEmbarques);

        return mapaResposta;
    }

    /**
     * Takes expected totals from the Saida's male and female counts and counts the shipped animals
     * by sex. Worked example: expected 10 males and 8 females, shipped 7 males and 8 females. That
     * gives the rows "7 de 10" and "8 de 8", and adds 18 to totalGeral and 15 to totalEmbarcados.
     */
    private void carregarEmbarques(Saida saida, List<SparseArray<Object>> listaEmbarques) {
        List<ItemSaida> animaisRestantes = new ArrayList(saida.listarItens());

        int totalMachosGta = saida.obterTotalMacho();
        int totalFemeasGta = saida.obterTotalFemea();
        int totalMachosEmbarcados = 0;
        int totalFemeasEmbarcados = 0;

        for (ItemSaida item : saida.getItens()) {
            // compareTo returns zero only for MACHO. Every other sex value is counted as female.
            if(item.getAnimal().getSexo().compareTo(Sexo.MACHO) == 0) {
                totalMachosEmbarcados += 1;
            } else {
                totalFemeasEmbarcados += 1;
            }
        }

        totalGeral += (totalMachosGta + totalFemeasGta);
        totalEmbarcados += (totalMachosEmbarcados + totalFemeasEmbarcados);

        SparseArray<Object> resumoPorGtaMacho = new SparseArray();
        // Key 17 is the label, 18 the expected count, 19 the shipped count, and 20 the display
        // text.
        resumoPorGtaMacho.put(17, "MACHOS: ");
        resumoPorGtaMacho.put(18, totalMachosGta);
        resumoPorGtaMacho.put(19, totalMachosEmbarcados);
        resumoPorGtaMacho.put(20, totalMachosEmbarcados + " de " + totalMachosGta);

        listaEmbarques.add(resumoPorGtaMacho);

        SparseArray<Object> resumoPorGtaFemea = new SparseArray();
        resumoPorGtaFemea.put(17, "F\u00caMEAS: ");
        resumoPorGtaFemea.put(18, totalFemeasGta);
        resumoPorGtaFemea.put(19, totalFemeasEmbarcados);
        resumoPorGtaFemea.put(20, totalFemeasEmbarcados + " de " + totalFemeasGta);

        listaEmbarques.add(resumoPorGtaFemea);
    }

    /**
     * GTAs are processed in the Saida's order against one shared copy of the items. Animals
     * matched by a GTA are removed, so a later GTA cannot count them again. Each match uses up one
     * slot in the GTA's counters. The shipped figure is the GTA total minus gta.calcularTotal(),
     * taken after those decrements. For example, if a GTA totals 10 and calcularTotal then returns
     * 3, the row reads "7 de 10".
     */
    private void carregarEmbarquesPorGtas(Saida saida, List<SparseArray<Object>> listaEmbarques) {
        List<ItemSaida> animaisRestantes = new ArrayList(saida.listarItens());
        List<CustomGta> gtas = carregarCustomGtas(saida);

        for (CustomGta gta : gtas) {
            SparseArray<Object> resumoPorGta = new SparseArray();
            // The label joins the GTA's number and series.
            resumoPorGta.put(17, "" +
                    "GTA: " + gta.getSaidaGta().getNumero() + " - " + gta.getSaidaGta().getSerie());

            List<ItemSaida> itensParaRemover = new ArrayList<>();

            // Matches are collected into a separate list rather than removed during iteration,
            // which would throw ConcurrentModificationException. Age is measured in months at each
            // item's inclusion date.
            for (ItemSaida animalRestante : animaisRestantes) {
                boolean abatido = abaterPorFaixa(gta, animalRestante.getAnimal().getSexo(),
                        animalRestante.getAnimal().getIdadeAtualEmMeses(new LocalDate(animalRestante.getDataInclusao())));

                if(abatido) {
                    itensParaRemover.add(animalRestante);
                }
            }

            // remove da lista os itens desta GTA
            animaisRestantes.removeAll(itensParaRemover);

            // totalPorGta comes from the stored SaidaGta, not from the decremented CustomGta
            // counters.
            int totalPorGta = gta.getSaidaGta().obterTotalMachoFemea();
            int embarquesPorGta = totalPorGta - gta.calcularTotal();

            totalGeral += totalPorGta;
            totalEmbarcados += embarquesPorGta;

            resumoPorGta.put(18, totalPorGta);
            resumoPorGta.put(19, embarquesPorGta);
            resumoPorGta.put(20, embarquesPorGta + " de " + totalPorGta);

            listaEmbarques.add(resumoPorGta);
        }
    }

    /**
     * Runs on the main thread after doInBackground, so the dispatcher is already set.
     */
    @Override
    protected void onPostExecute(Map<String, Object> resposta) {
        super.onPostExecute(resposta);

        dispatcher.dispatch("action_on_aba_resumo", "extra_mapa", resposta);
    }

    /**
     * Copies each SaidaGta's eight counters into a CustomGta, so abaterPorFaixa decrements the
     * CustomGta's counters. Note the pairing as coded: the Ate12 getter fills the 0_24 counter,
     * 13A24 fills 0_36, 25A36 fills 13_48, and Acima36 fills 25_120. The female counters follow
     * the same pattern.
     */
    private List<CustomGta> carregarCustomGtas(Saida saida) {
        List<CustomGta> listaGtas = new ArrayList<>();

        for (SaidaGta gtaDao : saida.getGtas()) {
            CustomGta gta = new CustomGta();

            gta.setSaidaGta(gtaDao);
            gta.setMacho0_24(gtaDao.getMachoAte12());
            gta.setMacho0_36(gtaDao.getMacho13A24());
            gta.setMacho13_48(gtaDao.getMacho25A36());
            gta.setMacho25_120(gtaDao.getMachoAcima36());
            gta.setFemea0_24(gtaDao.getFemeaAte12());
            gta.setFemea0_36(gtaDao.getFemea13A24());
            gta.setFemea13_48(gtaDao.getFemea25A36());
            gta.setFemea25_120(gtaDao.getFemeaAcima36());
            // The total is stored before any matching has run.
            gta.setTotal(gta.calcularTotal());

            listaGtas.add(gta);
        }

        return listaGtas;
    }

    /**
     * Picks the age band for the sex and tries that band's counters in a fixed order. It
     * decrements the first counter that is above zero and returns true. sexo and idadeEmMeses must
     * be non-null, because equals is called on sexo and the Integer is unboxed. Worked example: a
     * male of 30 months tries 13_48, then 0_36, then 25_120. With 13_48 at 0 and 0_36 at 2, 0_36
     * drops to 1 and the method returns true.
     */
    private static boolean abaterPorFaixa(CustomGta gta, Sexo sexo, Integer idadeEmMeses) {
        // Any sex other than MACHO takes the female branch.
        if(sexo.equals(Sexo.MACHO)) {
            // Months 0 to 12: the 0_24 counter first, then 0_36.
            if(idadeEmMeses > -1 && idadeEmMeses < 13) {
                if(gta.getMacho0_24() > 0) {
                    gta.setMacho0_24(gta.getMacho0_24() - 1);
                    return true;
                } else if(gta.getMacho0_36() > 0) {
                    gta.setMacho0_36(gta.getMacho0_36() - 1);
                    return true;
                }
            } else if(idadeEmMeses > 12 && idadeEmMeses < 25) {
                if(gta.getMacho0_36() > 0) {
                    gta.setMacho0_36(gta.getMacho0_36() - 1);
                    return true;
                } else if(gta.getMacho0_24() > 0) {
                    gta.setMacho0_24(gta.getMacho0_24() - 1);
                    return true;
                } else if(gta.getMacho13_48() > 0) {
                    gta.setMacho13_48(gta.getMacho13_48() - 1);
                    return true;
                }
            } else if(idadeEmMeses > 24 && idadeEmMeses < 37) {
                if(gta.getMacho13_48() > 0) {
                    gta.setMacho13_48(gta.getMacho13_48() - 1);
                    return true;
                } else if(gta.getMacho0_36() > 0) {
                    gta.setMacho0_36(gta.getMacho0_36() - 1);
                    return true;
                } else if(gta.getMacho25_120() > 0) {
                    gta.setMacho25_120(gta.getMacho25_120() - 1);
                    return true;
                }
            } else if(idadeEmMeses > 36 && idadeEmMeses < 49) {
                if(gta.getMacho13_48() > 0) {
                    gta.setMacho13_48(gta.getMacho13_48() - 1);
                    return true;
                } else if(gta.getMacho25_120() > 0) {
                    gta.setMacho25_120(gta.getMacho25_120() - 1);
                    return true;
                }
            } else if(idadeEmMeses > 48 && idadeEmMeses < 1000) {
                if(gta.getMacho25_120() > 0) {
                    gta.setMacho25_120(gta.getMacho25_120() - 1);
                    return true;
                } else if(gta.getMacho13_48() > 0) {
                    gta.setMacho13_48(gta.getMacho13_48() - 1);
                    return true;
                }
            }
        } else {
            // The female branch mirrors the male bands and order exactly, using the Femea
            // counters.
            if(idadeEmMeses > -1 && idadeEmMeses < 13) {
                if(gta.getFemea0_24() > 0) {
                    gta.setFemea0_24(gta.getFemea0_24() - 1);
                    return true;
                } else if(gta.getFemea0_36() > 0) {
                    gta.setFemea0_36(gta.getFemea0_36() - 1);
                    return true;
                }
            } else if(idadeEmMeses > 12 && idadeEmMeses < 25) {
                if(gta.getFemea0_36() > 0) {
                    gta.setFemea0_36(gta.getFemea0_36() - 1);
                    return true;
                } else if(gta.getFemea0_24() > 0) {
                    gta.setFemea0_24(gta.getFemea0_24() - 1);
                    return true;
                } else if(gta.getFemea13_48() > 0) {
                    gta.setFemea13_48(gta.getFemea13_48() - 1);
                    return true;
                }
            } else if(idadeEmMeses > 24 && idadeEmMeses < 37) {
                if(gta.getFemea13_48() > 0) {
                    gta.setFemea13_48(gta.getFemea13_48() - 1);
                    return true;
                } else if(gta.getFemea0_36() > 0) {
                    gta.setFemea0_36(gta.getFemea0_36() - 1);
                    return true;
                } else if(gta.getFemea25_120() > 0) {
                    gta.setFemea25_120(gta.getFemea25_120() - 1);
                    return true;
                }
            } else if(idadeEmMeses > 36 && idadeEmMeses < 49) {
                if(gta.getFemea13_48() > 0) {
                    gta.setFemea13_48(gta.getFemea13_48() - 1);
                    return true;
                } else if(gta.getFemea25_120() > 0) {
                    gta.setFemea25_120(gta.getFemea25_120() - 1);
                    return true;
                }
            } else if(idadeEmMeses > 48 && idadeEmMeses < 1000) {
                if(gta.getFemea25_120() > 0) {
                    gta.setFemea25_120(gta.getFemea25_120() - 1);
                    return true;
                } else if(gta.getFemea13_48() > 0) {
                    gta.setFemea13_48(gta.getFemea13_48() - 1);
                    return true;
                }
            }
        }

        // Reached when the age is negative or 1000 or more, or when every counter tried for the
        // band is zero. The caller then leaves the animal for the next GTA.
        return false;
    }

}
