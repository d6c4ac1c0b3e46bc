package br.com.pelmedor.bovitech.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidacoesTest {

    /** GTA dates are typed dd/MM/yyyy; the dialogs refuse impossible or malformed ones. */
    @Test
    public void gtaDatesAcceptRealDaysOnly() {
        assertTrue(Validacoes.isValidDate("29/02/2024"));
        assertFalse(Validacoes.isValidDate("29/02/2023"));
        assertFalse(Validacoes.isValidDate("31/04/2024"));
        assertFalse(Validacoes.isValidDate("1/4/2024"));
    }

    /** LoginActivity refuses a login that is not an e-mail address. */
    @Test
    public void loginEmailCheck() {
        assertTrue(BioxTextUtils.isValidEmail("joao@fazenda.com.br"));
        assertFalse(BioxTextUtils.isValidEmail("joao.fazenda.com.br"));
        assertFalse(BioxTextUtils.isValidEmail(""));
    }

    /**
     * The produtor form masks what is typed (Mask.formatter) and then checks the masked CPF/CNPJ
     * (Util.validarCNPJ_CPF): a right check digit passes, a wrong one is refused.
     */
    @Test
    public void maskedCpfAndCnpjFromTheProdutorForm() {
        assertTrue(Util.validarCNPJ_CPF(digitar("###.###.###-##", "52998224725")));
        assertFalse(Util.validarCNPJ_CPF(digitar("###.###.###-##", "52998224724")));
        assertTrue(Util.validarCNPJ_CPF(digitar("##.###.###/####-##", "11222333000181")));
        assertFalse(Util.validarCNPJ_CPF(digitar("##.###.###/####-##", "11222333000180")));
    }

    private static String digitar(String mascara, String digitos) {
        EditText campo = new EditText(RuntimeEnvironment.getApplication());
        campo.addTextChangedListener(Mask.formatter(mascara, campo));
        for (char c : digitos.toCharArray()) {
            campo.append(String.valueOf(c));
        }
        return campo.getText().toString();
    }
}
