/*
 * Asks for one page of a driver's ride history between two dates, and the answer fills response
 * with the rides. Unlike the other requests, these keys are camelCase (taxistaId, userId), because
 * Gson sends them by field name. posicaoPartida and qtd are ints, so Gson always writes them, as 0
 * when never set, while String fields left unset are omitted.
 */
package br.com.ixlebex.taxi.drivermachine.obj.json;

import java.io.Serializable;

public class SolicitacaoHistoricoTaxistaObj extends RespostaObj {

    private String taxistaId;
    private String userId;
    private String dataInicial;
    private String dataFinal;
    private int posicaoPartida;
    private int qtd;
    /**
     * Null when the answer has no list, which callers should treat as zero rides.
     */
    private SolicitacaoHistoricoTaxistaJson[] response;

    public void setTaxistaId(String taxistaId) {
        this.taxistaId = taxistaId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDataInicial(String dataInicial) {
        this.dataInicial = dataInicial;
    }

    public void setDataFinal(String dataFinal) {
        this.dataFinal = dataFinal;
    }

    /**
     * Pairs with HistoricoSolicitacaoGanhosAdapter.getPosicaoPartida, which returns the count of
     * rides already held.
     */
    public void setPosicaoPartida(int posicaoPartida) {
        this.posicaoPartida = posicaoPartida;
    }

    public void setQtd(int qtd) {
        this.qtd = qtd;
    }

    public SolicitacaoHistoricoTaxistaJson[] getResponse() {
        return response;
    }

    /**
     * One ride of the history list.
     */
    public static class SolicitacaoHistoricoTaxistaJson implements Serializable {

        /**
         * All five fields are strings taken as sent: the date keeps its "yyyy-MM-dd HH:mm:ss"
         * text, and the amount keeps its decimal point.
         */
        private String id;
        private String data_hora_solicitacao;
        private String endereco_partida;
        private String endereco_destino;
        private String valorGanho;

        public String getId() {
            return id;
        }

        public String getData_hora_solicitacao() {
            return data_hora_solicitacao;
        }

        public String getEndereco_partida() {
            return endereco_partida;
        }

        public String getEndereco_destino() {
            return endereco_destino;
        }

        public String getValorGanho() {
            return valorGanho;
        }
    }
}
