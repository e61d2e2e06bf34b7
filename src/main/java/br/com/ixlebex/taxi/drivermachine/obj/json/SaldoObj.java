/*
 * Asks for the balance of one driver over PeriodoObj's interval. The answer fills response with
 * the total, the hours, the ride count and a flat breakdown, where category rows and item rows
 * alternate as the server orders them.
 */
package br.com.ixlebex.taxi.drivermachine.obj.json;

import android.content.Context;

import java.io.Serializable;

public class SaldoObj extends PeriodoObj {

    private SaldoResponse response;

    public SaldoResponse getResponse() {
        return response;
    }

    public static class SaldoResponse implements Serializable {

        /**
         * Primitive, so an answer without this key still shows 0, unlike the two hour counts,
         * which stay null.
         */
        private double saldo_periodo;
        /**
         * Hours, or null when the server has none to count.
         */
        private Double tempoOnline;
        private Double tempoTrabalhado;
        /**
         * Reads 0 when the key is absent.
         */
        private int quantidade;
        /**
         * Rows keep the server's order, which the category and item grouping relies on.
         */
        private SaldoResumoObj[] resumo;

        public double getSaldo_periodo() {
            return saldo_periodo;
        }

        public Double getTempoOnline() {
            return tempoOnline;
        }

        public Double getTempoTrabalhado() {
            return tempoTrabalhado;
        }

        public int getQuantidade() {
            return quantidade;
        }

        public SaldoResumoObj[] getResumo() {
            return resumo;
        }
    }

    /**
     * One breakdown row: a category, or an item of the category before it.
     */
    public static class SaldoResumoObj implements Serializable {

        private boolean categoria;
        private String title;
        private String description;
        private double saldo;

        public boolean isCategoria() {
            return categoria;
        }

        /**
         * Returns the title exactly as received, and the context is not read.
         */
        public String getTituloRubrica(Context context) {
            return title;
        }

        /**
         * Returns the description as received, and the context is not read.
         */
        public String getDescricaoRubrica(Context context) {
            return description;
        }

        public double getSaldo() {
            return saldo;
        }
    }
}
