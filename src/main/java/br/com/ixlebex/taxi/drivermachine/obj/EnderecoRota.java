/*
 * Holds one route row as two immutable strings, fixed when the object is built, which RotaAdapter
 * shows as title and address.
 */
package br.com.ixlebex.taxi.drivermachine.obj;

import java.io.Serializable;

/**
 * One point of a route: what it is (origin, a stop, destination) and its address.
 */
public class EnderecoRota implements Serializable {

    private final String titulo;
    private final String endereco;

    public EnderecoRota(String titulo, String endereco) {
        this.titulo = titulo;
        this.endereco = endereco;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getEndereco() {
        return endereco;
    }
}
