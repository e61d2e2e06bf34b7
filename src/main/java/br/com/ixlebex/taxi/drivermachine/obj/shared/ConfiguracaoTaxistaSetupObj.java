/*
 * Reads the driver configuration stored in preferences under "ConfiguracaoTaxistaSetupObj". Each
 * carregar parses the JSON again, so callers see the latest stored values.
 */
package br.com.ixlebex.taxi.drivermachine.obj.shared;

import android.content.Context;

public class ConfiguracaoTaxistaSetupObj extends SetupObj {

    /**
     * yyyy-MM-dd, as the server gives it.
     */
    private String dataHoje;
    private String siglaMoeda;
    /**
     * False when the stored JSON lacks the key or nothing is stored yet.
     */
    private boolean exibirValoresCondutor;

    public static ConfiguracaoTaxistaSetupObj carregar(Context context) {
        return carregar(context, ConfiguracaoTaxistaSetupObj.class);
    }

    public String getDataHoje() {
        return dataHoje;
    }

    public String getSiglaMoeda() {
        return siglaMoeda;
    }

    public boolean isExibirValoresCondutor() {
        return exibirValoresCondutor;
    }
}
