/*
 * Points CoreService at the "detalhesCorrida" path. Unlike the other services, it lets the caller
 * choose whether the progress dialog shows.
 */
package br.com.ixlebex.taxi.drivermachine.servico;

import android.content.Context;

import br.com.ixlebex.taxi.drivermachine.servico.core.CoreService;
import br.com.ixlebex.taxi.drivermachine.servico.core.ICallback;

public class DetalhesCorridaTaxistaService extends CoreService {

    public DetalhesCorridaTaxistaService(Context context, boolean showProgress, ICallback callback) {
        super(context, "detalhesCorrida", showProgress, callback);
    }
}
