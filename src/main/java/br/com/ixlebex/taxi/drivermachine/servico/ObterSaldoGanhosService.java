/*
 * Points CoreService at the "saldoGanhos" path, and every call shows the progress dialog until the
 * answer arrives.
 */
package br.com.ixlebex.taxi.drivermachine.servico;

import android.content.Context;

import br.com.ixlebex.taxi.drivermachine.servico.core.CoreService;
import br.com.ixlebex.taxi.drivermachine.servico.core.ICallback;

public class ObterSaldoGanhosService extends CoreService {

    public ObterSaldoGanhosService(Context context, ICallback callback) {
        super(context, "saldoGanhos", true, callback);
    }
}
