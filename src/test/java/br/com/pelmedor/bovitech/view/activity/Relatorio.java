package br.com.pelmedor.bovitech.view.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import br.com.pelmedor.bovitech.Banco;
import br.com.pelmedor.bovitech.R;
import br.com.pelmedor.bovitech.domain.Fazenda;
import br.com.pelmedor.bovitech.domain.FazendaDaoSugar;
import br.com.valriza.domain.Cidade;
import br.com.valriza.domain.CidadeDaoSugar;
import br.com.valriza.domain.type.UF;
import br.com.valriza.domain.util.SingletonCache;

/** What the report tests share: tap a listed record's button, wait for the intent the screen starts, read its PDF. */
final class Relatorio {

    private Relatorio() {
    }

    /** Banco's current farm, with the city its notices print (the server sends every farm with its address). */
    static Fazenda fazenda(Banco banco, boolean participaSisbov) throws ReflectiveOperationException {
        // FileProvider keeps the folders it shares in a static cache; each test has folders of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Fazenda fazenda = banco.fazenda();
        CidadeDaoSugar cidades = SingletonCache.getInstance(CidadeDaoSugar.class);
        Cidade cidade = cidades.criar();
        cidade.setNome("CAMPO GRANDE");
        cidade.setUf(UF.MS);
        fazenda.getEndereco().setCidade(cidades.salvar(cidade));
        fazenda.setParticipaSisbov(participaSisbov);
        Fazenda.fazendaCorrente = SingletonCache.getInstance(FazendaDaoSugar.class).salvar(fazenda);
        return Fazenda.fazendaCorrente;
    }

    /** Lays the screen's list {@code lista} out and taps {@code botao} on its row {@code posicao}. */
    static void tocar(Activity tela, int lista, int posicao, int botao) {
        linha(tela, lista, posicao).findViewById(botao).performClick();
    }

    static void tocar(Activity tela, int posicao, int botao) {
        tocar(tela, R.id.recycler_view, posicao, botao);
    }

    /** Touches row {@code posicao} of list {@code lista}: a tap, or a press held until it is a long press. */
    static void tocarLinha(Activity tela, int lista, int posicao, boolean segurar) {
        View linha = linha(tela, lista, posicao);
        RecyclerView recycler = tela.findViewById(lista);
        long agora = SystemClock.uptimeMillis();
        float x = linha.getLeft() + 5, y = linha.getTop() + 5;
        recycler.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, x, y, 0));
        if (segurar) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } else {
            recycler.dispatchTouchEvent(MotionEvent.obtain(agora, agora + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        Banco.idle();
    }

    private static View linha(Activity tela, int id, int posicao) {
        RecyclerView lista = tela.findViewById(id);
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 1920);
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    /** The next activity the screen starts; reports are written on a thread of their own, so this waits for it. */
    static Intent iniciada(Activity tela) throws InterruptedException {
        long limite = System.currentTimeMillis() + 30_000;
        Intent intent;
        while ((intent = shadowOf(tela).getNextStartedActivity()) == null && System.currentTimeMillis() < limite) {
            Banco.idle();
            Thread.sleep(20);
        }
        assertNotNull("nenhuma tela iniciada", intent);
        return intent;
    }

    /** The text of the PDF behind {@code uri}, as a viewer opens it (through the FileProvider). */
    static String texto(Activity tela, Uri uri) throws Exception {
        // Read without closing: closing a provider's stream under this JVM trips over java.io's closed module.
        PdfReader pdf = new PdfReader(tela.getContentResolver().openInputStream(uri).readAllBytes());
        assertTrue(pdf.getNumberOfPages() > 0);
        StringBuilder texto = new StringBuilder();
        for (int pagina = 1; pagina <= pdf.getNumberOfPages(); pagina++) {
            texto.append(PdfTextExtractor.getTextFromPage(pdf, pagina)).append('\n');
        }
        return texto.toString();
    }

    /** The PDF the viewer intent opens. */
    static String visualizado(Activity tela) throws Exception {
        Intent intent = iniciada(tela);
        assertTrue(intent.toString(), Intent.ACTION_VIEW.equals(intent.getAction()) && "application/pdf".equals(intent.getType()));
        return texto(tela, intent.getData());
    }

    /** The share chooser the screen starts: its subject, and the text of the first PDF it attaches. */
    static String[] compartilhado(Activity tela) throws Exception {
        Intent chooser = iniciada(tela);
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(String.valueOf(envio), Intent.ACTION_SEND_MULTIPLE.equals(envio.getAction()));
        java.util.ArrayList<Uri> pdfs = envio.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        return new String[]{envio.getStringExtra(Intent.EXTRA_SUBJECT), texto(tela, pdfs.get(0))};
    }

    /** Runs the IntentService the screen started, as the system would (it must be declared), delivering what it sends back. */
    static void executar(Activity tela, Class<? extends IntentService> classe) {
        Intent servico = shadowOf(tela).getNextStartedService();
        assertNotNull("serviço não iniciado", servico);
        assertNotNull("serviço fora do manifesto", tela.getPackageManager().resolveService(servico, 0));
        Robolectric.buildIntentService(classe, servico).create().handleIntent();
        Banco.idle();
    }
}
