/*
 * Drives the earnings screen end to end against the local server's sample rides. The driver's
 * stored day is fixed to Ambiente.HOJE unless a test rewrites it. Each test opens the screen and
 * polls until the list and chart reflect the server's answers. It then acts through clicks, chart
 * touches, scrolls and the bottom-sheet pickers, and checks texts, counts, bar values and colours.
 * Week and day figures depend on the sample data and the stored day, while the month checks follow
 * the real current month.
 */
package br.com.ixlebex.taxi.drivermachine.taxista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.ixlebex.taxi.drivermachine.Ambiente;
import br.com.ixlebex.taxi.drivermachine.R;
import br.com.ixlebex.taxi.drivermachine.taxista.adapters.IntervaloDataAdapter.IntervaloDataSelecao;
import br.com.ixlebex.taxi.drivermachine.util.PeriodoView.FiltroPeriodo;
import br.com.ixlebex.taxi.drivermachine.util.Util;
import servidor.Servidor;

import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MeusGanhosActivityTest {

    /**
     * Stored as dataHoje where the selected day must land on the week's last column, index 6.
     */
    private static final String DOMINGO = "2026-12-13";

    private MeusGanhosActivity tela;

    @Before
    public void preparar() throws Exception {
        Ambiente.iniciarServidor();
        // Driver "1" with money values shown. Tests that need another setup rewrite it before
        // opening the screen.
        Ambiente.guardarSetup("1", Ambiente.HOJE, true);
    }

    @Test
    public void abreNaSemanaAtual() {
        abrirSemana();
        // The default view is the week around the stored day, shown with that week's totals.
        assertEquals("7 Dec - 13 Dec", texto(R.id.txtOpcao));
        assertEquals("Estatísticas da semana", texto(R.id.txtTituloEstatisticas));
        assertEquals("R$ 443,60", texto(R.id.txtGanhosValue));
        assertEquals("23", texto(R.id.txtCorridasValue));
        assertEquals("31 h", texto(R.id.txtTempoOnlineValue));
        assertEquals("12 h 42 min", texto(R.id.txtHorasTrabalhadasValue));
        // The second summary row holds a money value. This sample fills six rows.
        assertEquals("R$ 104,80", ((TextView) resumo().getChildAt(1).findViewById(R.id.txtValue)).getText().toString());
        assertEquals(6, resumo().getChildCount());
        // The labels start on Monday, so column 6 is Sunday.
        assertEquals(List.of("seg", "ter", "qua", "qui", "sex", "sáb", "dom"), rotulos());
        // Sunday's rides belong to the week, which ends at 23:59:59.
        assertEquals(38.8f, barras().getEntryForIndex(6).getY(), 0.01f);
    }

    @Test
    public void abreNoPeriodoDaIntent() {
        abrir(FiltroPeriodo.HOJE.getSigla());
        // The day key opens on the stored day: its card is shown and the list holds that day's six
        // rides.
        Ambiente.esperar(() -> tela.findViewById(R.id.clDia).isShown() && linhas() == 6);
        Ambiente.assentar();
        assertEquals(6, linhas());
        assertEquals("6", texto(R.id.txtCorridasValue));
        assertEquals("09 Dec", texto(R.id.txtDiaSelecionado));
        // The chosen day's bar, column 2, keeps full colour, while the other bars are drawn at
        // half alpha.
        assertEquals(cor(R.color.primary6), barras().getColor(2));
        assertEquals(cor(R.color.primary6_alpha50), barras().getColor(0));

        // Reopening with the previous-week key moves the range one week back.
        abrir(FiltroPeriodo.ULTIMA_SEMANA.getSigla());
        Ambiente.esperar(() -> "5".equals(texto(R.id.txtCorridasValue)));
        assertEquals("30 Nov - 6 Dec", texto(R.id.txtOpcao));

        // Month keys are checked against the real current month rather than the stored day, so the
        // bar count equals that month's length in days.
        for (int meses = 0; meses < 2; meses++) {
            YearMonth mes = YearMonth.now().minusMonths(meses);
            abrir((meses == 0 ? FiltroPeriodo.ESTE_MES : FiltroPeriodo.ULTIMO_MES).getSigla());
            Ambiente.esperar(() -> grafico().getBarData() != null);
            assertEquals(mes.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()), texto(R.id.txtOpcao));
            assertEquals("Estatísticas do mês", texto(R.id.txtTituloEstatisticas));
            assertEquals(mes.lengthOfMonth(), barras().getEntryCount());
        }
    }

    @Test
    public void trocaParaMensalPeloFiltro() {
        abrirSemana();
        // The filter sheet lists week then month, with the current choice ticked.
        tela.findViewById(R.id.btnFiltro).performClick();
        RecyclerView opcoes = opcoesDaFolha();
        assertEquals(List.of(true, false), marcadas(opcoes));
        // Choosing month reloads the chart with one bar per day of the month.
        opcoes.getChildAt(1).performClick();
        int dias = YearMonth.now().lengthOfMonth();
        Ambiente.esperar(() -> grafico().getBarData() != null && barras().getEntryCount() == dias);
        assertEquals("Estatísticas do mês", texto(R.id.txtTituloEstatisticas));
        assertEquals(YearMonth.now().getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()), texto(R.id.txtOpcao));
        tela.findViewById(R.id.btnFiltro).performClick();
        // The tick follows the choice when the sheet is opened again.
        assertEquals(List.of(false, true), marcadas(opcoesDaFolha()));
    }

    @Test
    public void escolheOutraSemana() {
        abrirSemana();
        tela.findViewById(R.id.clIntervalo).performClick();
        RecyclerView opcoes = opcoesDaFolha();
        // The range sheet offers twenty weeks, newest first, with the current week ticked.
        assertEquals(20, opcoes.getAdapter().getItemCount());
        assertEquals(List.of(true, false), marcadas(opcoes).subList(0, 2));
        opcoes.getChildAt(1).performClick();
        Ambiente.esperar(() -> "5".equals(texto(R.id.txtCorridasValue)) && linhas() == 5);
        Ambiente.assentar();
        assertEquals(5, linhas());
        assertEquals("30 Nov - 6 Dec", texto(R.id.txtOpcao));
        assertEquals("R$ 103,20", texto(R.id.txtGanhosValue));
        // The previous week has four summary rows instead of six.
        assertEquals(4, resumo().getChildCount());
        assertEquals(28.8f, barras().getEntryForIndex(6).getY(), 0.01f);
    }

    @Test
    public void tocarBarraFiltraODia() {
        abrirSemana();
        // Touching column 2 switches to that day: the range picker hides and the list and totals
        // show that day's six rides.
        tocarBarra(2);
        Ambiente.esperar(() -> "6".equals(texto(R.id.txtCorridasValue)) && linhas() == 6);
        assertFalse(tela.findViewById(R.id.clIntervalo).isShown());
        assertEquals("09 Dec", texto(R.id.txtDiaSelecionado));
        // Column 1 is faded because column 2 is the chosen day.
        assertEquals(cor(R.color.primary6_alpha50), barras().getColor(1));

        // Touching the same bar again clears the day filter and restores the week: 23 rides, with
        // the first page of 20 listed.
        tocarBarra(2);
        Ambiente.esperar(() -> "23".equals(texto(R.id.txtCorridasValue)) && linhas() == 20);
        assertTrue(tela.findViewById(R.id.clIntervalo).isShown());
        assertEquals(cor(R.color.primary6), barras().getColor(1));

        tocarBarra(3);
        Ambiente.esperar(() -> "3".equals(texto(R.id.txtCorridasValue)));
        // Closing the day card also returns to the week and hides the card.
        tela.findViewById(R.id.imgFechar).performClick();
        Ambiente.esperar(() -> "23".equals(texto(R.id.txtCorridasValue)) && linhas() == 20);
        assertFalse(tela.findViewById(R.id.clDia).isShown());
    }

    @Test
    public void rolarAteOFimCarregaAProximaPagina() {
        abrirSemana();
        // The request tally is read before scrolling, so only the requests made by scrolling are
        // measured.
        int pedidos = Servidor.requisicoes("historicoSolicitacoes");
        rolarAteOFim();
        // The second page brings the total to 23, fewer than a full page of 20.
        Ambiente.esperar(() -> linhas() == 23);
        // A short page ends the paging.
        rolarAteOFim();
        Ambiente.assentar();
        // Exactly one more history request was made; the second scroll asked for nothing.
        assertEquals(pedidos + 1, Servidor.requisicoes("historicoSolicitacoes"));
        assertEquals(23, linhas());

        // The fourth week back has no rides in the sample, so the empty-period text shows and the
        // list is cleared.
        escolherIntervalo(3);
        Ambiente.esperar(() -> tela.findViewById(R.id.txtSemCorridasPeriodo).isShown());
        assertEquals("Nenhuma corrida neste período", texto(R.id.txtSemCorridasPeriodo));
        assertEquals(0, linhas());
    }

    @Test
    public void infoDaLinhaMostraADescricao() {
        abrirSemana();
        // Only rows with a description show the info icon, and row 1 has none.
        assertEquals(View.GONE, resumo().getChildAt(1).findViewById(R.id.imgInfoTooltip).getVisibility());
        // Row 0's icon opens the bottom sheet with that row's title and description.
        resumo().getChildAt(0).findViewById(R.id.imgInfoTooltip).performClick();
        Dialog folha = ShadowDialog.getLatestDialog();
        assertEquals("Corridas", ((TextView) folha.findViewById(R.id.txtTitulo)).getText().toString());
        assertEquals("Soma dos seus ganhos nas corridas do período.", ((TextView) folha.findViewById(R.id.txtDescricao)).getText().toString());
    }

    @Test
    public void botaoSubirApareceAbaixoDe500dpEVoltaAoTopo() {
        abrirSemana();
        View btnSubir = tela.findViewById(R.id.btnSubir);
        NestedScrollView scroll = tela.findViewById(R.id.scrollViewGanhos);
        // The up button starts pushed away by a positive translation.
        assertTrue(btnSubir.getTranslationY() > 0);
        // Scrolling 600 dp, past the 500 dp threshold, brings the button's translation to zero.
        scroll.scrollTo(0, (int) Util.getPixels(tela, 600));
        Ambiente.assentar();
        assertEquals(0f, btnSubir.getTranslationY(), 0f);
        btnSubir.performClick();
        // Robolectric draws no frames: the frames' scroll steps are run here.
        Ambiente.esperar(() -> {
            scroll.computeScroll();
            return scroll.getScrollY() == 0;
        });
        // Back at the top, the button slides away again.
        assertTrue(btnSubir.getTranslationY() > 0);
    }

    @Test
    public void tocarCorridaAbreOsDetalhes() {
        abrirSemana();
        ((RecyclerView) tela.findViewById(R.id.rvSolicitacoes)).getChildAt(0).performClick();
        // Tapping the first ride opens a details layout over the screen. Back removes it, so its
        // id is no longer found.
        Ambiente.esperar(() -> tela.findViewById(R.id.layCorridas) != null && tela.findViewById(R.id.layCorridas).isShown());
        assertEquals("1023", texto(R.id.txtCorridaDetalheOS));
        tela.getOnBackPressedDispatcher().onBackPressed();
        Ambiente.assentar();
        assertNull(tela.findViewById(R.id.layCorridas));
    }

    @Test
    public void intervaloJaCarregadoVemDoCache() {
        abrirSemana();
        escolherIntervalo(1);
        Ambiente.esperar(() -> "5".equals(texto(R.id.txtCorridasValue)) && linhas() == 5);
        // The tallies are taken after week 1 has loaded, so returning to week 0 must add no
        // balance or chart request.
        int saldo = Servidor.requisicoes("saldoGanhos");
        int grafico = Servidor.requisicoes("resumoGanhos");
        escolherIntervalo(0);
        Ambiente.esperar(() -> "23".equals(texto(R.id.txtCorridasValue)) && linhas() == 20);
        assertEquals(saldo, Servidor.requisicoes("saldoGanhos"));
        assertEquals(grafico, Servidor.requisicoes("resumoGanhos"));
        // The chart shows week 0's values again, taken from the cache, with 90.4 in column 0.
        assertEquals(90.4f, barras().getEntryForIndex(0).getY(), 0.01f);
    }

    @Test
    public void erroDoServidorApareceNumDialogo() {
        // An empty driver id makes the server refuse the request, and its text is shown in a
        // dialog.
        Ambiente.guardarSetup("", Ambiente.HOJE, true);
        abrir(null);
        Ambiente.esperar(() -> !Ambiente.mensagens().isEmpty());
        Ambiente.assentar();
        assertEquals(List.of("Taxista não informado"), Ambiente.mensagens());
        // The chart gets no data after the failure.
        assertNull(grafico().getBarData());
        // Choosing another week still updates the statistics title, even though its loads fail.
        escolherIntervalo(1);
        Ambiente.assentar();
        assertEquals(tela.getString(R.string.estatisticas_semana), texto(R.id.txtTituloEstatisticas));
    }

    @Test
    public void semServidorOGraficoSeLimpaEAMensagemAparece() {
        abrirSemana();
        // With the server stopped, the next load clears the chart to zero entries, and the
        // connection error is the first dialog shown.
        Servidor.parar();
        escolherIntervalo(1);
        Ambiente.esperar(() -> barras().getEntryCount() == 0);
        Ambiente.assentar();
        assertEquals(tela.getString(R.string.erro_conexao), Ambiente.mensagens().get(0));
    }

    @Test
    public void fechaSemDataHojeOuPeloVoltar() {
        abrirSemana();
        // The header's back button finishes the activity.
        tela.findViewById(R.id.btnBackHeader).performClick();
        assertTrue(tela.isFinishing());

        // A setup without dataHoje makes the screen finish during launch.
        Ambiente.guardarSetup("1", null, true);
        assertTrue(Ambiente.abrir(null).isFinishing());
    }

    @Test
    public void semanasEMesesMaisRecentesPrimeiro() {
        Ambiente.guardarSetup("1", DOMINGO, true);
        abrir(null);
        // Weeks are built back from the stored Sunday: entry 0 is the week ending that day, and
        // each later entry starts seven days earlier, twenty in all.
        List<IntervaloDataSelecao> semanas = tela.getUltimasSemanas(null);
        assertEquals(20, semanas.size());
        // Each range is the start at 00:00:00 and the end at 23:59:59, joined by " - ".
        assertEquals("2026-12-07 00:00:00 - 2026-12-13 23:59:59", semanas.get(0).getIntervalo());
        assertEquals("2026-11-30 00:00:00 - 2026-12-06 23:59:59", semanas.get(1).getIntervalo());
        assertEquals("2026-07-27 00:00:00", semanas.get(19).getDataInicial());
        // Passing a chosen week ticks only the entry that has the same range.
        assertTrue(tela.getUltimasSemanas(semanas.get(1)).get(1).isChecked());
        assertFalse(tela.getUltimasSemanas(semanas.get(1)).get(0).isChecked());

        // Months come from the real current month, five of them, newest first.
        List<IntervaloDataSelecao> meses = tela.getUltimosMeses(null);
        YearMonth mes = YearMonth.now();
        assertEquals(5, meses.size());
        assertEquals(mes.atDay(1) + " 00:00:00 - " + mes.atEndOfMonth() + " 23:59:59", meses.get(0).getIntervalo());
        assertEquals(mes.minusMonths(4).atDay(1) + " 00:00:00", meses.get(4).getDataInicial());
    }

    @Test
    public void colunaDoGraficoEhODiaDoIntervalo() {
        Ambiente.guardarSetup("1", DOMINGO, true);
        abrir(FiltroPeriodo.HOJE.getSigla());
        // With the stored day a Sunday, the day view lists two rides and its bar is column 6.
        Ambiente.esperar(() -> tela.findViewById(R.id.clDia).isShown() && linhas() == 2);
        assertEquals(cor(R.color.primary6), barras().getColor(6));
        assertEquals(cor(R.color.primary6_alpha50), barras().getColor(5));
        // getDiaEspecificoIntervalo maps a column to one whole day of the current week: column 6
        // is the stored Sunday and column 3 is three days earlier.
        assertEquals("2026-12-13 00:00:00 - 2026-12-13 23:59:59", tela.getDiaEspecificoIntervalo(6).getIntervalo());
        assertEquals("2026-12-10 00:00:00", tela.getDiaEspecificoIntervalo(3).getDataInicial());
    }

    private void abrir(String periodo) {
        tela = Ambiente.abrir(periodo);
    }

    private void abrirSemana() {
        abrir(null);
        // Waits for the first page of 20 rides and for the chart, so each test starts from a
        // loaded week.
        Ambiente.esperar(() -> linhas() == 20 && grafico().getBarData() != null);
    }

    private void escolherIntervalo(int posicao) {
        tela.findViewById(R.id.clIntervalo).performClick();
        // The position is a child index among the sheet's laid-out rows, so it must be one of the
        // rows on screen.
        opcoesDaFolha().getChildAt(posicao).performClick();
    }

    private RecyclerView opcoesDaFolha() {
        // Settles first, so the sheet just opened is laid out and is the latest dialog.
        Ambiente.assentar();
        return ShadowDialog.getLatestDialog().findViewById(R.id.rvOpcoes);
    }

    private static List<Boolean> marcadas(RecyclerView opcoes) {
        List<Boolean> marcadas = new ArrayList<>();
        for (int i = 0; i < opcoes.getChildCount(); i++) {
            // A row counts as ticked when its check icon is visible. Only attached rows are read.
            marcadas.add(opcoes.getChildAt(i).findViewById(R.id.imgCheck).getVisibility() == View.VISIBLE);
        }
        return marcadas;
    }

    private void tocarBarra(int coluna) {
        BarChart chart = grafico();
        // Aims at the middle of the column, taking seven equal slices of the chart's width: column
        // 2 on a 700 px chart is x = 250.
        float x = chart.getWidth() / 7f * (coluna + 0.5f);
        long agora = SystemClock.uptimeMillis();
        // Down then up at the same time and spot, so the chart reads a tap rather than a drag.
        chart.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(agora, agora, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private void rolarAteOFim() {
        NestedScrollView scroll = tela.findViewById(R.id.scrollViewGanhos);
        // The last scroll position is the content height minus the viewport height.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    private String texto(int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    private ViewGroup resumo() {
        return tela.findViewById(R.id.layListaResumo);
    }

    private int linhas() {
        // Counts the adapter's items, not the rows laid out.
        return ((RecyclerView) tela.findViewById(R.id.rvSolicitacoes)).getAdapter().getItemCount();
    }

    private BarChart grafico() {
        return tela.findViewById(R.id.chartResumo);
    }

    private BarDataSet barras() {
        // Fails with a NullPointerException until the chart has data, so call this only after
        // waiting for it.
        return grafico().getBarData().getDataSetByIndex(0);
    }

    private List<String> rotulos() {
        List<String> rotulos = new ArrayList<>();
        for (int i = 0; i < barras().getEntryCount(); i++) {
            // Uses the same axis formatter the chart draws with, asked for index i.
            rotulos.add(grafico().getXAxis().getValueFormatter().getAxisLabel(i, grafico().getXAxis()));
        }
        return rotulos;
    }

    private int cor(int id) {
        return ContextCompat.getColor(tela, id);
    }
}
