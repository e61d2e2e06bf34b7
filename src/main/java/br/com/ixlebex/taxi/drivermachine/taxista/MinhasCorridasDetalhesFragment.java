/*
 * Shows the details of one ride request to the driver. The request id arrives through the fragment
 * arguments; each time the view is created, a details service is called, and its callback is
 * posted through a handler. If the view still exists, the callback fills every field from the
 * response and only then reveals the details container. View references live between onCreateView
 * and onDestroyView. The handler, service and loaded data live between onCreate and onDestroy.
 * onCreate must run before loading, because the callback and the fill code use the handler and
 * configuration it sets up.
 */
package br.com.ixlebex.taxi.drivermachine.taxista;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.ixlebex.taxi.drivermachine.R;
import br.com.ixlebex.taxi.drivermachine.obj.EnderecoRota;
import br.com.ixlebex.taxi.drivermachine.obj.json.DetalhesCorridaJson;
import br.com.ixlebex.taxi.drivermachine.obj.json.DetalhesCorridaTaxistaObj;
import br.com.ixlebex.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.ixlebex.taxi.drivermachine.obj.shared.EnderecoSolicitacaoSetupObj;
import br.com.ixlebex.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.ixlebex.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.ixlebex.taxi.drivermachine.servico.DetalhesCorridaTaxistaService;
import br.com.ixlebex.taxi.drivermachine.servico.core.ICallback;
import br.com.ixlebex.taxi.drivermachine.taxista.adapters.RotaAdapter;
import br.com.ixlebex.taxi.drivermachine.util.CrashUtil;
import br.com.ixlebex.taxi.drivermachine.util.SolicitacaoUtil;
import br.com.ixlebex.taxi.drivermachine.util.Util;
import br.com.ixlebex.taxi.drivermachine.util.sound.SoundManager;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Field values come from one DetalhesCorridaJson, held in detalhe once the service answers
 * successfully.
 */
public class MinhasCorridasDetalhesFragment extends Fragment {

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    public static final String PARAM_SOLICITACAO_ID = "solicitacao_id";

    /**
     * Stays null when the fragment has no arguments, and is then sent to the service as null.
     */
    private String solicitacaoId;
    /**
     * Created in onCreate on the thread running the lifecycle, so service callbacks posted to it
     * touch views on that thread.
     */
    private Handler handler;
    /**
     * Currency code placed before money values, including the fallback text used when a value
     * cannot be parsed.
     */
    private String siglaMoeda;

    private ImageView imgIconePagamento;
    private TextView txtCorridaDetalheNome;
    private TextView txtCorridaDetalheData;
    private TextView txtCorridaDetalheOS;
    private TextView txtSolicitadoPor;
    private TextView txtCorridaDetalheTipoPagamento;
    private TextView txtPagoPassageiro;
    private TextView txtCorridaDetalheValorGanho;
    private TextView txtCorridaDetalheStatus;
    private TextView txtCorridaDetalheObservacao;
    private TextView txtCorridaDetalheObservacaoLabel;
    private TextView txtCorridaDetalheFator;
    private TextView txtLabelCorridaDetalheFator;
    private TextView txtLabelSolicitadoPor;
    private TextView txtValorGanhoLabel;
    private View layCorridas;
    private TextView txtPagoPassageiroLabel;
    private View viewIndicator;
    private RecyclerView rvRota;

    private DetalhesCorridaTaxistaService service;
    /**
     * Set only by a successful response; preencherCampos and its helpers read it without a null
     * check, so they must run after it is assigned.
     */
    private DetalhesCorridaJson detalhe;
    /**
     * Loaded once in onCreate; its isExibirValoresCondutor flag decides whether both money rows
     * are shown.
     */
    private ConfiguracaoTaxistaSetupObj configTaxistaObj;

    /**
     * Stores the id in the arguments bundle, so onCreate can read it back whenever the fragment is
     * created from those arguments.
     */
    public static MinhasCorridasDetalhesFragment newInstance(String solicitacaoId) {
        MinhasCorridasDetalhesFragment fragment = new MinhasCorridasDetalhesFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_SOLICITACAO_ID, solicitacaoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            solicitacaoId = getArguments().getString(PARAM_SOLICITACAO_ID);
        }

