/*
 * enviar runs on the caller's thread: it numbers the call, opens the progress dialog, and builds
 * the URL and the JSON body. The network work then queues on the shared FILA thread. The result is
 * posted back through handler to responder, which drops stale answers, closes the dialog and picks
 * the callback arguments. A subclass only fixes the path. A request object must extend
 * RespostaObj, because its runtime class is also the class the answer is parsed into.
 */
package br.com.ixlebex.taxi.drivermachine.servico.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import br.com.ixlebex.taxi.drivermachine.R;
import br.com.ixlebex.taxi.drivermachine.obj.json.RespostaObj;
import br.com.ixlebex.taxi.drivermachine.util.CrashUtil;
import br.com.ixlebex.taxi.drivermachine.util.Dialog;
import br.com.ixlebex.taxi.drivermachine.util.Util;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a request as JSON to the service's path on the server and hands the answer, read into the
 * request's own class, to the callback on the main thread.
 */
public abstract class CoreService {

    /**
     * One thread for every service, so answers come back in the order they were asked.
     */
    private static final ExecutorService FILA = Executors.newSingleThreadExecutor();
    /**
     * One Gson shared by all instances, used on both the caller's thread and FILA.
     */
    private static final Gson GSON = new Gson();

    private final Context context;
    private final String caminho;
    private final ICallback callback;
    /**
     * Bound to the main looper, so responder, and with it every callback, runs on the main thread,
     * whatever thread FILA uses.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean showProgress;
    private boolean showErrorMessage = true;
    private ProgressDialog progressDialog;
    /**
     * Read and written only on the thread that calls enviar and in responder on the main thread,
     * never on FILA.
     */
    private int ultimoEnvio;

    protected CoreService(Context context, String caminho, boolean showProgress, ICallback callback) {
        this.context = context;
        this.caminho = caminho;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * When false, a failed call hands its message to the callback instead of showing it.
     */
    public void setShowErrorMessage(boolean showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void enviar(RespostaObj requisicao) {
        // Example: two enviar calls in a row give envio 1 and 2, and once the first answer arrives
        // ultimoEnvio is already 2, so responder drops it.
        int envio = ++ultimoEnvio;
        if (showProgress) {
            // A new dialog replaces the field each time, and hideProgress only closes the latest
            // one.
            progressDialog = Util.createProgressDialog(context, null, context.getString(R.string.carregandoDados));
            progressDialog.show();
        }
        // The path is appended as is, so the url_servidor resource must end with the separator.
        String url = context.getString(R.string.url_servidor) + caminho;
        String corpo = GSON.toJson(requisicao);
        // Captured here because the answer is read into the request's own class, for example
        // SaldoObj for a SaldoObj request, which fills its response field.
        Class<? extends RespostaObj> classe = requisicao.getClass();
        FILA.execute(() -> {
            RespostaObj resposta = null;
            try {
                HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
                conexao.setRequestMethod("POST");
                conexao.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conexao.setDoOutput(true);
                try (OutputStream saida = conexao.getOutputStream()) {
                    saida.write(corpo.getBytes(StandardCharsets.UTF_8));
                }
                // HttpURLConnection throws IOException from getInputStream on an error status, so
                // a non-2xx reply ends in the catch, just like a network failure.
                try (Reader leitor = new InputStreamReader(conexao.getInputStream(), StandardCharsets.UTF_8)) {
                    resposta = GSON.fromJson(leitor, classe);
                }
            } catch (Exception e) {
                // Every failure, including a malformed answer, is only logged, and resposta stays
                // null, which responder reports as a connection error.
                CrashUtil.logException(e);
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            RespostaObj respostaFinal = resposta;
            handler.post(() -> responder(envio, respostaFinal));
        });
    }

    private void responder(int envio, RespostaObj resposta) {
        // A reused service hands on only the answer to its latest request; an older one would fill
        // the screen a second time.
        if (envio != ultimoEnvio) {
            return;
        }
        // Runs before any callback, so a callback that starts a new call is free to show its own
        // dialog.
        hideProgress();
        // With showErrorMessage true, the dialog shows the message and the callback gets (null,
        // null). Otherwise the callback gets the message and has to show it itself.
        if (resposta == null) {
            String msgErro = context.getString(R.string.erro_conexao);
            if (showErrorMessage) {
                Dialog.message(context, msgErro);
                callback.callback(null, null);
            } else {
                callback.callback(msgErro, null);
            }
        } else if (!resposta.isSuccess() && !Util.ehVazio(resposta.getValidationErrors())) {
            callback.callback(resposta.getValidationErrors()[0].getMessage(), resposta);
        } else {
            callback.callback(null, resposta);
        }
    }
}
