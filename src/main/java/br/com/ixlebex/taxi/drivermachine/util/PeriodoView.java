/*
 * Holds the earnings-period filter values, each tied to the short key that is passed between
 * screens.
 */
package br.com.ixlebex.taxi.drivermachine.util;

public class PeriodoView {

    /**
     * The sigla is what other screens put in an intent to open the earnings with a period.
     */
    public enum FiltroPeriodo {
        /**
         * valueOf on these constant names is how the sample launcher turns its -Dperiodo property
         * into a key.
         */
        HOJE("hoje"), ULTIMA_SEMANA("ultima_semana"), ESTE_MES("este_mes"), ULTIMO_MES("ultimo_mes"), PERSONALIZADO("personalizado");

        private final String sigla;

        FiltroPeriodo(String sigla) {
            this.sigla = sigla;
        }

        public String getSigla() {
            return sigla;
        }
    }
}
