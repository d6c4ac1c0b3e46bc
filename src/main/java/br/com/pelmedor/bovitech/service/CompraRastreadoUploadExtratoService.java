/*
 * Reads a SISBOV extract PDF from the content Uri in the intent and pulls each animal's
 * identifier, sex, breed and two dates out of the text of every page. onHandleIntent extracts the
 * page text with iText and hands it to processarTexto, which splits it into per-animal blocks.
 * processarTexto keeps a block only when animalCompleto accepts it after definirDatas has ordered
 * its dates. The surviving animals are checked against existing tags through BrincoDao, saved as
 * JSON in SharedPreferences and sent through onSucesso, and any failure is sent through onError.
 * The receiver field is set for each intent, and both callbacks read it.
 */
package br.com.pelmedor.bovitech.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.ResultReceiver;
import android.util.Log;
import android.util.SparseArray;

import br.com.pelmedor.bovitech.domain.Brinco;
import br.com.pelmedor.bovitech.domain.BrincoDao;
import br.com.pelmedor.bovitech.domain.BrincoDaoSugar;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.Produtor;
import br.com.pelmedor.bovitech.domain.type.Raca;
import br.com.pelmedor.bovitech.util.BioxCrashUtils;
import br.com.valriza.domain.util.SingletonCache;

import com.google.gson.Gson;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.LocationTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * <p>
 * Serviço responsável pelo processamento do arquivo extrato SISBOV para compra de rastreados<br>
 * Essa classe é uma IntentService pois possui uma fila que enfileira cada intent.<br>
 * </p>
 */
public class CompraRastreadoUploadExtratoService extends IntentService {
    /**
     * Result codes passed to ResultReceiver.send: EVENT_SUCESSO goes with the animal map, and
     * EVENT_ERRO goes with a message under EXTRA_ERRO.
     */
    public static final int EVENT_SUCESSO = 1;
    public static final int EVENT_ERRO = 2;
    public static final String EXTRA_RECEIVER = "receiver";
    public static final String EXTRA_HORA = "hora";
    public static final String EXTRA_ERRO = "erro";
    /**
     * This is not a Bundle key but the int index under which onSucesso stores the animal map
     * inside the SparseArray it sends.
     */
    public static final int EXTRA_MAPA_RESULTADO = 42;
    /**
     * Set at the start of each onHandleIntent and read by onSucesso and onError, which do not take
     * the receiver as a parameter.
     */
    private ResultReceiver receiver;

