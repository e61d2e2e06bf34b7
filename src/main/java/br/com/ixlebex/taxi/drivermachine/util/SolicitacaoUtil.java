/*
 * Builds the labelled address rows of a ride: the origin, the numbered stops, and the destination
 * when one is set. Each address is a comma-joined line of only the parts that are not blank, so a
 * missing complement or neighbourhood leaves no stray comma.
 */
package br.com.ixlebex.taxi.drivermachine.util;

import android.content.Context;

import br.com.ixlebex.taxi.drivermachine.R;
import br.com.ixlebex.taxi.drivermachine.obj.EnderecoRota;
import br.com.ixlebex.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.ixlebex.taxi.drivermachine.obj.shared.EnderecoSolicitacaoSetupObj;

import java.util.ArrayList;

public class SolicitacaoUtil {

    /**
     * The route in order: origin, each stop, then the destination when there is one.
     */
    public static ArrayList<EnderecoRota> formatarRota(Context context, EnderecoSolicitacaoSetupObj endereco, DetalhesCorridaJson.ParadaObj[] paradas) {
        ArrayList<EnderecoRota> rota = new ArrayList<>();
        // The origin row is always added, even when all its parts are blank, in which case its
        // address text is empty.
        rota.add(new EnderecoRota(context.getString(R.string.origem), juntar(endereco.getApelido_partida(), endereco.getEndereco(),
                endereco.getComplemento(), endereco.getBairro(), endereco.getCidade())));
        // A null stop array means there are no stops. The label number is the stop's 1-based
        // position, so index 0 gets i + 1 = 1.
        if (paradas != null) {
            for (int i = 0; i < paradas.length; i++) {
                rota.add(new EnderecoRota(context.getString(R.string.parada, i + 1), juntar(paradas[i].getEndereco(), paradas[i].getBairro())));
            }
        }
        // The destination row is only added when its street text is not blank. A destination that
        // has only a neighbourhood is dropped.
        if (!Util.ehVazio(endereco.getEnderecoDesejado())) {
            rota.add(new EnderecoRota(context.getString(R.string.destino), juntar(endereco.getEnderecoDesejado(), endereco.getBairroDesejado())));
        }
        return rota;
    }

    private static String juntar(String... partes) {
        StringBuilder texto = new StringBuilder();
        for (String parte : partes) {
            if (!Util.ehVazio(parte)) {
                // The separator only goes before the second and later kept parts, and the parts
                // are appended untrimmed. For example, ("Rua A", null, " ", "Centro") gives "Rua
                // A, Centro".
                texto.append(texto.length() > 0 ? ", " : "").append(parte);
            }
        }
        return texto.toString();
    }
}
