/*
 * Points CoreService at the "historicoSolicitacoes" path and shows the progress dialog during each
 * call.
 */
package br.com.ixlebex.taxi.drivermachine.servico;

import android.content.Context;

import br.com.ixlebex.taxi.drivermachine.servico.core.CoreService;
import br.com.ixlebex.taxi.drivermachine.servico.core.ICallback;

public class SolicitacaoHistoricoTaxistaService extends CoreService {

    public SolicitacaoHistoricoTaxistaService(Context context, ICallback callback) {
        super(context, "historicoSolicitacoes", true, callback);
    }
}
