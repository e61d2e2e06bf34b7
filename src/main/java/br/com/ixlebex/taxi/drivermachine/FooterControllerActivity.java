/*
 * Gives each driver screen a fixed start in onCreate: setContentView() runs first and loads the
 * stored taxi setup into taxiObj, and only then does inicializarView() fill the screen.
 */
package br.com.ixlebex.taxi.drivermachine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import br.com.ixlebex.taxi.drivermachine.obj.shared.TaxiSetupObj;

/**
 * Base of the driver's screens: a screen sets its layout in setContentView() and fills it in
 * inicializarView().
 */
public abstract class FooterControllerActivity extends AppCompatActivity {

    protected TaxiSetupObj taxiObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        // A screen whose setup is missing finishes in setContentView and has nothing to fill.
        if (!isFinishing()) {
            inicializarView();
        }
    }

    protected void setContentView() {
        // When nothing is stored yet, this still yields an object, parsed from "{}", so taxiObj is
        // never null here, though getTaxistaID() returns null.
        taxiObj = TaxiSetupObj.carregar(this);
    }

    protected void inicializarView() {
    }
}
