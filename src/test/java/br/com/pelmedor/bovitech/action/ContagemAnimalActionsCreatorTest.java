/*
 * Drives the count report from end to end. The test registers the count store and itself on the
 * shared dispatcher. It then asks the creator to write a PDF that lists two animal codes into the
 * app's files directory, and waits for queued work. The store's view event carries the path back
 * through onVisualizar. The test compares that path with the file it chose and reads page one of
 * the file to find both codes.
 */
package br.com.pelmedor.bovitech.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.squareup.otto.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.store.ContagemAnimalStore;

/** The count's PDF, written with the counted animals and handed to the screen to open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContagemAnimalActionsCreatorTest {

    @Rule
    public final Banco banco = new Banco();

    /**
     * Set only by onVisualizar, and null if the store never posts the view event, so the first
     * assertion then fails.
     */
    private String pdfAberto;

    @Subscribe
    public void onVisualizar(ContagemAnimalStore.VisualizarContagemAnimalChangeEvent event) {
        pdfAberto = event.getPathPdf();
    }

    @Test
    public void geraOPdfDaContagem() throws Exception {
        // Both subscribers are registered before the action is raised, so the store and this test
        // are on the dispatcher when it fires.
        banco.registrar(ContagemAnimalStore.get(banco.dispatcher));
        banco.registrar(this);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "contagem.pdf");
        Map<String, Object> params = new HashMap<>();
        params.put("nome-pdf", file.getPath());
        // The stream is opened here and handed over inside the params, and the test itself never
        // closes it.
        params.put("pdf", new FileOutputStream(file));
        params.put("extra_manejos", Arrays.asList("000123", "000124"));
        ContagemAnimalActionsCreator.get(banco.dispatcher).gerarRelatorioContagemAnimal(params);
        // Waits for the dispatched work before the test reads pdfAberto or the file.
        Banco.idle();

        assertEquals(file.getPath(), pdfAberto);
        // Only page 1 is searched, so both codes must land on the first page.
        String texto = PdfTextExtractor.getTextFromPage(new PdfReader(file.getPath()), 1);
        assertTrue(texto, texto.contains("000123") && texto.contains("000124"));
    }
}
