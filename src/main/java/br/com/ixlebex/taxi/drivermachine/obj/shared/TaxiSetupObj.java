/*
 * Reads the driver id stored under "TaxiSetupObj". FooterControllerActivity loads it on every
 * screen.
 */
package br.com.ixlebex.taxi.drivermachine.obj.shared;

import android.content.Context;

public class TaxiSetupObj extends SetupObj {

    private String taxistaID;

    public static TaxiSetupObj carregar(Context context) {
        return carregar(context, TaxiSetupObj.class);
    }

    public String getTaxistaID() {
        return taxistaID;
    }
}
