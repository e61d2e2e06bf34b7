/*
 * Test helpers for the earnings screen under Robolectric. A test starts the local server, writes
 * the driver's setup to shared preferences, launches the activity, then polls the main looper
 * until the asynchronous answers show up. Order matters: the activity reads the setup while it is
 * created, so guardarSetup must run before abrir. Dialog messages are read back from Robolectric's
 * record of the dialogs shown.
 */
package br.com.ixlebex.taxi.drivermachine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.ixlebex.taxi.drivermachine.obj.shared.SetupObj;
import br.com.ixlebex.taxi.drivermachine.taxista.MeusGanhosActivity;
import servidor.Servidor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part: the stand-in server, the driver's stored setup, the launch, and waiting for the
 * answers.
 */
public class Ambiente {

    /**
     * The day written as dataHoje by default. The tests' expected week, day and bar values depend
     * on it.
     */
    public static final String HOJE = "2026-12-09";

    /**
     * Starts the stand-in server on the sample data, at the port of the app's server setting.
     */
    public static void iniciarServidor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the port is taken from the configured URL, so the app's requests reach this server
        // without the setting being changed.
        Servidor.iniciar(Uri.parse(app.getString(R.string.url_servidor)).getPort(), "stubs/corridas.json");
    }

    /**
     * Stores the setup where the setup classes' carregar reads it; a null dataHoje is left out.
     */
    public static void guardarSetup(String taxistaId, String dataHoje, boolean exibirValores) {
        // Uses commit rather than apply, so the values are written before the activity reads them.
        // The JSON is built by joining strings, so the id and day must not contain quotes or
        // backslashes.
        RuntimeEnvironment.getApplication().getSharedPreferences(SetupObj.PREFERENCIAS, Context.MODE_PRIVATE).edit()
                .putString("TaxiSetupObj", "{\"taxistaID\":\"" + taxistaId + "\"}")
                .putString("FcmConfigObj", "{\"token\":\"token-teste\"}")
                .putString("ConfiguracaoTaxistaSetupObj", "{" + (dataHoje == null ? "" : "\"dataHoje\":\"" + dataHoje + "\",")
                        + "\"siglaMoeda\":\"R$\",\"exibirValoresCondutor\":" + exibirValores + "}")
                .commit();
    }

    public static MeusGanhosActivity abrir(String periodo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeusGanhosActivity.class);
        if (periodo != null) {
            intent.putExtra(MeusGanhosActivity.INTENT_PERIODO, periodo);
        }
        // setup runs the lifecycle through resume and makes the activity visible, so the views are
        // laid out when this returns. The server answers are still pending at that point.
        return Robolectric.buildActivity(MeusGanhosActivity.class, intent).setup().get();
    }

    /**
     * Lets the answers arrive on the main looper until the condition holds.
     */
    public static void esperar(BooleanSupplier condicao) {
        // Ten-second wall-clock limit; reaching it fails the test.
        long limite = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main looper's queued tasks and moves its clock 50 ms ahead, so posted
            // callbacks and delays due in that span run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condicao.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > limite) {
                fail("A tela não chegou ao estado esperado");
            }
            // The short real sleep gives the server and network threads time to answer between
            // looper passes.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Lets every answer already asked for arrive, and the screen settle.
     */
    public static void assentar() {
        // Polls until 400 ms of real time have passed without checking any state, so answers
        // already in flight get delivered.
        long fim = System.currentTimeMillis() + 400;
        esperar(() -> System.currentTimeMillis() > fim);
    }

    /**
     * The messages of the alert dialogs shown so far, oldest first.
     */
    public static List<String> mensagens() {
        List<String> mensagens = new ArrayList<>();
        // Only AlertDialogs are counted, so bottom sheets and progress dialogs are skipped.
        // Dialogs that were already dismissed are still listed.
        for (android.app.Dialog dialogo : ShadowDialog.getShownDialogs()) {
            if (dialogo instanceof AlertDialog) {
                mensagens.add(((TextView) dialogo.findViewById(android.R.id.message)).getText().toString());
            }
        }
        return mensagens;
    }
}
