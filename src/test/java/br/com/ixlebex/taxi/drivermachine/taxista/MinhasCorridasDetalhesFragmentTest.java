/*
 * Robolectric tests for the screen that shows one ride's details inside MeusGanhosActivity, with a
 * local server started through Ambiente. abrir swaps a new details fragment into fragment_frame,
 * polls until its layCorridas content shows, and then keeps the root view that texto and
 * textoNaRota read. The setup saved in preparar decides whether money fields appear, so a test
 * that changes it must do so before its next abrir. Two tests drive the fragment manager by hand:
 * one opens an unknown ride, and one covers a reply that arrives while the fragment's view is
 * gone.
 */
package br.com.ixlebex.taxi.drivermachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import br.com.ixlebex.taxi.drivermachine.Ambiente;
import br.com.ixlebex.taxi.drivermachine.R;

import java.util.List;

/**
 * The expected dates and the R$ amounts with comma decimals depend on this locale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class MinhasCorridasDetalhesFragmentTest {

    private MeusGanhosActivity tela;
    /**
     * This is stale until abrir returns, and every texto call reads from whichever fragment was
     * opened last.
     */
    private View detalhes;

    @Before
    public void preparar() throws Exception {
        Ambiente.iniciarServidor();
        Ambiente.guardarSetup("1", Ambiente.HOJE, true);
        tela = Ambiente.abrir(null);
    }

    @Test
    public void mostraACorrida() {
        abrir("1001");
        assertEquals("Ana Paula Ferreira", texto(R.id.txtCorridaDetalheNome));
        assertEquals("07 de Dezembro de 2026 às 09:15", texto(R.id.txtCorridaDetalheData));
        assertEquals("1001", texto(R.id.txtCorridaDetalheOS));
        assertEquals("Levo uma mala grande.", texto(R.id.txtCorridaDetalheObservacao));
        assertEquals("Usuário", texto(R.id.txtSolicitadoPor));
        assertEquals("1.5x", texto(R.id.txtCorridaDetalheFator));
        assertTrue(detalhes.findViewById(R.id.imgIconePagamento).isShown());
        assertEquals("Cartão de crédito", texto(R.id.txtCorridaDetalheTipoPagamento));
        assertEquals("Finalizada", texto(R.id.txtCorridaDetalheSituacao));
        assertEquals("R$ 48,00", texto(R.id.txtPagoPassageiro));
        assertEquals("R$ 38,40", texto(R.id.txtCorridaDetalheValorGanho));
        RecyclerView rota = detalhes.findViewById(R.id.rvRota);
        // textoNaRota reads rows by child position, so each row checked here must already be
        // attached.
        assertEquals(4, rota.getAdapter().getItemCount());
        assertEquals("Casa, Rua Marechal Deodoro, 245, Apto 302, Bloco B, Centro, Campinas", textoNaRota(rota, 0, R.id.txtEnderecoRota));
        assertEquals("Parada 2", textoNaRota(rota, 2, R.id.txtTituloRota));
        assertEquals("Destino", textoNaRota(rota, 3, R.id.txtTituloRota));
    }

    @Test
    public void nomeDaEntregaEDoClienteSemCadastro() {
        abrir("1002");
        assertEquals("Farmácia Boa Saúde", texto(R.id.txtCorridaDetalheNome));
        abrir("1003");
        assertEquals("Não informado", texto(R.id.txtCorridaDetalheNome));
        abrir("1004");
        assertEquals("Não informado", texto(R.id.txtCorridaDetalheNome));
    }

    @Test
    public void solicitadoPorSegueAOrigem() {
        String[][] casos = {{"1007", "Motorista"}, {"1008", "Central"}, {"1009", "Empresa"}, {"1010", "Estabelecimento"}, {"1011", "Empresa"}};
        for (String[] caso : casos) {
            abrir(caso[0]);
            assertEquals(caso[1], texto(R.id.txtSolicitadoPor));
        }
        abrir("1006");
        // With no requester, the label and the value are both hidden, whereas an empty status
        // below shows a dash instead.
        assertFalse(detalhes.findViewById(R.id.txtSolicitadoPor).isShown());
        assertFalse(detalhes.findViewById(R.id.txtLabelSolicitadoPor).isShown());
    }

    @Test
    public void camposVaziosFicamEscondidos() {
        abrir("1006");
        for (int id : new int[]{R.id.txtCorridaDetalheFator, R.id.txtLabelCorridaDetalheFator, R.id.txtCorridaDetalheObservacao}) {
            assertFalse(detalhes.findViewById(id).isShown());
        }
        abrir("1009");
        assertEquals("-", texto(R.id.txtCorridaDetalheSituacao));
        abrir("1007");
        assertFalse(detalhes.findViewById(R.id.imgIconePagamento).isShown());
    }

    @Test
    public void valoresSeguemOSetupEOTextoQueNaoEhNumero() {
        abrir("1005");
        // The trailing x survives, so a value that is not a number is still shown after the
        // currency prefix rather than dropped or zeroed.
        assertEquals("R$ 20,0x", texto(R.id.txtPagoPassageiro));
        assertEquals("R$ 12,5x", texto(R.id.txtCorridaDetalheValorGanho));

        // This takes effect at the next abrir; with false, the money fields and the indicator are
        // expected to be hidden.
        Ambiente.guardarSetup("1", Ambiente.HOJE, false);
        abrir("1001");
        for (int id : new int[]{R.id.txtPagoPassageiro, R.id.txtCorridaDetalheValorGanho, R.id.txtValorGanhoLabel, R.id.viewIndicator}) {
            assertFalse(detalhes.findViewById(id).isShown());
        }
    }

    @Test
    public void corridaDesconhecidaMostraOAvisoEVolta() {
        // abrir can't be used here because it waits for layCorridas, which an unknown ride never
        // shows; the back stack entry gives the header back button something to pop.
        tela.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, MinhasCorridasDetalhesFragment.newInstance("9999"))
                .addToBackStack(null).commit();
        Ambiente.esperar(() -> Ambiente.mensagens().contains("Corrida não encontrada"));
        // This lets pending work finish so the count can catch a duplicated message.
        Ambiente.assentar();
        assertEquals(1, Ambiente.mensagens().size());
        assertFalse(tela.findViewById(R.id.layCorridas).isShown());
        tela.getSupportFragmentManager().findFragmentById(R.id.fragment_frame).getView().findViewById(R.id.btnBackHeader).performClick();
        Ambiente.assentar();
        // The check is for null, not for hidden: after the pop, no view with this id is left in
        // the activity.
        assertNull(tela.findViewById(R.id.layCorridas));
    }

    @Test
    public void respostaComATelaForaEsperaAVolta() {
        MinhasCorridasDetalhesFragment fragment = MinhasCorridasDetalhesFragment.newInstance("1001");
        tela.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, fragment).commitNow();
        tela.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, new Fragment()).addToBackStack(null).commit();
        Ambiente.assentar();
        // The pop is asynchronous, and the wait passes only if the recreated view ends up showing
        // the ride, so a reply that came while the view was gone is not lost.
        tela.getSupportFragmentManager().popBackStack();
        Ambiente.esperar(() -> fragment.getView() != null && fragment.getView().findViewById(R.id.layCorridas).isShown());
    }

    /**
     * commit is asynchronous, so the root view is stored only once it exists and shows
     * layCorridas; without the wait, detalhes could be null or could belong to the previous
     * fragment.
     */
    private void abrir(String id) {
        MinhasCorridasDetalhesFragment fragment = MinhasCorridasDetalhesFragment.newInstance(id);
        tela.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame, fragment).commit();
        Ambiente.esperar(() -> fragment.getView() != null && fragment.getView().findViewById(R.id.layCorridas).isShown());
        detalhes = fragment.getView();
    }

    private String texto(int id) {
        return ((TextView) detalhes.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt gives null for a position with no attached row, which ends in a
     * NullPointerException.
     */
    private static String textoNaRota(RecyclerView rota, int linha, int id) {
        return ((TextView) rota.getChildAt(linha).findViewById(id)).getText().toString();
    }
}
