package br.com.ixlebex.taxi.drivermachine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.ixlebex.taxi.drivermachine.taxista.MeusGanhosActivity;
import br.com.ixlebex.taxi.drivermachine.util.PeriodoView;

/**
 * The start: opens the earnings screen as the driver would and prints what it shows. Run it by
 * name (see the README); -Dperiodo=HOJE, ULTIMA_SEMANA, ESTE_MES or ULTIMO_MES opens that period.
 */
@RunWith(RobolectricTestRunner.class)
public class ExemploInicio {

    @Test
    public void iniciar() throws Exception {
        Ambiente.iniciarServidor();
        Ambiente.guardarSetup("1", Ambiente.HOJE, true);
        String periodo = System.getProperty("periodo");
        MeusGanhosActivity tela = Ambiente.abrir(periodo == null ? null : PeriodoView.FiltroPeriodo.valueOf(periodo).getSigla());
        RecyclerView rvSolicitacoes = tela.findViewById(R.id.rvSolicitacoes);
        BarChart chart = tela.findViewById(R.id.chartResumo);
        Ambiente.esperar(() -> rvSolicitacoes.getAdapter().getItemCount() > 0 && chart.getBarData() != null);
        Ambiente.assentar();

        View clDia = tela.findViewById(R.id.clDia);
        System.out.println("== " + texto(tela, R.id.txtHeader) + ": " + texto(tela, clDia.isShown() ? R.id.txtDiaSelecionado : R.id.txtOpcao));
        System.out.println(texto(tela, R.id.txtTituloEstatisticas));
        for (int id : new int[]{R.id.layEstatisticas}) {
            ViewGroup grade = tela.findViewById(id);
            for (int i = 1; i + 1 < grade.getChildCount(); i += 2) {
                if (grade.getChildAt(i).isShown()) {
                    System.out.println("  " + ((TextView) grade.getChildAt(i)).getText() + ": " + ((TextView) grade.getChildAt(i + 1)).getText());
                }
            }
        }
        System.out.println("Total: " + texto(tela, R.id.txtTotalValue));
        ViewGroup resumo = tela.findViewById(R.id.layListaResumo);
        for (int i = 0; i < resumo.getChildCount(); i++) {
            View linha = resumo.getChildAt(i);
            System.out.println("  " + ((TextView) linha.findViewById(R.id.txtLabel)).getText() + ": " + ((TextView) linha.findViewById(R.id.txtValue)).getText());
        }
        System.out.println("Gráfico:");
        BarDataSet barras = chart.getBarData().getDataSetByIndex(0);
        for (int i = 0; i < barras.getEntryCount(); i++) {
            BarEntry barra = barras.getEntryForIndex(i);
            System.out.println("  " + chart.getXAxis().getValueFormatter().getAxisLabel(barra.getX(), chart.getXAxis()) + ": " + barra.getY());
        }
        System.out.println(texto(tela, R.id.txtCorridasLabel) + ":");
        System.out.println(texto(tela, R.id.txtSemCorridasPeriodo).isEmpty() || !tela.findViewById(R.id.txtSemCorridasPeriodo).isShown() ? "" : "  " + texto(tela, R.id.txtSemCorridasPeriodo));
        for (int i = 0; i < rvSolicitacoes.getChildCount(); i++) {
            View linha = rvSolicitacoes.getChildAt(i);
            System.out.println("  " + ((TextView) linha.findViewById(R.id.txtData)).getText() + "  " + ((TextView) linha.findViewById(R.id.txtValor)).getText()
                    + "  " + ((TextView) linha.findViewById(R.id.txtEndereco)).getText());
        }
    }

    private static String texto(MeusGanhosActivity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }
}
