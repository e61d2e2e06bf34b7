/*
 * Runnable example that starts the server, stores a driver setup with values shown, and opens the
 * earnings screen. It waits until both the ride list and the chart have data, then prints the
 * screen's visible text followed by one line per chart bar. It asserts nothing; the output is
 * meant to be read.
 */
package br.com.ixlebex.taxi.drivermachine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.ixlebex.taxi.drivermachine.taxista.MeusGanhosActivity;
import br.com.ixlebex.taxi.drivermachine.util.PeriodoView;

/**
 * The start (see the README): opens the earnings screen as the driver would and prints what it
 * shows; -Dperiodo=HOJE, ULTIMA_SEMANA, ESTE_MES or ULTIMO_MES opens that period.
 */
@RunWith(RobolectricTestRunner.class)
public class ExemploInicio {

    @Test
    public void iniciar() throws Exception {
        Ambiente.iniciarServidor();
        Ambiente.guardarSetup("1", Ambiente.HOJE, true);
        // Without the property, the screen opens on its default period. An unknown name makes
        // valueOf throw IllegalArgumentException.
        String periodo = System.getProperty("periodo");
        MeusGanhosActivity tela = Ambiente.abrir(periodo == null ? null : PeriodoView.FiltroPeriodo.valueOf(periodo).getSigla());
        RecyclerView corridas = tela.findViewById(R.id.rvSolicitacoes);
        BarChart grafico = tela.findViewById(R.id.chartResumo);
        Ambiente.esperar(() -> corridas.getAdapter().getItemCount() > 0 && grafico.getBarData() != null);
        // The extra settle lets answers that were still in flight after the first data arrived be
        // shown before printing.
        Ambiente.assentar();

        imprimir(tela.findViewById(R.id.scrollViewGanhos));
        BarDataSet barras = grafico.getBarData().getDataSetByIndex(0);
        for (int i = 0; i < barras.getEntryCount(); i++) {
            // Each line is the label the axis formatter gives index i, which is the text drawn
            // under bar i, then that bar's value.
            System.out.println(grafico.getXAxis().getValueFormatter().getAxisLabel(i, grafico.getXAxis()) + ": " + barras.getEntryForIndex(i).getY());
        }
    }

    /**
     * Prints the visible texts, a line for each group that holds them.
     */
    private static void imprimir(View view) {
        // isShown also requires every ancestor to be visible, so text inside a hidden section is
        // skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.print(((TextView) view).getText() + "  ");
        } else if (view instanceof ViewGroup) {
            boolean temTexto = false;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View filho = ((ViewGroup) view).getChildAt(i);
                // Only direct TextView children decide the line break. A group whose text sits
                // deeper prints no newline of its own; its inner groups break the lines.
                temTexto |= filho instanceof TextView && filho.isShown();
                imprimir(filho);
            }
            if (temTexto) {
                System.out.println();
            }
        }
    }
}
