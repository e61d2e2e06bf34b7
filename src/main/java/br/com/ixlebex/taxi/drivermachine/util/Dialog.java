/*
 * Shows a plain alert with the given message and one OK button whose null listener just closes it.
 */
package br.com.ixlebex.taxi.drivermachine.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class Dialog {

    public static void message(Context context, String mensagem) {
        new AlertDialog.Builder(context).setMessage(mensagem).setPositiveButton(android.R.string.ok, null).show();
    }
}
