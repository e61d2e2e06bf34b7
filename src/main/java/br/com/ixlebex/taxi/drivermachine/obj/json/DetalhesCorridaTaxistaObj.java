/*
 * Sends the three ids as the request body. The answer is read back into this same class, and its
 * ride lands in response.
 */
package br.com.ixlebex.taxi.drivermachine.obj.json;

public class DetalhesCorridaTaxistaObj extends RespostaObj {

    private String user_id;
    private String taxista_id;
    private String solicitacao_id;
    private DetalhesCorridaJson response;

    /**
     * Gson serializes these three ids, and nothing reads them back here.
     */
    public DetalhesCorridaTaxistaObj(String user_id, String taxista_id, String solicitacao_id) {
        this.user_id = user_id;
        this.taxista_id = taxista_id;
        this.solicitacao_id = solicitacao_id;
    }

    public DetalhesCorridaJson getResponse() {
        return response;
    }
}
