/*
 * Checks how the balance service reports errors to its callback and to the user. Each call stores
 * the callback's error text and response in recebido, and the test polls until that is set. A
 * server answer without success goes to the callback together with the response, and no dialog is
 * shown. A connection failure shows the connection-error dialog only while error messages are on;
 * with them off, it hands that text to the callback.
 */
package br.com.ixlebex.taxi.drivermachine.servico;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.ixlebex.taxi.drivermachine.Ambiente;
import br.com.ixlebex.taxi.drivermachine.R;
import br.com.ixlebex.taxi.drivermachine.obj.json.SaldoObj;
import servidor.Servidor;

import java.io.Serializable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicosTest {

    private Activity activity;
    private Object[] recebido;

    @Before
    public void preparar() throws Exception {
        Ambiente.iniciarServidor();
        // A bare Activity is enough as the service's context. The app theme is set so the
        // AppCompat alert dialog can be built.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void respostaSemSucessoEntregaAMensagemSemMostrar() {
        // The empty SaldoObj draws the server's failure text, which reaches the callback while no
        // dialog is shown.
        enviar(true);
        assertEquals("Taxista não informado", recebido[0]);
        assertNotNull(recebido[1]);
        assertEquals(List.of(), Ambiente.mensagens());
    }

    @Test
    public void semServidorAMensagemApareceUmaVez() {
        Servidor.parar();
        enviar(true);
        assertNull(recebido[0]);
        assertNull(recebido[1]);
        String erro = activity.getString(R.string.erro_conexao);
        assertEquals(List.of(erro), Ambiente.mensagens());

        // With messages off, the same failure reaches the callback as the error text, and the
        // dialog count stays at the one from the first call.
        enviar(false);
        assertEquals(erro, recebido[0]);
        assertNull(recebido[1]);
        assertEquals(1, Ambiente.mensagens().size());
    }

    private void enviar(boolean showErrorMessage) {
        // Cleared first, so the wait below only sees this call's answer.
        recebido = null;
        ObterSaldoGanhosService service = new ObterSaldoGanhosService(activity, (String erro, Serializable resposta) -> recebido = new Object[]{erro, resposta});
        service.setShowErrorMessage(showErrorMessage);
        service.enviar(new SaldoObj());
        Ambiente.esperar(() -> recebido != null);
    }
}
