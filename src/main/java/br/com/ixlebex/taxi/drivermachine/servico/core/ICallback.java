/*
 * Receives a call's outcome from CoreService, where exactly one of four shapes arrives: (null,
 * null), (message, null), (message, answer) or (null, answer).
 */
package br.com.ixlebex.taxi.drivermachine.servico.core;

import java.io.Serializable;

public interface ICallback {

    /**
     * Runs on the main thread. erro is the message to show, or null; resposta is the server's
     * answer, or null when there was none.
     */
    void callback(String erro, Serializable resposta);
}
