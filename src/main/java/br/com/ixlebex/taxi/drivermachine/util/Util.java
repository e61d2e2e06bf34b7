/*
 * Static helpers shared by the screens: dialog builders, blank checks, date parsing, formatting of
 * money, durations and dp sizes, and the payment-type icon lookup. The only state is the fixed
 * Brazilian locale used for money, so every call is independent.
 */
package br.com.ixlebex.taxi.drivermachine.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import br.com.ixlebex.taxi.drivermachine.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    private static final Locale BRASIL = new Locale("pt", "BR");

    public static ProgressDialog createProgressDialog(Context context, String titulo, String mensagem) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(titulo);
        progressDialog.setMessage(mensagem);
        // The dialog cannot be cancelled, so Back or an outside tap will not close it; the caller
        // must dismiss it.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static String getDynamicString(Context context, int id) {
        return context.getString(id);
    }

    /**
     * The word the app uses for the driver.
     */
    public static String getDynamicConductor(Context context) {
        return context.getString(R.string.motorista);
    }

    public static int getTextColor(Context context) {
        return ContextCompat.getColor(context, R.color.texto);
    }

    public static boolean ehVazio(String texto) {
        // Text made only of whitespace counts as empty, and so does null.
        return texto == null || texto.trim().isEmpty();
    }

    public static boolean ehVazio(Object[] lista) {
        return lista == null || lista.length == 0;
    }

    /**
     * The compiler picks this overload for any other static type, where only null counts as empty.
     * An empty collection, or a String typed as Object, is not empty here.
     */
    public static boolean ehVazio(Object obj) {
        return obj == null;
    }

    public static String getSafeString(String texto) {
        return texto == null ? "" : texto;
    }

    /**
     * Returns null, after logging, when the text doesn't match the format.
     */
    public static Date getDateFromString(String data, String formato) {
        try {
            // A new formatter is made on each call, because SimpleDateFormat keeps state while
            // parsing. parse accepts text whose start matches the format and ignores the rest.
            // Null text throws inside the try block, so it also returns null.
            return new SimpleDateFormat(formato, Locale.getDefault()).parse(data);
        } catch (Exception e) {
            CrashUtil.logException(e);
            return null;
        }
    }

    /**
     * Brazilian grouping whatever the device's locale: "R$ 1.234,50".
     */
    public static String formatarMoeda(double valor, String siglaMoeda) {
        // A negative value puts the minus after the symbol: -5 with "R$" gives "R$ -5,00".
        return String.format(BRASIL, "%s %,.2f", siglaMoeda, valor);
    }

    /**
     * Minutes as hours and minutes: "90" gives "1 h 30 min", and "0" gives an empty text.
     */
    public static String formataTempo(Context context, String minutos) {
        // Throws NumberFormatException for null, blank or non-integer text such as "1.5".
        int total = Integer.parseInt(minutos);
        // For 125, horas is "2 h" and resto is "5 min", joined as "2 h 5 min". For 60, resto is
        // empty and trim drops the trailing space, giving "1 h".
        String horas = total >= 60 ? (total / 60) + " h" : "";
        String resto = total % 60 > 0 ? (total % 60) + " min" : "";
        return (horas + " " + resto).trim();
    }

    public static float getPixels(Context context, int dp) {
        // Scales by the display density: 600 dp on a density-2 screen is 1200 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void showMessageAviso(Context context, String mensagem) {
        Dialog.message(context, mensagem);
    }

    /**
     * 0 when the app has no icon for the payment type.
     */
    public static int getIconeTipoPagamento(String tipo) {
        if ("DINHEIRO".equals(tipo)) {
            return R.drawable.ic_pagamento_dinheiro;
        } else if ("CREDITO".equals(tipo)) {
            return R.drawable.ic_pagamento_credito;
        } else if ("DEBITO".equals(tipo)) {
            return R.drawable.ic_pagamento_debito;
        } else if ("PIX".equals(tipo)) {
            return R.drawable.ic_pagamento_pix;
        }
        // Also reached for null and for any other spelling, including a change of case such as
        // "pix".
        return 0;
    }
}
