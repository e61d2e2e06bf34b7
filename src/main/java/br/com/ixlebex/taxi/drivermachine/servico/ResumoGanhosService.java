/*
 * Points CoreService at the "resumoGanhos" path, with the progress dialog always on while the call
 * runs.
 */
package br.com.ixlebex.taxi.drivermachine.servico;

import android.content.Context;

import br.com.ixlebex.taxi.drivermachine.servico.core.CoreService;
import br.com.ixlebex.taxi.drivermachine.servico.core.ICallback;

public class ResumoGanhosService extends CoreService {

    public ResumoGanhosService(Context context, ICallback callback) {
        super(context, "resumoGanhos", true, callback);
    }
}
