/*
 * Carries the driver and the interval as setter-only fields. Gson writes superclass fields too, so
 * every subclass's request body includes them. Fields that are never set stay null and are left
 * out of the body.
 */
package br.com.ixlebex.taxi.drivermachine.obj.json;

import br.com.ixlebex.taxi.drivermachine.util.PeriodoView;

/**
 * The request fields shared by the earnings totals and the chart: one driver over one interval.
 */
public abstract class PeriodoObj extends RespostaObj {

    private String taxista_id;
    /**
     * Sent however Gson serializes PeriodoView.FiltroPeriodo.
     */
    private PeriodoView.FiltroPeriodo periodo;
    private String dataInicial;
    private String dataFinal;

    public void setTaxista_id(String taxista_id) {
        this.taxista_id = taxista_id;
    }

    public void setPeriodo(PeriodoView.FiltroPeriodo periodo) {
        this.periodo = periodo;
    }

    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }

    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }
}
