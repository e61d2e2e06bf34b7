/*
 * Fills the bottom sheet's interval list through ListaSelecaoAdapter, with options that carry
 * their start and end as strings alongside the text and checked state from Opcao.
 */
package br.com.ixlebex.taxi.drivermachine.taxista.adapters;

import android.content.Context;

import java.util.List;

public class IntervaloDataAdapter extends ListaSelecaoAdapter<IntervaloDataAdapter.IntervaloDataSelecao> {

    public IntervaloDataAdapter(Context context, List<IntervaloDataSelecao> intervalos) {
        super(context, intervalos);
    }

    /**
     * A week, a month or a day, from dataInicial to dataFinal ("yyyy-MM-dd HH:mm:ss").
     */
    public static class IntervaloDataSelecao extends SelecaoAdapter.Opcao {

        private String dataInicial;
        private String dataFinal;

        public String getDataInicial() {
            return dataInicial;
        }

        public void setDataInicial(String dataInicial) {
            this.dataInicial = dataInicial;
        }

        public String getDataFinal() {
            return dataFinal;
        }

        public void setDataFinal(String dataFinal) {
            this.dataFinal = dataFinal;
        }

        /**
         * The key that the caches and the checkmark compare.
         */
        public String getIntervalo() {
            // Keys compare by text, so two options with the same start and end match even when
            // their display text differs.
            return dataInicial + " - " + dataFinal;
        }
    }
}
