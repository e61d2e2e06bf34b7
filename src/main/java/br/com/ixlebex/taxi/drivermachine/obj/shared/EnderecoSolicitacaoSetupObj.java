/*
 * Carries a request's pickup and destination fields as a plain Serializable. It is not a SetupObj,
 * so it has no carregar of its own.
 */
package br.com.ixlebex.taxi.drivermachine.obj.shared;

import java.io.Serializable;

/**
 * A request's start and destination, as the route list reads them.
 */
public class EnderecoSolicitacaoSetupObj implements Serializable {

    /**
     * Has a setter only, so nothing in this class reads it back.
     */
    private String observacao;
    private String apelido_partida;
    private String endereco;
    private String complemento;
    private String bairro;
    private String cidade;
    /**
     * Like observacao, the coordinates can be set but have no getters here.
     */
    private Double lat;
    private Double lng;
    /**
     * These two "Desejado" fields hold the destination; the rest hold the pickup.
     */
    private String enderecoDesejado;
    private String bairroDesejado;

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getApelido_partida() {
        return apelido_partida;
    }

    public void setApelido_partida(String apelido_partida) {
        this.apelido_partida = apelido_partida;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getEnderecoDesejado() {
        return enderecoDesejado;
    }

    public void setEnderecoDesejado(String enderecoDesejado) {
        this.enderecoDesejado = enderecoDesejado;
    }

    public String getBairroDesejado() {
        return bairroDesejado;
    }

    public void setBairroDesejado(String bairroDesejado) {
        this.bairroDesejado = bairroDesejado;
    }
}