        // The no-argument Handler binds to the looper of the thread calling onCreate.
        handler = new Handler();

        configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_minhas_corridas_detalhe, container, false);

        // Hidden until the details arrive.
        view.findViewById(R.id.layCorridas).setVisibility(View.GONE);

        // The header back button hands the press to the host activity's back handling; the touch
        // listener adds the button sound.
        view.findViewById(R.id.btnBackHeader).setOnClickListener(v -> getActivity().onBackPressed());
        view.findViewById(R.id.btnBackHeader).setOnTouchListener(SoundManager.touchListenerSoundButton);

        // Reads the currency code from a new load of the configuration rather than from
        // configTaxistaObj.
        siglaMoeda = ConfiguracaoTaxistaSetupObj.carregar(getContext()).getSiglaMoeda();

        ((TextView) view.findViewById(R.id.txtHeader)).setText(Util.getDynamicString(getContext(), R.string.informacoes_corrida));

        TextView txtDetalhesCorridaLabel = view.findViewById(R.id.txtDetalhesCorridaLabel);
        txtDetalhesCorridaLabel.setText(Util.getDynamicString(getContext(), R.string.detalhesCorrida));

        imgIconePagamento = view.findViewById(R.id.imgIconePagamento);
        txtCorridaDetalheNome = view.findViewById(R.id.txtCorridaDetalheNome);
        txtCorridaDetalheData = view.findViewById(R.id.txtCorridaDetalheData);
        txtCorridaDetalheOS = view.findViewById(R.id.txtCorridaDetalheOS);
        txtSolicitadoPor = view.findViewById(R.id.txtSolicitadoPor);
        txtCorridaDetalheTipoPagamento = view.findViewById(R.id.txtCorridaDetalheTipoPagamento);
        txtPagoPassageiro = view.findViewById(R.id.txtPagoPassageiro);
        txtCorridaDetalheValorGanho = view.findViewById(R.id.txtCorridaDetalheValorGanho);
        txtCorridaDetalheStatus = view.findViewById(R.id.txtCorridaDetalheSituacao);
        txtCorridaDetalheObservacao = view.findViewById(R.id.txtCorridaDetalheObservacao);
        txtCorridaDetalheObservacaoLabel = view.findViewById(R.id.txtCorridaDetalheObservacaoLabel);
        txtCorridaDetalheFator = view.findViewById(R.id.txtCorridaDetalheFator);
        txtLabelCorridaDetalheFator = view.findViewById(R.id.txtLabelCorridaDetalheFator);
        txtLabelSolicitadoPor = view.findViewById(R.id.txtLabelSolicitadoPor);
        txtValorGanhoLabel = view.findViewById(R.id.txtValorGanhoLabel);
        layCorridas = view.findViewById(R.id.layCorridas);
        txtPagoPassageiroLabel = view.findViewById(R.id.txtPagoPassageiroLabel);
        viewIndicator = view.findViewById(R.id.viewIndicator);
        rvRota = view.findViewById(R.id.rvRota);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a view rebuilt after returning from the back stack
        // fetches the details again.
        carregarDetalhes();
    }

    @Override
    public void onPause() {
        super.onPause();
        // service is null before the first load and after onDestroy.
        if (service != null) {
            service.hideProgress();
        }
    }

    /**
     * Each call replaces service with a new instance; the token and driver id are read from stored
     * setup objects at call time.
     */
    private void carregarDetalhes() {
        FcmConfigObj fcmConfig = FcmConfigObj.carregar(getContext());
        TaxiSetupObj taxistaObj = TaxiSetupObj.carregar(getContext());
        service = new DetalhesCorridaTaxistaService(getContext(), true, new ICallback() {
            @Override
            public void callback(String erro, Serializable resposta) {
                // Posting moves the UI work onto the handler's thread, whatever thread the service
                // invokes the callback on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view destroyed meanwhile (fragment on the back stack) is not filled;
                        // onViewCreated asks again when it comes back.
                        if (getView() == null) {
                            return;
                        }
                        // temErro stays true unless the response is present and reports success. A
                        // failure with an empty error text shows nothing and leaves the details
                        // container hidden.
                        boolean temErro = true;
                        if (resposta != null) {
                            // The cast assumes the service always answers with a
                            // DetalhesCorridaTaxistaObj.
                            DetalhesCorridaTaxistaObj detalhesCorridaTaxistaObj = (DetalhesCorridaTaxistaObj) resposta;

                            if (detalhesCorridaTaxistaObj.isSuccess()) {
                                temErro = false;
                                detalhe = detalhesCorridaTaxistaObj.getResponse();
                                preencherCampos();
                            }
                        }

                        if (temErro && !Util.ehVazio(erro)) {
                            Util.showMessageAviso(getContext(), erro);
                        }
                    }
                });
            }
        });

        // The request object carries the push token, the driver id and the request id.
        DetalhesCorridaTaxistaObj parametros = new DetalhesCorridaTaxistaObj(fcmConfig.getToken(), taxistaObj.getTaxistaID(), solicitacaoId);
        service.enviar(parametros);
    }

    /**
     * Fills the fields in a fixed order and shows layCorridas last, so a partly filled screen is
     * never visible. Helpers set visibility in both branches, but this method only hides the
     * observation, requester, factor and icon rows.
     */
    private void preencherCampos() {
        // The name checks run in order. An empty passenger name, or a macaneta client, shows the
        // "not informed" text even for a delivery. A delivery shows the company name, or the same
        // fallback when the company is null.
        if (Util.ehVazio(detalhe.getNome_passageiro()) || detalhe.isClienteMacaneta()) {
            txtCorridaDetalheNome.setText(getString(R.string.usuario_nao_informado));
        } else if (detalhe.isEntrega()) {
            if (detalhe.getEmpresa() != null) {
                txtCorridaDetalheNome.setText(Util.getSafeString(detalhe.getEmpresa().getNome()));
            } else {
                txtCorridaDetalheNome.setText(getString(R.string.usuario_nao_informado));
            }
        } else {
            txtCorridaDetalheNome.setText(detalhe.getNome_passageiro());
        }

        // formatarData returns null on failure, and TextView shows null as empty text.
        txtCorridaDetalheData.setText(formatarData(detalhe.getData_hora_solicitacao()));
        txtCorridaDetalheOS.setText(detalhe.getId());

        // The observation row is only ever hidden here, never made visible again, so it relies on
        // the layout's initial visibility.
        if (Util.ehVazio(detalhe.getObservacao())) {
            txtCorridaDetalheObservacao.setVisibility(View.GONE);
            txtCorridaDetalheObservacaoLabel.setVisibility(View.GONE);
        } else {
            txtCorridaDetalheObservacao.setText(detalhe.getObservacao());
        }

        // Maps the numeric origin to a requester label exactly as listed: 3 gives the dynamic
        // conductor text; 1, 2, 7, 8 and 10 give the user text; 4 gives central; 5 and 9 give
        // company; 6 gives establishment. Any other value, such as 0, hides the row and its label.
        int origem = detalhe.getOrigemSolicitacaoId();
        if (3 == origem) {
            txtSolicitadoPor.setText(Util.getDynamicConductor(getContext()));
        } else if (1 == origem || 2 == origem || 7 == origem || 8 == origem || 10 == origem) {
            txtSolicitadoPor.setText(getString(R.string.usuario));
        } else if (4 == origem) {
            txtSolicitadoPor.setText(getString(R.string.central));
        } else if (5 == origem || 9 == origem) {
            txtSolicitadoPor.setText(getString(R.string.empresa));
        } else if (6 == origem) {
            txtSolicitadoPor.setText(getString(R.string.estabelecimento));
        } else {
            txtSolicitadoPor.setVisibility(View.GONE);
            txtLabelSolicitadoPor.setVisibility(View.GONE);
        }

        // A factor of "1.5" is shown as "1.5x". When it is empty, the end-to-start constraint is
        // unset before hiding, so the gone view no longer anchors its end to another view.
        if (!Util.ehVazio(detalhe.getFatorDinamica())) {
            txtCorridaDetalheFator.setText(Util.getSafeString(detalhe.getFatorDinamica()) + "x");
        } else {
            final ConstraintLayout.LayoutParams constraintParams =
                    (ConstraintLayout.LayoutParams) txtCorridaDetalheFator.getLayoutParams();
            constraintParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
            txtCorridaDetalheFator.setLayoutParams(constraintParams);
            txtCorridaDetalheFator.setVisibility(View.GONE);
            txtLabelCorridaDetalheFator.setVisibility(View.GONE);
        }

        // A resource id of 0 means there is no icon for this payment type, so the image is hidden
        // instead of loading resource 0.
        int iconeTipoPagamento = Util.getIconeTipoPagamento(detalhe.getTipo_pagamento_tipo());
        if (iconeTipoPagamento != 0) {
            imgIconePagamento.setImageDrawable(ContextCompat.getDrawable(getContext(), iconeTipoPagamento));
        } else {
            imgIconePagamento.setVisibility(View.GONE);
        }
        txtCorridaDetalheTipoPagamento.setText(Util.getSafeString(detalhe.getTipo_pagamento()));

        // A null status shows "-".
        txtCorridaDetalheStatus.setText(detalhe.getStatusSolicitacao() != null ? detalhe.getStatusSolicitacao().getNomeCorreto() : "-");

        exibirEPreencherValorPassageiro();

        exibirEPreencherValorGanhoMotorista();

        carregarRota();

        layCorridas.setVisibility(View.VISIBLE);

    }

    /**
     * Shown only when the configuration allows driver values and the value is non-empty. "25.5" is
     * parsed and formatted by Util.formatarMoeda. "1.234.5" fails to parse, is shown as the
     * currency code plus "1,234,5", and the exception is logged.
     */
    private void exibirEPreencherValorGanhoMotorista() {
        String valorGanhoCondutor = detalhe.getValorGanho();
        if (configTaxistaObj.isExibirValoresCondutor() && !Util.ehVazio(valorGanhoCondutor)) {
            try {
                Double valor = Double.parseDouble(valorGanhoCondutor);
                txtCorridaDetalheValorGanho.setText(Util.formatarMoeda(valor, siglaMoeda));
            } catch (Exception e) {
                txtCorridaDetalheValorGanho.setText(siglaMoeda + " " + valorGanhoCondutor.replace(".", ","));
                CrashUtil.logException(e);
            }
            txtCorridaDetalheValorGanho.setVisibility(View.VISIBLE);
            txtValorGanhoLabel.setVisibility(View.VISIBLE);
        } else {
            txtCorridaDetalheValorGanho.setVisibility(View.GONE);
            txtValorGanhoLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same configuration flag as the earnings row. It also toggles viewIndicator together
     * with the passenger value and its label.
     */
    private void exibirEPreencherValorPassageiro() {
        String valorCorrida = detalhe.getValor_corrida();
        if (configTaxistaObj.isExibirValoresCondutor() && !Util.ehVazio(valorCorrida)) {
            try {
                Double valor = Double.parseDouble(valorCorrida);
                txtPagoPassageiro.setText(Util.formatarMoeda(valor, siglaMoeda));
            } catch (Exception e) {
                txtPagoPassageiro.setText(siglaMoeda + " " + valorCorrida.replace(".", ","));
                CrashUtil.logException(e);
            }
            txtPagoPassageiro.setVisibility(View.VISIBLE);
            txtPagoPassageiroLabel.setVisibility(View.VISIBLE);
            viewIndicator.setVisibility(View.VISIBLE);
        } else {
            txtPagoPassageiro.setVisibility(View.GONE);
            txtPagoPassageiroLabel.setVisibility(View.GONE);
            viewIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Copies departure and destination fields into an EnderecoSolicitacaoSetupObj so
     * SolicitacaoUtil.formatarRota can merge them with the stops into one route list. The adapter
     * also gets the stop count, which is 0 when the stops array is null.
     */
    private void carregarRota() {
        EnderecoSolicitacaoSetupObj enderecoSolicitacao = new EnderecoSolicitacaoSetupObj();
        enderecoSolicitacao.setObservacao(detalhe.getObservacao());
        enderecoSolicitacao.setApelido_partida(detalhe.getApelido_endereco_partida());
        enderecoSolicitacao.setEndereco(detalhe.getEndereco_partida());
        enderecoSolicitacao.setComplemento(detalhe.getComplemento_partida());
        enderecoSolicitacao.setBairro(detalhe.getBairro_partida());
        enderecoSolicitacao.setCidade(detalhe.getNome_cidade_partida());
        enderecoSolicitacao.setLat(detalhe.getLat_partida());
        enderecoSolicitacao.setLng(detalhe.getLng_partida());
        enderecoSolicitacao.setEnderecoDesejado(detalhe.getEndereco_destino());
        enderecoSolicitacao.setBairroDesejado(detalhe.getBairro_destino());

        // The stops array is passed as-is, even when null.
        ArrayList<EnderecoRota> rota = SolicitacaoUtil.formatarRota(getContext(), enderecoSolicitacao,
                detalhe.getSolicitacao_paradas());

        RotaAdapter adapter = new RotaAdapter(getContext(), R.layout.list_rota_row_detalhes_corrida,
                false, detalhe.getSolicitacao_paradas() != null ? detalhe.getSolicitacao_paradas().length : 0, rota,
                null, 0.0, 0.0,
                detalhe.getTipo_operacao(), detalhe.isRetorno());

        // canScrollVertically returning false keeps the RecyclerView from scrolling its own rows.
        LinearLayoutManager layoutPaiEndereco = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvRota.setLayoutManager(layoutPaiEndereco);
        rvRota.setAdapter(adapter);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and reformats the result in the default locale with each month
     * name capitalized. Null input, or text in any other shape, throws inside the try, is logged,
     * and returns null.
     */
    private String formatarData(String dataHora) {
        try {
            SimpleDateFormat formatoOriginal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date data = formatoOriginal.parse(dataHora);

            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] meses = dfs.getMonths();
            // getMonths can include a trailing empty entry for a thirteenth month, which the
            // isEmpty check skips so substring is not called on an empty string.
            for (int i = 0; i < meses.length; i++) {
                String mes = meses[i];
                if (mes != null && !mes.isEmpty()) {
                    meses[i] = mes.substring(0, 1).toUpperCase() + mes.substring(1);
                }
            }
            // The capitalized names only reach the output because they are set back on dfs, which
            // the output format uses.
            dfs.setMonths(meses);

            SimpleDateFormat formatoNovo = new SimpleDateFormat("dd 'de' MMMM 'de' yyyy 'às' HH:mm", dfs);
            return formatoNovo.format(data);
        } catch (Exception e) {
            CrashUtil.logException(e);
            return null;
        }
    }

    /**
     * Drops every view reference once the view is gone. A service answer arriving later stops at
     * the getView() null check in the callback.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imgIconePagamento = null;
        txtCorridaDetalheNome = null;
        txtCorridaDetalheData = null;
        txtCorridaDetalheOS = null;
        txtSolicitadoPor = null;
        txtCorridaDetalheTipoPagamento = null;
        txtPagoPassageiro = null;
        txtCorridaDetalheValorGanho = null;
        txtCorridaDetalheStatus = null;
        txtCorridaDetalheObservacao = null;
        txtCorridaDetalheObservacaoLabel = null;
        txtCorridaDetalheFator = null;
        txtLabelCorridaDetalheFator = null;
        txtLabelSolicitadoPor = null;
        txtValorGanhoLabel = null;
        layCorridas = null;
        txtPagoPassageiroLabel = null;
        viewIndicator = null;
        rvRota = null;
    }

    /**
     * Removing every pending message keeps a queued service callback from running after the
     * fragment is destroyed, when detalhe and configTaxistaObj are already null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        configTaxistaObj = null;
        service = null;
        detalhe = null;
        handler.removeCallbacksAndMessages(null);
    }

}
