/*
 * Chart marker that, when a bar is highlighted, sets its label to the bar's value formatted as
 * money. The currency symbol is read once from the driver's stored setup when the marker is built,
 * so a later change to that setting only shows in markers built afterwards.
 */
package br.com.ixlebex.taxi.drivermachine.util;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import br.com.ixlebex.taxi.drivermachine.R;
import br.com.ixlebex.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;

/**
 * Shows the selected bar's value as money above it.
 */
public class CustomChartMarker extends MarkerView {

    private final TextView txtValorMarcador;
    private final String siglaMoeda;

    public CustomChartMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        txtValorMarcador = findViewById(R.id.txtValorMarcador);
        siglaMoeda = ConfiguracaoTaxistaSetupObj.carregar(context).getSiglaMoeda();
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before the superclass call, which lays the marker out, so the marker's
        // size fits the new value.
        txtValorMarcador.setText(Util.formatarMoeda(e.getY(), siglaMoeda));
        super.refreshContent(e, highlight);
    }
}
