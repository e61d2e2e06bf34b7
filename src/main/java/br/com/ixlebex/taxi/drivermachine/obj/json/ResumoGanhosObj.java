/*
 * Asks for the earnings chart. On top of PeriodoObj's driver and interval it adds user_id, and the
 * answer fills response with one entry per day.
 */
package br.com.ixlebex.taxi.drivermachine.obj.json;

import java.io.Serializable;

public class ResumoGanhosObj extends PeriodoObj {

    /**
     * Sent next to PeriodoObj's taxista_id; it stays out of the body until it is set.
     */
    private String user_id;
    private ResumoGanhosJson response;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ResumoGanhosJson getResponse() {
        return response;
    }

    public static class ResumoGanhosJson implements Serializable {

        /**
         * Null when the server leaves the key out.
         */
        private ResumoGanhos[] resumo;

        public ResumoGanhos[] getResumo() {
            return resumo;
        }
    }

    /**
     * One chart bar: a day's earnings.
     */
    public static class ResumoGanhos implements Serializable {

        /**
         * yyyy-MM-dd
         */
        private String data;
        /**
         * Boxed, so a day without a value reads null, not 0.
         */
        private Double valor;

        public String getData() {
            return data;
        }

        public Double getValor() {
            return valor;
        }
    }
}
