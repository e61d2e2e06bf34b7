/*
 * Holds the answer to the ride details request, read by Gson into
 * DetalhesCorridaTaxistaObj.response. Gson fills every field by its name, so each field name must
 * match its JSON key exactly, and renaming one silently leaves it unset. Boxed fields stay null
 * when the key is absent, while the primitive booleans fall back to false. Money amounts arrive as
 * strings and are shown without any arithmetic.
 */
package br.com.ixlebex.taxi.drivermachine.obj.json;

import java.io.Serializable;

/**
 * One ride as the details screen shows it.
 */
public class DetalhesCorridaJson implements Serializable {

    /**
     * Gson writes these fields directly and no setters exist, so a renamed field simply stays
     * null.
     */
    private String nome_passageiro;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String data_hora_solicitacao;
    private String id;
    private String observacao;
    /**
     * Integer rather than int, so an absent key reads as null rather than 0.
     */
    private Integer origemSolicitacaoId;
    private String fatorDinamica;
    private String tipo_pagamento;
    private String tipo_pagamento_tipo;
    /**
     * Gson matches the JSON value against the constant names, such as "EM_ANDAMENTO", not against
     * the labels, and a value that matches no constant leaves this null.
     */
    private StatusSolicitacao statusSolicitacao;
    /**
     * Both amounts stay strings as the server sends them, so a formatter gets the exact decimal
     * text without double rounding.
     */
    private String valorGanho;
    private String valor_corrida;
    private String apelido_endereco_partida;
    private String endereco_partida;
    private String complemento_partida;
    private String bairro_partida;
    private String nome_cidade_partida;
    /**
     * Boxed, so a ride without coordinates gives null, which callers must check before unboxing.
     */
    private Double lat_partida;
    private Double lng_partida;
    private String endereco_destino;
    private String bairro_destino;
    /**
     * Null when the key is absent and empty when the ride has no stops, so callers should handle
     * both.
     */
    private ParadaObj[] solicitacao_paradas;
    private String tipo_operacao;
    /**
     * These three flags read false when the server leaves them out.
     */
    private boolean retorno;
    private boolean clienteMacaneta;
    private boolean entrega;
    private EmpresaObj empresa;

    public String getNome_passageiro() {
        return nome_passageiro;
    }

    public String getData_hora_solicitacao() {
        return data_hora_solicitacao;
    }

    public String getId() {
        return id;
    }

    public String getObservacao() {
        return observacao;
    }

    public Integer getOrigemSolicitacaoId() {
        return origemSolicitacaoId;
    }

    public String getFatorDinamica() {
        return fatorDinamica;
    }

    public String getTipo_pagamento() {
        return tipo_pagamento;
    }

    public String getTipo_pagamento_tipo() {
        return tipo_pagamento_tipo;
    }

    public StatusSolicitacao getStatusSolicitacao() {
        return statusSolicitacao;
    }

    public String getValorGanho() {
        return valorGanho;
    }

    public String getValor_corrida() {
        return valor_corrida;
    }

    public String getApelido_endereco_partida() {
        return apelido_endereco_partida;
    }

    public String getEndereco_partida() {
        return endereco_partida;
    }

    public String getComplemento_partida() {
        return complemento_partida;
    }

    public String getBairro_partida() {
        return bairro_partida;
    }

    public String getNome_cidade_partida() {
        return nome_cidade_partida;
    }

    public Double getLat_partida() {
        return lat_partida;
    }

    public Double getLng_partida() {
        return lng_partida;
    }

    public String getEndereco_destino() {
        return endereco_destino;
    }

    public String getBairro_destino() {
        return bairro_destino;
    }

    public ParadaObj[] getSolicitacao_paradas() {
        return solicitacao_paradas;
    }

    public String getTipo_operacao() {
        return tipo_operacao;
    }

    public boolean isRetorno() {
        return retorno;
    }

    public boolean isClienteMacaneta() {
        return clienteMacaneta;
    }

    public boolean isEntrega() {
        return entrega;
    }

    public EmpresaObj getEmpresa() {
        return empresa;
    }

    public enum StatusSolicitacao {
        /**
         * Each constant carries the label shown to the driver, while its name is the value that
         * Gson matches.
         */
        PENDENTE("Pendente"), ACEITA("Aceita"), EM_ANDAMENTO("Em andamento"), FINALIZADA("Finalizada"), CANCELADA("Cancelada");

        private final String nomeCorreto;

        StatusSolicitacao(String nomeCorreto) {
            this.nomeCorreto = nomeCorreto;
        }

        /**
         * Returns the readable label, for example "Em andamento" for EM_ANDAMENTO, so screens
         * never show the raw constant name.
         */
        public String getNomeCorreto() {
            return nomeCorreto;
        }
    }

    /**
     * One intermediate stop, with street and district only.
     */
    public static class ParadaObj implements Serializable {

        private String endereco;
        private String bairro;

        public String getEndereco() {
            return endereco;
        }

        public String getBairro() {
            return bairro;
        }
    }

    /**
     * Only the company's name is read from the company object.
     */
    public static class EmpresaObj implements Serializable {

        private String nome;

        public String getNome() {
            return nome;
        }
    }
}