    public CompraRastreadoUploadExtratoService() {
        super(CompraRastreadoUploadExtratoService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final BrincoDao brincoDao = SingletonCache.getInstance(BrincoDaoSugar.class);

        this.receiver = intent.getParcelableExtra(CompraRastreadoUploadExtratoService.EXTRA_RECEIVER);

        InputStream input = null;
        Uri uri = intent.getData();
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            // Opens the intent's data Uri read-only through the ContentResolver; the finally block
            // closes the descriptor and the stream whatever the outcome.
            parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            input = new FileInputStream(fileDescriptor);
            // The whole file is read into memory because PdfReader is built here from a byte
            // array.
            byte[] pdfBytes = IOUtils.toByteArray(input);
            PdfReader reader = new PdfReader(pdfBytes);
            int numPages = reader.getNumberOfPages();
            // Keyed by the 14-digit sisbov value, so an animal found on several pages keeps only
            // the last data map seen for it.
            Map<String, Map<String, Object>> mapaAnimais = new HashMap<>();
            // iText numbers pages from 1, so the loop runs from 1 to numPages inclusive.
            for (int i = 1; i <= numPages; i++) {
                String pageText = PdfTextExtractor.getTextFromPage(reader, i, new LocationTextExtractionStrategy());
                List<Map<String, Object>> animais = processarTexto(pageText);
                for (Map<String, Object> dadosAnimal : animais) {
                    String sisbov = (String) dadosAnimal.get("sisbov");
                    final Brinco brinco = brincoDao.obterBrinco(Produtor.produtorCorrente, Fazenda.fazendaCorrente, sisbov);
                    // An animal is left out of the result when its tag exists for the current
                    // producer and farm and verificarBrincoSemVinculacaoAnimal returns true for
                    // that tag's id.
                    if (brinco != null && brincoDao.verificarBrincoSemVinculacaoAnimal(brinco.getId())) {
                        continue;
                    }
                    Log.i("DADOSANIMAIS", dadosAnimal.toString());
                    mapaAnimais.put(sisbov, dadosAnimal);
                }
            }
            Gson gsonParser = new Gson();
            // The sisbov-keyed map is serialized to JSON and saved under "extrato-key". apply
            // writes asynchronously, so onSucesso does not wait for the disk write.
            String arrayJsonExtratoItensParaPersist = gsonParser.toJson(mapaAnimais);
            SharedPreferences preferences = getSharedPreferences("br.com.pelmedor.berrante.PREFERENCE_EXTRATO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("extrato-key", arrayJsonExtratoItensParaPersist);
            editor.apply();
            onSucesso(mapaAnimais);
        } catch (Exception e) {
            // Any exception from opening, reading or parsing the file, or from the DAO, ends here.
            // The receiver gets a single fixed message, and the details go only to the crash
            // logger.
            BioxCrashUtils.logException(CompraRastreadoUploadExtratoService.class.getSimpleName(), e);
            onError("Arquivo inválido!");
        } finally {
            // commons-io closeQuietly ignores a null stream, which is what it gets when opening
            // the descriptor failed.
            IOUtils.closeQuietly(input);
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    BioxCrashUtils.logException(CompraRastreadoUploadExtratoService.class.getSimpleName(), e);
                }
            }
        }
    }

    /**
     * Splits one page's text into blocks at a standalone "N" or "Invent." followed by whitespace,
     * then scans each block word by word. A 15-digit word sets sisbov without its last digit, so
     * 123456789012345 becomes 12345678901234. The first Macho or Fêmea sets sexo, and the first
     * letter-only word known to Raca.obterPorDescricao sets raca. The first two dd/MM/yyyy words
     * are kept as candidate dates and later ones are ignored. A page with no complete animal
     * yields an empty list.
     */
    private static List<Map<String, Object>> processarTexto(String text) {
        List<Map<String, Object>> lista = new ArrayList<>();
        String[] blocos = text.split("\\b(N|Invent.)\\s*(?:\\n|\\s)");
        final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");
        for (String bloco : blocos) {
            bloco = bloco.replaceAll("\n", " ");
            bloco = bloco.trim();
            Map<String, Object> dados = new HashMap<>();
            String[] palavras = bloco.split("\\s+");
            LocalDate data1 = null;
            LocalDate data2 = null;
            String data1Str = "";
            String data2Str = "";
            for (String palavra : palavras) {
                palavra = palavra.trim();
                // For sisbov and sexo only the first match in the block counts; later matches fall
                // through to the other branches.
                if (palavra.matches("\\d{15}") && !dados.containsKey("sisbov")) {
                    dados.put("sisbov", palavra.substring(0, palavra.length() - 1));
                } else if (palavra.matches("Macho|Fêmea") && !dados.containsKey("sexo")) {
                    dados.put("sexo", palavra);
                } else if (palavra.matches("\\d{2}/\\d{2}/\\d{4}")) {
                    // parse throws for a word that matches the pattern but is not a real calendar
                    // date. This call is outside the per-block try, so the exception leaves
                    // processarTexto and the whole upload ends in onError.
                    LocalDate data = LocalDate.parse(palavra, dateTimeFormatter);
                    if (data1 == null) {
                        data1 = data;
                        data1Str = palavra;
                    } else if (data2 == null) {
                        data2 = data;
                        data2Str = palavra;
                    }
                } else if (palavra.matches("\\b([a-zA-ZÀ-ÖØ-öø-ÿ]{2,}(?:\\\\s+[a-zA-ZÀ-ÖØ-öø-ÿ]{2,})?)\\b")) {
                    if (!dados.containsKey("raca") && Raca.obterPorDescricao(palavra) != null) {
                        dados.put("raca", palavra);
                    }
                }
            }
            // definirDatas needs both candidate dates. Exceptions raised here are reported through
            // the crash logger in the catch below.
            try {
                definirDatas(data1, data2, dados, data1Str, data2Str);
                if (animalCompleto(dados)) {
                    lista.add(dados);
                }
            } catch (Exception e) {
                BioxCrashUtils.logException(CompraRastreadoUploadExtratoService.class.getSimpleName(), e);
                Log.i("CompraRastreadoUploadExtratoService", e.getMessage());
            }
        }

        return lista;
    }

    /**
     * A block counts as an animal only when all five fields are present. The word scan supplies
     * sisbov, sexo and raca, and definirDatas supplies nascimento and inclusao.
     */
    private static boolean animalCompleto(Map<String, Object> dados) {
        return dados.get("sisbov") != null
                && dados.get("sexo") != null
                && dados.get("raca") != null
                && dados.get("nascimento") != null
                && dados.get("inclusao") != null;
    }

    /**
     * The earlier date becomes nascimento and the later one inclusao, keeping the original
     * strings, so a block whose first date is later than its second has the two swapped. When the
     * dates are equal, data1Str is used as nascimento.
     */
    private static void definirDatas(LocalDate data1, LocalDate data2, Map<String, Object> dados, String data1Str, String data2Str) {
        if (data1.isBefore(data2) || data1.equals(data2)) {
            dados.put("nascimento", data1Str);
            dados.put("inclusao", data2Str);
        } else {
            dados.put("nascimento", data2Str);
            dados.put("inclusao", data1Str);
        }
    }

    /**
     * Sends EVENT_SUCESSO with the current time in milliseconds under EXTRA_HORA and the animal
     * map wrapped in a SparseArray at index EXTRA_MAPA_RESULTADO, stored under the key
     * "extra_mapa".
     */
    public void onSucesso(Map<String, Map<String, Object>> mapaAnimais) {
        final Bundle resultData = new Bundle();
        resultData.putLong(CompraRastreadoUploadExtratoService.EXTRA_HORA, new Date().getTime());
        final SparseArray mapaResultados = new SparseArray<>();
        mapaResultados.put(EXTRA_MAPA_RESULTADO, mapaAnimais);
        resultData.putSparseParcelableArray("extra_mapa", mapaResultados);
        receiver.send(CompraRastreadoUploadExtratoService.EVENT_SUCESSO, resultData);
    }

    /**
     * Sends EVENT_ERRO with the given message under EXTRA_ERRO and nothing else.
     */
    public void onError(String mensagem) {
        Bundle resultData = new Bundle();
        resultData.putString(CompraRastreadoUploadExtratoService.EXTRA_ERRO, mensagem);
        receiver.send(CompraRastreadoUploadExtratoService.EVENT_ERRO, resultData);
    }
}
