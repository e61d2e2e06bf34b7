/*
 * Shows a driver's earnings for a chosen week or month: totals, an itemised breakdown, a bar chart
 * with one bar per day, and a paged list of the rides in the period. Choosing a period or interval
 * fills intervaloSelecionado. requestData then fetches the totals through ObterSaldoGanhosService,
 * and atualizarDadosResumoGanhos fetches the chart through ResumoGanhosService. Each response is
 * kept in a map keyed by the interval's getIntervalo() string, so returning to an interval redraws
 * without a request. Tapping a bar narrows the totals and ride list to that day through
 * intervaloEspecifico, while the chart stays on the whole period. The ride list is requested in
 * pages of QTD_SOLICITACOES_POR_REQUISICAO when the scroll view reaches its bottom.
 */
package br.com.ixlebex.taxi.drivermachine.taxista;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;

import br.com.ixlebex.taxi.drivermachine.FooterControllerActivity;
import br.com.ixlebex.taxi.drivermachine.R;
import br.com.ixlebex.taxi.drivermachine.obj.json.ResumoGanhosObj;
import br.com.ixlebex.taxi.drivermachine.obj.json.SaldoObj;
import br.com.ixlebex.taxi.drivermachine.obj.json.SolicitacaoHistoricoTaxistaObj;
import br.com.ixlebex.taxi.drivermachine.obj.shared.ConfiguracaoTaxistaSetupObj;
import br.com.ixlebex.taxi.drivermachine.obj.shared.FcmConfigObj;
import br.com.ixlebex.taxi.drivermachine.obj.shared.TaxiSetupObj;
import br.com.ixlebex.taxi.drivermachine.servico.ObterSaldoGanhosService;
import br.com.ixlebex.taxi.drivermachine.servico.ResumoGanhosService;
import br.com.ixlebex.taxi.drivermachine.servico.SolicitacaoHistoricoTaxistaService;
import br.com.ixlebex.taxi.drivermachine.taxista.adapters.HistoricoSolicitacaoGanhosAdapter;
import br.com.ixlebex.taxi.drivermachine.taxista.adapters.IntervaloDataAdapter;
import br.com.ixlebex.taxi.drivermachine.taxista.adapters.SelecaoAdapter;
import br.com.ixlebex.taxi.drivermachine.util.CrashUtil;
import br.com.ixlebex.taxi.drivermachine.util.CustomChartMarker;
import br.com.ixlebex.taxi.drivermachine.util.Dialog;
import br.com.ixlebex.taxi.drivermachine.util.ModalBottomSheet;
import br.com.ixlebex.taxi.drivermachine.util.PeriodoView;
import br.com.ixlebex.taxi.drivermachine.util.Util;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MeusGanhosActivity extends FooterControllerActivity {

    /**
     * Values held by periodoSelecionado, also used as the option ids in the period sheet.
     */
    public static final String PERIODO_MENSAL = "MENSAL";
    public static final String PERIODO_SEMANAL = "SEMANAL";
    /**
     * Intent extra key; its value is compared with the sigla of PeriodoView.FiltroPeriodo entries
     * to choose the first period, interval or day shown.
     */
    public static final String INTENT_PERIODO = "MEUS_GANHOS_PERIODO";
    /**
     * Bar count of the last chart drawn; the x-axis formatter switches to weekday labels only when
     * it is 7.
     */
    private int chartResumoLength = 0;
    /**
     * X index of the highlighted bar, or null when no day is selected; tapping the same bar again
     * clears the selection.
     */
    private Integer colunaGraficoSelecionada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private static final long ANIMACAO_TRANSICAO_FRAGMENT_DURATION = 300;
    /**
     * Negative month offset: starting four months back and looping five times yields the four
     * previous months plus the current one.
     */
    private static final int QUANTIDADE_MESES_RETROATIVOS = -4;
    /**
     * Weeks before the current one; getUltimasSemanas loops inclusively, so it builds 20 weeks.
     */
    private static final int QUANTIDADE_SEMANAS_RETROATIVAS = 19;
    private static final int DURACAO_ANIMACAO = 250;
    private static final int DURACAO_ANIMACAO_GRAFICO = 700;
    /**
     * Ride page size; a page that returns exactly this many rows is taken to mean more may follow.
     */
    private static final int QTD_SOLICITACOES_POR_REQUISICAO = 20;
    private String periodoSelecionado;
    private TextView txtIntervaloSelecionado;
    private TextView txtDiaSelecionado;
    private TextView txtTituloEstatisticas;
    private TextView txtGanhosValue;
    private TextView txtCorridasLabel;
    private TextView txtCorridasValue;
    private TextView txtTotalValue;
    private TextView txtTempoOnline;
    private TextView txtHorasTrabalhadas;
    private TextView txtHorasTrabalhadasLabel;
    private TextView txtSemCorridasPeriodo;
    private LayoutInflater mInflater;
    private TaxiSetupObj setupObj;
    private ConfiguracaoTaxistaSetupObj configTaxistaObj;
    /**
     * intervaloSelecionado is the chosen week or month; intervaloEspecifico is a single day that,
     * when set, replaces it in the totals and ride-list requests, while the chart always uses
     * intervaloSelecionado.
     */
    private IntervaloDataAdapter.IntervaloDataSelecao intervaloSelecionado, intervaloEspecifico;
    private FcmConfigObj fcmConfigObj;
    /**
     * Totals per interval key, for both periods and single days; it is created once in
     * setContentView and no code here clears it.
     */
    private Map<String, SaldoObj.SaldoResponse> cache;
    /**
     * Chart summaries per period key; created lazily in atualizarDadosResumoGanhos and replaced
     * there when reinit is true.
     */
    private Map<String, ResumoGanhosObj.ResumoGanhosJson> cacheGrafico = null;
    private ObterSaldoGanhosService serviceSaldoGanhos;
    private SolicitacaoHistoricoTaxistaService serviceHistoricoSolicitacoes;
    private ResumoGanhosService resumoGanhosService;
    private String periodoIntentExtra;
    private ArrayList<SolicitacaoHistoricoTaxistaObj.SolicitacaoHistoricoTaxistaJson> listaSolicitacoes;
    private HistoricoSolicitacaoGanhosAdapter adapter;
    /**
     * Recomputed after each ride page; the scroll listener asks for another page only while it is
     * true.
     */
    private boolean haMaisSolicitacoesCarregar;
    private LinearLayout layListaResumo;
    private View clIntervalo, clDia;
    private BottomSheetDialog periodoBottomSheet, intervaloDataBottomSheet;
    /**
     * Ordered newest first, so index 0 is the current week or month and index 1 the one before it.
     */
    private ArrayList<IntervaloDataAdapter.IntervaloDataSelecao> listIntervalos;
    private RecyclerView rvSolicitacoes;
    private BarChart chartResumo;
    private ProgressDialog progressDialog;
    private IntervaloDataAdapter selecaoAdapterIntervalo;
    private NestedScrollView nestedScrollView;
    private ImageView btnSubir;
    /**
     * True at first, as the layout shows the button, so the hiding in inicializarView goes through.
     */
    private boolean ehVisivelBtnSubir = true;
    /**
     * Set from the totals response before the adapter is rebuilt, because the adapter takes it in
     * its constructor.
     */
    private int totalSolicitacoes = 0;
    private View layDetalhamentoGanhoTotal;
    /**
     * True from requestData until the first ride page answers, which keeps the bottom-of-scroll
     * listener from asking for page two early.
     */
    private boolean primeiraVezCarregandoHistorico;

    @Override
    protected void setContentView() {
        super.setContentView();
        // The setup, driver configuration and messaging config are loaded before the layout so
        // later steps can read today's date, the currency and the token.
        setupObj = TaxiSetupObj.carregar(this);
        configTaxistaObj = ConfiguracaoTaxistaSetupObj.carregar(this);
        fcmConfigObj = FcmConfigObj.carregar(this);
        this.cache = new HashMap<>();
        setContentView(R.layout.activity_ganhos);
        // Without today's date neither interval list can be built, so the error is logged and the
        // screen closes.
        if (configTaxistaObj.getDataHoje() == null) {
            CrashUtil.logException(new Exception("Data de hoje não encontrada"));
            finish();
        }
    }

    @Override
    protected void inicializarView() {
        super.inicializarView();
        // The dialog opened here is closed by the chart-summary callback, or on the day-click
        // paths in requestData and obterSaldoGanhos.
        progressDialog = Util.createProgressDialog(this, null, getString(R.string.carregandoDados));
        progressDialog.show();
        nestedScrollView = findViewById(R.id.scrollViewGanhos);

        layDetalhamentoGanhoTotal = findViewById(R.id.layDetalhamentoGanhoTotal);
        layListaResumo = findViewById(R.id.layListaResumo);
        txtIntervaloSelecionado = findViewById(R.id.txtOpcao);
        txtDiaSelecionado = findViewById(R.id.txtDiaSelecionado);
        txtTituloEstatisticas = findViewById(R.id.txtTituloEstatisticas);
        txtGanhosValue = findViewById(R.id.txtGanhosValue);
        txtCorridasLabel = findViewById(R.id.txtCorridasLabel);
        txtCorridasValue = findViewById(R.id.txtCorridasValue);
        txtTotalValue = findViewById(R.id.txtTotalValue);
        txtHorasTrabalhadas = findViewById(R.id.txtHorasTrabalhadasValue);
        txtTempoOnline = findViewById(R.id.txtTempoOnlineValue);

        txtSemCorridasPeriodo = findViewById(R.id.txtSemCorridasPeriodo);
        txtSemCorridasPeriodo.setText(Util.getDynamicString(this, R.string.sem_corridas_periodo));
        txtHorasTrabalhadasLabel = findViewById(R.id.txtHorasTrabalhadasLabel);
        txtHorasTrabalhadasLabel.setText(Util.getDynamicString(this, R.string.horas_trabalhadas));

        btnSubir = findViewById(R.id.btnSubir);
        // Scrolls back to the top and hides the button straight away rather than waiting for the
        // scroll listener's threshold.
        btnSubir.setOnClickListener((view) -> {
            nestedScrollView.smoothScrollTo(0, 0);
            exibirBtnGanhosTop(false, DURACAO_ANIMACAO);
        });

        // A duration of 1 hides the button almost instantly on start; it only runs because
        // ehVisivelBtnSubir starts true.
        exibirBtnGanhosTop(false, 1);

        ((TextView) findViewById(R.id.txtHeader)).setText(R.string.historico_ganhos);
        findViewById(R.id.imgOpcoes).setVisibility(View.GONE);
        ConstraintLayout btnFiltro = findViewById(R.id.btnFiltro);
        btnFiltro.setVisibility(View.VISIBLE);
        btnFiltro.setOnClickListener((view) -> abrirSelecaoPeriodoMensalSemanal());
        findViewById(R.id.btnBackHeader).setOnClickListener((view) -> finish());

        clIntervalo = findViewById(R.id.clIntervalo);
        // The list is rebuilt before the sheet opens so each entry's checked flag matches the
        // current intervaloSelecionado.
        clIntervalo.setOnClickListener((view) -> {
            carregarSelecaoIntervalo();
            abrirSelecaoIntervalo();
        });

        clDia = findViewById(R.id.clDia);

        findViewById(R.id.imgFechar).setOnClickListener((view) -> desmarcarDiaSelecionado());

        txtCorridasLabel.setText(Util.getDynamicString(this, R.string.corridas));

        configurarGrafico(R.layout.custom_marker_view_entregas, Util.getTextColor(this));

        // Weekly is the default, and only the month filters of the intent switch it to monthly.
        periodoSelecionado = PERIODO_SEMANAL;

        // Reads the requested filter once. HOJE keeps weekly mode and sets intervaloEspecifico to
        // today, from 00:00:00 to 23:59:59. ESTE_MES and ULTIMO_MES switch to monthly mode.
        if (getIntent().getExtras() != null) {
            periodoIntentExtra = getIntent().getExtras().getString(INTENT_PERIODO, PERIODO_SEMANAL);
            if (PeriodoView.FiltroPeriodo.HOJE.getSigla().equals(periodoIntentExtra)) {
                intervaloEspecifico = new IntervaloDataAdapter.IntervaloDataSelecao();
                intervaloEspecifico.setDataInicial(configTaxistaObj.getDataHoje() + " 00:00:00");
                intervaloEspecifico.setDataFinal(configTaxistaObj.getDataHoje() + " 23:59:59");
            } else if (PeriodoView.FiltroPeriodo.ESTE_MES.getSigla().equals(periodoIntentExtra) || PeriodoView.FiltroPeriodo.ULTIMO_MES.getSigla().equals(periodoIntentExtra)) {
                periodoSelecionado = PERIODO_MENSAL;
            }
            // The extra is removed after it is read, but periodoIntentExtra keeps the value for
            // requestData's choice between index 0 and index 1.
            getIntent().removeExtra(INTENT_PERIODO);
        }

        // The list has to exist before requestData, which picks the default interval from it; the
        // chart request comes last because it needs intervaloSelecionado to be set.
        carregarSelecaoIntervalo();
        requestData(false);
        atualizarDadosResumoGanhos(false);
    }

    /**
     * Called from the chart listener with the tapped bar index; it swaps the interval row for the
     * day row and loads that day's totals and rides.
     */
    private void marcarDiaSelecionado(int diaSemana) {
        clIntervalo.setVisibility(View.GONE);
        clDia.setVisibility(View.VISIBLE);
        colunaGraficoSelecionada = diaSemana;
        // The index is a day offset from the interval start, so in weekly mode 0 is the first day
        // and 6 the last; in monthly mode index 4 is the 5th.
        intervaloEspecifico = getDiaEspecificoIntervalo(diaSemana);
        requestData(true);
    }

    /**
     * Returns to whole-period figures: it clears the chart highlight and the day selection, then
     * reloads the totals for intervaloSelecionado.
     */
    private void desmarcarDiaSelecionado() {
        clDia.setVisibility(View.GONE);
        clIntervalo.setVisibility(View.VISIBLE);
        chartResumo.highlightValue(null);
        colunaGraficoSelecionada = null;
        intervaloEspecifico = null;

        // Restores the single full colour on every bar after onValueSelected dimmed them. The
        // chart has no data when its first request failed, and then there is nothing to restore.
        if (chartResumo.getData() != null) {
            // Resets all bars to the full colour, undoing the faded colours set in
            // onValueSelected; the null check covers a chart that has never received data.
            BarDataSet dataSet = (BarDataSet) chartResumo.getData().getDataSetByIndex(0);

            List<Integer> coresCustomizadas = new ArrayList<>();

            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                coresCustomizadas.add(ContextCompat.getColor(this, R.color.primary6));
            }

            dataSet.setColors(coresCustomizadas);
            chartResumo.invalidate();
        }

        requestData(true);

    }

    /**
     * Builds a two-option sheet, weekly and monthly, with the current mode checked.
     */
    private void abrirSelecaoPeriodoMensalSemanal() {

        ArrayList<SelecaoAdapter.Opcao> listOpcoes = new ArrayList<>();
        SelecaoAdapter.Opcao opcao = new SelecaoAdapter.Opcao();

        opcao.setId(PERIODO_SEMANAL);
        opcao.setTexto(getString(R.string.semanal));
        opcao.setChecked(periodoSelecionado.equals(PERIODO_SEMANAL));
        listOpcoes.add(opcao);

        opcao = new SelecaoAdapter.Opcao();
        opcao.setId(PERIODO_MENSAL);
        opcao.setTexto(getString(R.string.mensal));
        opcao.setChecked(periodoSelecionado.equals(PERIODO_MENSAL));
        listOpcoes.add(opcao);

        SelecaoAdapter adapter = new SelecaoAdapter(this, listOpcoes);
        // Order matters here. The list is rebuilt for the new mode, the day selection is cleared,
        // and only then does selecionarIntervaloPadrao replace intervaloSelecionado with the
        // newest interval of the new mode and request it.
        adapter.setOnItemClickListener((opcaoSelecionada) -> {
            periodoSelecionado = opcaoSelecionada.getId();
            carregarSelecaoIntervalo();
            desmarcarDiaSelecionado();
            selecionarIntervaloPadrao();
            periodoBottomSheet.dismiss();
        });

        periodoBottomSheet = PeriodoBottomSheet.create(this, adapter);
        periodoBottomSheet.show();

    }

    /**
     * Selects the newest interval, index 0, and loads its totals and chart; listIntervalos must
     * already hold the current mode's list.
     */
    private void selecionarIntervaloPadrao() {
        intervaloSelecionado = listIntervalos.get(0);
        txtIntervaloSelecionado.setText(intervaloSelecionado.getTexto());
        ajustarTituloEstatisticas();
        requestData(false);
        atualizarDadosResumoGanhos(false);
    }

    /**
     * Regenerates the intervals for the current mode and marks the one equal to
     * intervaloSelecionado as checked; with any other mode value the list stays empty.
     */
    private void carregarSelecaoIntervalo() {
        listIntervalos = new ArrayList<>();
        if (PERIODO_SEMANAL.equals(periodoSelecionado)) {
            listIntervalos = getUltimasSemanas(intervaloSelecionado);
        } else if (PERIODO_MENSAL.equals(periodoSelecionado)) {
            listIntervalos = getUltimosMeses(intervaloSelecionado);
        }

        if (intervaloSelecionado != null) {
            txtIntervaloSelecionado.setText(intervaloSelecionado.getTexto());
        }
    }

    /**
     * The statistics title follows the mode: the month title for PERIODO_MENSAL, the week title
     * otherwise.
     */
    private void ajustarTituloEstatisticas() {
        if (periodoSelecionado.equals(PERIODO_MENSAL)) {
            txtTituloEstatisticas.setText(getString(R.string.estatisticas_mes));
        } else {
            txtTituloEstatisticas.setText(getString(R.string.estatisticas_semana));
        }
    }

    /**
     * A new adapter is built each time from the current listIntervalos, which the click handler on
     * clIntervalo has just refreshed.
     */
    private void abrirSelecaoIntervalo() {

        selecaoAdapterIntervalo = new IntervaloDataAdapter(this, listIntervalos);

        // On choice, the interval's totals and chart are requested first; desmarcarDiaSelecionado
        // then clears any day highlight and issues its own totals request for the period.
        selecaoAdapterIntervalo.setOnItemClickListener((intervalo) -> {
            intervaloSelecionado = intervalo;
            txtIntervaloSelecionado.setText(intervalo.getTexto());
            ajustarTituloEstatisticas();
            requestData(false);
            atualizarDadosResumoGanhos(false);
            desmarcarDiaSelecionado();
            intervaloDataBottomSheet.dismiss();
        });

        intervaloDataBottomSheet = IntervaloDataBottomSheet.create(this, selecaoAdapterIntervalo);
        intervaloDataBottomSheet.show();

    }

    /**
     * Loads the totals for the active interval, from the cache when possible. isClickDiaGrafico is
     * true for day-bar actions; only then does this path close the progress dialog itself.
     * Otherwise the chart-summary callback is left to close it.
     */
    public void requestData(boolean isClickDiaGrafico) {

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Every reload starts a fresh ride list, so paging stays blocked until the first page of
        // the new interval answers.
        primeiraVezCarregandoHistorico = true;

        // Replaces the adapter with an empty one so rows from the previous interval disappear at
        // once, even when the totals come from the cache.
        instanciarRecyclerSolicitacoes();

        // First load only: the intent's ULTIMA_SEMANA or ULTIMO_MES picks index 1, the previous
        // week or month, because the list is newest first; any other value picks index 0.
        if (intervaloSelecionado == null) {
            if (listIntervalos != null && listIntervalos.size() > 0) {
                if (PeriodoView.FiltroPeriodo.ULTIMA_SEMANA.getSigla().equals(periodoIntentExtra) || PeriodoView.FiltroPeriodo.ULTIMO_MES.getSigla().equals(periodoIntentExtra)) {
                    intervaloSelecionado = listIntervalos.get(1);
                } else {
                    intervaloSelecionado = listIntervalos.get(0);
                }

                txtIntervaloSelecionado.setText(intervaloSelecionado.getTexto());
                ajustarTituloEstatisticas();
            }
        }

        // A selected day takes priority, and its own key is looked up in the cache; the period key
        // is checked only when no day is selected.
        if (intervaloEspecifico != null) {
            txtDiaSelecionado.setText(intervaloEspecifico.getTexto());
            if (cache.containsKey(intervaloEspecifico.getIntervalo())) {
                atualizarViews(cache.get(intervaloEspecifico.getIntervalo()));
                if (isClickDiaGrafico && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                return;
            }
        } else if (cache.containsKey(intervaloSelecionado.getIntervalo())) {
            atualizarViews(cache.get(intervaloSelecionado.getIntervalo()));
            if (isClickDiaGrafico && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }

        // Se não encontrou no cache faz a requisicao
        obterSaldoGanhos(isClickDiaGrafico);

    }

    /**
     * Sends one totals request for the selected day if there is one, otherwise for the interval,
     * always as a PERSONALIZADO range with explicit start and end. A new service instance is made
     * per call.
     */
    private void obterSaldoGanhos(boolean isClickDiaGrafico) {
        serviceSaldoGanhos = new ObterSaldoGanhosService(this, (msgErro, response) -> {
            boolean temErro = true;
            if (response != null) {
                SaldoObj resp = (SaldoObj) response;
                if (resp.isSuccess()) {
                    temErro = false;
                    // The cache key is read from the interval fields as they are when the response
                    // arrives.
                    if (intervaloEspecifico != null) {
                        cache.put(intervaloEspecifico.getIntervalo(), resp.getResponse());
                    } else {
                        cache.put(intervaloSelecionado.getIntervalo(), resp.getResponse());
                    }
                    // The ride list is reset before atualizarViews, which starts loading page one.
                    listaSolicitacoes = new ArrayList<>();
                    atualizarViews(resp.getResponse());
                }
            }
            // On failure, a dialog appears only when the service supplied a non-empty message; the
            // views keep their previous contents.
            if (temErro && !Util.ehVazio(msgErro)) {
                Dialog.message(this, msgErro);
            }

            if (isClickDiaGrafico && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        });
        SaldoObj requestObj = new SaldoObj();
        if (intervaloEspecifico != null) {
            requestObj.setTaxista_id(setupObj.getTaxistaID());
            requestObj.setPeriodo(PeriodoView.FiltroPeriodo.PERSONALIZADO);
            requestObj.setDataInicial(intervaloEspecifico.getDataInicial());
            requestObj.setDataFinal(intervaloEspecifico.getDataFinal());
        } else {
            requestObj.setTaxista_id(setupObj.getTaxistaID());
            requestObj.setPeriodo(PeriodoView.FiltroPeriodo.PERSONALIZADO);
            requestObj.setDataInicial(intervaloSelecionado.getDataInicial());
            requestObj.setDataFinal(intervaloSelecionado.getDataFinal());
        }
        serviceSaldoGanhos.setShowProgress(false);
        serviceSaldoGanhos.enviar(requestObj);
    }


    /**
     * Fills the statistics block. A null response shows dashes and hides the time rows. Otherwise
     * it shows the money, time and ride totals, restarts the ride list from position 0 and
     * rebuilds the breakdown rows.
     */
    private void atualizarViews(SaldoObj.SaldoResponse response) {
        findViewById(R.id.layEstatisticas).setVisibility(View.VISIBLE);
        if (response == null) {
            layDetalhamentoGanhoTotal.setVisibility(View.GONE);
            txtGanhosValue.setText("–");
            txtCorridasValue.setText("–");
            txtTempoOnline.setVisibility(View.GONE);
            txtHorasTrabalhadas.setVisibility(View.GONE);
            findViewById(R.id.txtTempoOnlineLabel).setVisibility(View.GONE);
            txtHorasTrabalhadasLabel.setVisibility(View.GONE);
        } else {
            layDetalhamentoGanhoTotal.setVisibility(View.VISIBLE);
            txtGanhosValue.setText(Util.formatarMoeda(response.getSaldo_periodo(), configTaxistaObj.getSiglaMoeda()));
            txtTotalValue.setText(Util.formatarMoeda(response.getSaldo_periodo(), configTaxistaObj.getSiglaMoeda()));
            // Time values are multiplied by 60 and rounded before Util.formataTempo formats them,
            // so 1.5 becomes "90"; an empty formatted result is shown as "0 min", and a null value
            // hides the row and its label.
            if (response.getTempoOnline() != null) {
                String tempoOnline = Util.formataTempo(this, String.format("%d", Math.round(response.getTempoOnline() * 60)));
                if (Util.ehVazio(tempoOnline)) {
                    tempoOnline = "0 min";
                }
                txtTempoOnline.setText(tempoOnline);
                txtTempoOnline.setVisibility(View.VISIBLE);
                findViewById(R.id.txtTempoOnlineLabel).setVisibility(View.VISIBLE);
            } else {
                txtTempoOnline.setText("-");
                txtTempoOnline.setVisibility(View.GONE);
                findViewById(R.id.txtTempoOnlineLabel).setVisibility(View.GONE);
            }
            if (response.getTempoTrabalhado() != null) {
                String horasTrabalhadas = Util.formataTempo(this, String.format("%d", Math.round(response.getTempoTrabalhado() * 60)));
                if (Util.ehVazio(horasTrabalhadas)) {
                    horasTrabalhadas = "0 min";
                }
                txtHorasTrabalhadas.setText(horasTrabalhadas);
                txtHorasTrabalhadas.setVisibility(View.VISIBLE);
                txtHorasTrabalhadasLabel.setVisibility(View.VISIBLE);
            } else {
                txtHorasTrabalhadas.setText("-");
                txtHorasTrabalhadas.setVisibility(View.GONE);
                txtHorasTrabalhadasLabel.setVisibility(View.GONE);
            }
            // totalSolicitacoes must be set before instanciarRecyclerSolicitacoes, which hands it
            // to the new adapter.
            totalSolicitacoes = response.getQuantidade();
            txtCorridasValue.setText(String.format("%d", response.getQuantidade()));
            instanciarRecyclerSolicitacoes();
            carregarListaSolicitacoes(0, QTD_SOLICITACOES_POR_REQUISICAO);
            atualizarListaResumo(response.getResumo());
        }
    }

    /**
     * Builds a new adapter over an empty list and sets the scroll listener that shows the
     * scroll-to-top button and loads further ride pages. It runs on every requestData and every
     * totals update, so adapter is always the list currently on screen.
     */
    private void instanciarRecyclerSolicitacoes() {
        rvSolicitacoes = findViewById(R.id.rvSolicitacoes);
        rvSolicitacoes.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoricoSolicitacaoGanhosAdapter(this, totalSolicitacoes);
        adapter.setOnItemClickListener((view, json) -> {
            // The click disables the row and opens the detail fragment after 200 ms, which ignores
            // repeated taps during the delay; the row is enabled again once the fragment
            // transaction is committed.
            view.postDelayed(() -> {
                if (json.getId() == null) {
                    CrashUtil.logException(new Exception("ID da solicitação nulo"));
                    return;
                }

                MinhasCorridasDetalhesFragment fragment = instanciarMinhasCorridasDetalhes(json.getId());
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                view.setEnabled(true);
            }, 200);
            view.setEnabled(false);
        });
        listaSolicitacoes = new ArrayList<>();
        adapter.setDados(listaSolicitacoes);
        rvSolicitacoes.setAdapter(adapter);

        // One listener serves two purposes. The scroll-to-top button shows once scrollY passes
        // Util.getPixels(this, 500). The next ride page is requested at the exact bottom, where
        // scrollY equals the content height minus the viewport height.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            exibirBtnGanhosTop((scrollY > Util.getPixels(this, 500)), DURACAO_ANIMACAO);
            // verifica se chegou no final da scrollView
            if (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                // The next page starts at the adapter's own position, and only after the first
                // page has returned and the last page was full.
                if (!primeiraVezCarregandoHistorico && haMaisSolicitacoesCarregar) {
                    carregarListaSolicitacoes(adapter.getPosicaoPartida(), QTD_SOLICITACOES_POR_REQUISICAO);
                }

            }
        });

    }

    /**
     * Animates only when the requested state differs from the current one, so repeated scroll
     * events do not restart the animation. Hiding moves the button down by its height plus 70
     * pixels.
     */
    private void exibirBtnGanhosTop(boolean visivel, int duracao) {
        if (ehVisivelBtnSubir == visivel) {
            return;
        }

        ehVisivelBtnSubir = visivel;
        btnSubir.animate().
                translationY(visivel ? 0 : btnSubir.getHeight() + 70).
                setDuration(duracao).
                start();
    }


    /**
     * Requests one page of rides starting at posicaoPartida for the selected day if there is one,
     * otherwise for the interval. The service and its callback are made once and reused for every
     * page.
     */
    private void carregarListaSolicitacoes(int posicaoPartida, int qtd) {
        if (serviceHistoricoSolicitacoes == null) {
            serviceHistoricoSolicitacoes = new SolicitacaoHistoricoTaxistaService(this, (msgErro, response) -> {
                // Any response, even a failed one, unblocks paging for the scroll listener.
                primeiraVezCarregandoHistorico = false;
                boolean temErro = true;
                if (response != null) {
                    SolicitacaoHistoricoTaxistaObj resp = (SolicitacaoHistoricoTaxistaObj) response;
                    if (resp.isSuccess()) {
                        // Captured before new rows are added, so it indexes the item that was last
                        // before this page.
                        int ultimaPosicao = adapter.getItemCount() - 1;
                        ArrayList<SolicitacaoHistoricoTaxistaObj.SolicitacaoHistoricoTaxistaJson> list = new ArrayList<>(Arrays.asList(resp.getResponse()));
                        // Pages after the first are appended to the running list; the first page
                        // becomes the list.
                        if (listaSolicitacoes != null && listaSolicitacoes.size() > 0) {
                            listaSolicitacoes.addAll(list);
                        } else {
                            listaSolicitacoes = list;
                        }

                        txtSemCorridasPeriodo.setVisibility(listaSolicitacoes.size() == 0 ? View.VISIBLE : View.GONE);

                        // A full page, meaning exactly 20 rows, allows another request; 7 rows or
                        // 0 rows end the paging.
                        haMaisSolicitacoesCarregar = list.size() > 0 && list.size() == QTD_SOLICITACOES_POR_REQUISICAO;

                        // A non-empty adapter gets the new rows appended at its end after its
                        // previous last item is refreshed; an empty adapter receives the page as
                        // its whole data.
                        if (adapter.getItemCount() > 0) {
                            adapter.notifyItemChanged(ultimaPosicao);
                            adapter.addListItem(list, adapter.getItemCount());
                        } else {
                            adapter.setDados(list);
                            adapter.notifyDataSetChanged();
                        }

                        // The empty-period message depends on what the adapter now holds, which
                        // may differ from listaSolicitacoes counted above.
                        if (adapter.getItemCount() == 0) {
                            txtSemCorridasPeriodo.setVisibility(View.VISIBLE);
                        } else {
                            txtSemCorridasPeriodo.setVisibility(View.GONE);
                        }

                        temErro = false;
                    }
                }

                // On failure the empty-period message shows, and a dialog appears only when there
                // is a message.
                if (temErro) {
                    txtSemCorridasPeriodo.setVisibility(View.VISIBLE);
                    if (!Util.ehVazio(msgErro)) {
                        Dialog.message(this, msgErro);
                    }
                }
            });
        }
        SolicitacaoHistoricoTaxistaObj requestObj = new SolicitacaoHistoricoTaxistaObj();
        if (intervaloEspecifico != null) {
            requestObj.setTaxistaId(taxiObj.getTaxistaID());
            requestObj.setUserId(fcmConfigObj.getToken());
            requestObj.setDataInicial(intervaloEspecifico.getDataInicial());
            requestObj.setDataFinal(intervaloEspecifico.getDataFinal());
            requestObj.setPosicaoPartida(posicaoPartida);
            requestObj.setQtd(qtd);
        } else {
            requestObj.setTaxistaId(taxiObj.getTaxistaID());
            requestObj.setUserId(fcmConfigObj.getToken());
            requestObj.setDataInicial(intervaloSelecionado.getDataInicial());
            requestObj.setDataFinal(intervaloSelecionado.getDataFinal());
            requestObj.setPosicaoPartida(posicaoPartida);
            requestObj.setQtd(qtd);
        }
        serviceHistoricoSolicitacoes.setShowProgress(false);
        serviceHistoricoSolicitacoes.enviar(requestObj);
    }

    /**
     * Rebuilds the breakdown rows from scratch. An empty or null array hides the breakdown block,
     * even though atualizarViews has just shown it.
     */
    private void atualizarListaResumo(SaldoObj.SaldoResumoObj[] resumo) {

        // The inflater is refreshed here because both add methods below rely on mInflater.
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layListaResumo.removeAllViews();

        if (Util.ehVazio(resumo)) {
            layDetalhamentoGanhoTotal.setVisibility(View.GONE);
        } else {
            layDetalhamentoGanhoTotal.setVisibility(View.VISIBLE);
            for (SaldoObj.SaldoResumoObj obj : resumo) {
                // Rows keep the server's order: category entries use the item layout and the
                // others the sub-item layout.
                if (obj.isCategoria()) {
                    addSaldoResumoItem(obj);
                } else {
                    addSaldoResumoSubItem(obj);
                }
            }
        }
    }

    /**
     * Adds one category row with its title and formatted amount; the info icon shows only when the
     * entry has a description and opens a bottom sheet with title and description.
     */
    public void addSaldoResumoItem(final SaldoObj.SaldoResumoObj e) {
        View view = mInflater.inflate(R.layout.list_resumo_ganhos_item, layListaResumo, false);
        TextView txtLabel = view.findViewById(R.id.txtLabel), txtValue = view.findViewById(R.id.txtValue);
        ImageView imgTooltip = view.findViewById(R.id.imgInfoTooltip);
        imgTooltip.setOnClickListener((v) -> ModalBottomSheet.show(this, e.getTituloRubrica(this), e.getDescricaoRubrica(this)));
        imgTooltip.setVisibility(Util.ehVazio(e.getDescricaoRubrica(this)) ? View.GONE : View.VISIBLE);
        txtLabel.setText(e.getTituloRubrica(this));
        txtValue.setText(Util.formatarMoeda(e.getSaldo(), configTaxistaObj.getSiglaMoeda()));
        layListaResumo.addView(view);
    }

    /**
     * Same as addSaldoResumoItem but inflates the sub-item layout for entries that are not
     * categories.
     */
    public void addSaldoResumoSubItem(final SaldoObj.SaldoResumoObj e) {
        View view = mInflater.inflate(R.layout.list_resumo_ganhos_subitem, layListaResumo, false);
        ImageView imgTooltip = view.findViewById(R.id.imgInfoTooltip);
        imgTooltip.setOnClickListener((v) -> ModalBottomSheet.show(this, e.getTituloRubrica(this), e.getDescricaoRubrica(this)));
        imgTooltip.setVisibility(Util.ehVazio(e.getDescricaoRubrica(this)) ? View.GONE : View.VISIBLE);
        TextView txtLabel = view.findViewById(R.id.txtLabel), txtValue = view.findViewById(R.id.txtValue);
        txtLabel.setText(e.getTituloRubrica(this));
        txtValue.setText(Util.formatarMoeda(e.getSaldo(), configTaxistaObj.getSiglaMoeda()));
        layListaResumo.addView(view);
    }

    /**
     * Builds 20 week intervals of Monday to Sunday, running back from the week that contains
     * configTaxistaObj's today, and returns them newest first. Each interval has full-day start
     * and end timestamps and a "day shortMonth - day shortMonth" label. It returns null when
     * today's date is empty.
     */
    public ArrayList<IntervaloDataAdapter.IntervaloDataSelecao> getUltimasSemanas(IntervaloDataAdapter.IntervaloDataSelecao selecao) {
        String ultimaData = configTaxistaObj.getDataHoje();
        if (Util.ehVazio(ultimaData)) {
            return null;
        }
        IntervaloDataAdapter.IntervaloDataSelecao intervaloDataSelecao;
        ArrayList<IntervaloDataAdapter.IntervaloDataSelecao> arrayList = new ArrayList<>();
        String dateFormatBanco = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatBanco, Locale.getDefault());

        Calendar calendar = getDataHoje();

        // Moves the calendar to the Monday of its current week before going back 19 weeks, so
        // every interval starts on a Monday.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.add(Calendar.WEEK_OF_YEAR, -QUANTIDADE_SEMANAS_RETROATIVAS);

        for (int i = 0; i <= QUANTIDADE_SEMANAS_RETROATIVAS; i++) {
            intervaloDataSelecao = new IntervaloDataAdapter.IntervaloDataSelecao();
            String dataInicial = calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            intervaloDataSelecao.setDataInicial(sdf.format(calendar.getTime()) + " 00:00:00");
            // Each pass adds 6 days to go from Monday to Sunday for the end date, then 1 more
            // below to reach the next Monday.
            calendar.add(Calendar.DATE, 6);
            String dataFinal = calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            intervaloDataSelecao.setDataFinal(sdf.format(calendar.getTime()) + " 23:59:59");
            // Intervals are compared through getIntervalo(), so the previous selection is found
            // again even though the list is made of new objects.
            if (selecao != null) {
                intervaloDataSelecao.setChecked(selecao.getIntervalo().equals(intervaloDataSelecao.getIntervalo()));
            }
            intervaloDataSelecao.setTexto(dataInicial + " - " + dataFinal);
            arrayList.add(intervaloDataSelecao);
            calendar.add(Calendar.DATE, 1);
        }
        // Built oldest first and then reversed, so index 0 is the current week.
        Collections.reverse(arrayList);
        return arrayList;
    }

    /**
     * Builds five calendar-month intervals, from the first day 00:00:00 to the last day 23:59:59,
     * labelled with the capitalised month name and returned newest first. Unlike the weekly list,
     * the months are counted from the device clock, and configTaxistaObj's today only decides
     * whether the list is built at all.
     */
    public ArrayList<IntervaloDataAdapter.IntervaloDataSelecao> getUltimosMeses(IntervaloDataAdapter.IntervaloDataSelecao selecao) {
        String ultimaData = configTaxistaObj.getDataHoje();

        if (Util.ehVazio(ultimaData)) {
            return null;
        }

        ArrayList<IntervaloDataAdapter.IntervaloDataSelecao> arrayList = new ArrayList<>();

        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, QUANTIDADE_MESES_RETROATIVOS);
        for (int i = 0; i < 5; i++) {
            IntervaloDataAdapter.IntervaloDataSelecao intervaloDataSelecao = new IntervaloDataAdapter.IntervaloDataSelecao();
            String month_name = month_date.format(cal.getTime());

            // Capitalises only the first character of the month name, which is formatted with the
            // default locale.
            month_name = month_name.substring(0, 1).toUpperCase() + month_name.substring(1);

            // The calendar first moves to the month's first day for the start, then to its last
            // day for the end; getActual* follows the real month length, for example 28, 30 or 31.
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
            intervaloDataSelecao.setDataInicial(sdf.format(cal.getTime()) + " 00:00:00");
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            intervaloDataSelecao.setDataFinal(sdf.format(cal.getTime()) + " 23:59:59");
            if (selecao != null) {
                intervaloDataSelecao.setChecked(selecao.getIntervalo().equals(intervaloDataSelecao.getIntervalo()));
            }
            intervaloDataSelecao.setTexto(month_name);
            arrayList.add(intervaloDataSelecao);
            // Adding a month from the last day can land on a shorter month's final day, for
            // example the 31st becomes the 30th, but the next pass resets to day 1 anyway.
            cal.add(Calendar.MONTH, 1);
        }

        // The current month ends up at index 0.
        Collections.reverse(arrayList);
        return arrayList;
    }

    /**
     * Loads the bar chart for intervaloSelecionado from cacheGrafico when an entry exists and is
     * not empty; otherwise it requests it. It does nothing before an interval is chosen. reinit
     * drops every cached chart.
     */
    private void atualizarDadosResumoGanhos(boolean reinit) {
        if (intervaloSelecionado == null) {
            return;
        }

        if (reinit || cacheGrafico == null) {
            cacheGrafico = new HashMap<>();
        }

        if (cacheGrafico.containsKey(intervaloSelecionado.getIntervalo()) && !Util.ehVazio(cacheGrafico.get(intervaloSelecionado.getIntervalo()))) {
            atualizarResumo(cacheGrafico.get(intervaloSelecionado.getIntervalo()).getResumo());
        } else {
            // The service and its callback are made once; the callback reads intervaloSelecionado
            // when the response arrives, both for the cache key and for the drawn period.
            if (resumoGanhosService == null) {
                resumoGanhosService = new ResumoGanhosService(this, (msgErro, response) -> {
                    boolean temErro = true;
                    if (response != null) {
                        ResumoGanhosObj resposta = (ResumoGanhosObj) response;
                        if (resposta.isSuccess()) {
                            temErro = false;

                            cacheGrafico.put(intervaloSelecionado.getIntervalo(), resposta.getResponse());

                            atualizarResumo(resposta.getResponse().getResumo());

                            // When a day is already selected, for example today from the intent,
                            // its weekday is turned into a bar index. Calendar numbers Sunday 1 to
                            // Saturday 7, so Monday 2 becomes 0, Saturday 7 becomes 5 and Sunday
                            // becomes 6.
                            if (intervaloEspecifico != null) {
                                // coluna do gráfico: segunda = 0 ... domingo = 6
                                int dow = getDataHoje(intervaloEspecifico.getDataInicial()).get(Calendar.DAY_OF_WEEK);
                                dow = dow == Calendar.SUNDAY ? 6 : dow - 2;
                                Highlight highlight = new Highlight(dow, 0, 0);
                                // Passing true makes the chart call onValueSelected, which marks
                                // that column, fades the other bars and loads that day's totals.
                                chartResumo.highlightValue(highlight, true);
                            }
                        } else if (resposta.getValidationErrors() != null && resposta.getValidationErrors().length > 0) {
                            msgErro = resposta.getValidationErrors()[0].getMessage();
                        }
                    }
                    // Any failure empties the chart rather than leaving the previous interval's
                    // bars.
                    if (temErro) {
                        atualizarResumo(null);
                    }

                    // The progress dialog opened by inicializarView and by requestData is closed
                    // here on success and on failure alike.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                });
            }
            // Service errors are not shown as messages for the chart; a failure only shows up as
            // an empty chart.
            resumoGanhosService.setShowErrorMessage(false);
            ResumoGanhosObj requestObj = new ResumoGanhosObj();
            requestObj.setTaxista_id(taxiObj.getTaxistaID());
            requestObj.setPeriodo(PeriodoView.FiltroPeriodo.PERSONALIZADO);
            requestObj.setDataInicial(intervaloSelecionado.getDataInicial());
            requestObj.setDataFinal(intervaloSelecionado.getDataFinal());
            requestObj.setUser_id(fcmConfigObj.getToken());
            resumoGanhosService.setShowProgress(false);
            resumoGanhosService.enviar(requestObj);
        }
    }

    /**
     * Draws the bars from the summary array, with bar i at x = i. A null array replaces the
     * existing data with an empty set, and does so only when the chart already has data.
     */
    private synchronized void atualizarResumo(ResumoGanhosObj.ResumoGanhos[] response) {
        if (response == null) {
            if (chartResumo != null && chartResumo.getBarData() != null) {
                ArrayList<BarEntry> graphList = new ArrayList<>();
                BarDataSet barDataSet = new BarDataSet(graphList, "Dia");
                BarData data = new BarData(barDataSet);
                chartResumo.setData(data);
                chartResumo.invalidate();
            }
        } else {
            List<BarEntry> graphList = new ArrayList<>();
            chartResumoLength = response.length;
            for (int i = 0; i < chartResumoLength; i++) {
                graphList.add(new BarEntry(i, response[i].getValor().floatValue()));
            }

            BarDataSet bardataset = new BarDataSet(graphList, "Dia");
            // One colour for every bar, with the highlight colour the same, so the selection shows
            // only through the faded colours set in onValueSelected.
            bardataset.setColors(new int[]{ContextCompat.getColor(this, R.color.primary6)});
            bardataset.setHighLightColor(ContextCompat.getColor(this, R.color.primary6));
            bardataset.setDrawValues(false);

            BarData data = new BarData(bardataset);
            data.setBarWidth(0.9f);
            chartResumo.setData(data);
            // Zooming by 0 brings the scale back to its minimum first, so the factor below is not
            // multiplied onto a previous interval's zoom. Weekly shows all bars without dragging;
            // monthly zooms 4x horizontally, about 8 of 31 bars at a time, and enables horizontal
            // dragging.
            chartResumo.zoom(0, 0, 0, 0);
            if (periodoSelecionado.equals(PERIODO_SEMANAL)) {
                chartResumo.zoom(1, 1, 0, 0);
                chartResumo.setDragXEnabled(false);
            } else {
                chartResumo.zoom(4, 1, 0, 0);
                chartResumo.setDragXEnabled(true);
            }
            chartResumo.animateY(DURACAO_ANIMACAO_GRAFICO, Easing.EaseOutCirc);
            chartResumo.invalidate();
        }
    }

    /**
     * Sets up the bar chart once: scaling and double-tap zoom are off, the left and right axes and
     * the legend are hidden, the marker view is attached, and the x-axis has the day-label
     * formatter. The listener turns bar taps into day selection.
     */
    private void configurarGrafico(int customMarkerId, int axisTextColor) {

        chartResumo = findViewById(R.id.chartResumo);
        chartResumo.getDescription().setEnabled(false);
        // An empty no-data text keeps the chart area blank before the first data arrives or after
        // a failed load.
        chartResumo.setNoDataText("");
        chartResumo.setDoubleTapToZoomEnabled(false);
        chartResumo.setScaleXEnabled(false);
        chartResumo.setScaleYEnabled(false);
        chartResumo.setDrawBarShadow(false);
        chartResumo.setFitBars(true);
        chartResumo.setExtraOffsets(0, 30, 0, 5);
        chartResumo.setHighlightFullBarEnabled(true);

        chartResumo.setTouchEnabled(true);
        chartResumo.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (h != null) {
                    chartResumo.highlightValue(h);
                }

                // Tapping the already selected column clears the day. Any other column selects
                // that day, fades every bar to the half-alpha colour and restores the full colour
                // only on the tapped index.
                if (colunaGraficoSelecionada != null && colunaGraficoSelecionada == (int) h.getX()) {
                    desmarcarDiaSelecionado();
                } else {
                    marcarDiaSelecionado((int) h.getX());
                    BarDataSet dataSet = (BarDataSet) chartResumo.getData().getDataSetByIndex(h.getDataSetIndex());
                    List<Integer> coresCustomizadas = new ArrayList<>();

                    for (int i = 0; i < dataSet.getEntryCount(); i++) {
                        coresCustomizadas.add(ContextCompat.getColor(MeusGanhosActivity.this, R.color.primary6_alpha50));
                    }

                    // The entry index equals the x value because atualizarResumo places bar i at x
                    // = i.
                    coresCustomizadas.set((int) h.getX(), ContextCompat.getColor(MeusGanhosActivity.this, R.color.primary6));

                    dataSet.setColors(coresCustomizadas);
                    chartResumo.invalidate();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        CustomChartMarker customChartMarker = new CustomChartMarker(this, customMarkerId);
        customChartMarker.setChartView(chartResumo);

        XAxis xl = chartResumo.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setTextColor(axisTextColor);
        xl.setAxisLineColor(axisTextColor);
        xl.setSpaceMax(0.2f);
        xl.setSpaceMin(0.2f);
        xl.setTextSize(14);

        xl.setValueFormatter(new ValueFormatter() {

            @Override
            public String getAxisLabel(float value, AxisBase axis) {

                // With 7 bars, indexes 0 to 6 map to Monday to Sunday abbreviations and anything
                // past 6 gets no label; otherwise the label is the index plus one, so index 0
                // shows "1", matching day 1 of the month.
                if (chartResumoLength == 7) {
                    if (value > 6) {
                        return "";
                    }
                    String[] arr = new String[]{getString(R.string.seg), getString(R.string.ter), getString(R.string.qua), getString(R.string.qui), getString(R.string.sex), getString(R.string.sab), getString(R.string.dom)};
                    return arr[(int) value];
                } else {
                    return String.format("%d", (int) value + 1);
                }
            }
        });

        YAxis yl = chartResumo.getAxisLeft();
        yl.setEnabled(false);
        yl.setDrawGridLines(false);
        yl.setDrawAxisLine(false);
        yl.setDrawZeroLine(true);
        // The hidden left axis still starts at 0, so bars grow from the baseline even when every
        // value is small.
        yl.setAxisMinimum(0);

        chartResumo.getAxisRight().setEnabled(false);

        chartResumo.setClickable(false);
        chartResumo.setDragXEnabled(false);
        chartResumo.setDragYEnabled(false);
        chartResumo.setDrawGridBackground(false);
        chartResumo.setMarker(customChartMarker);
        chartResumo.getLegend().setEnabled(false);

    }

    /**
     * Turns a bar index into a one-day interval: the interval's start date plus dia days, from
     * 00:00:00 to 23:59:59, labelled "dd MMM". For example, index 2 of a week starting on a Monday
     * gives that Wednesday. It returns null and logs if parsing fails.
     */
    public IntervaloDataAdapter.IntervaloDataSelecao getDiaEspecificoIntervalo(int dia) {
        IntervaloDataAdapter.IntervaloDataSelecao intervaloDataSelecao;
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat selectedFormat = new SimpleDateFormat("dd MMM");
        Calendar calendar = Calendar.getInstance();
        try {
            // The stored start has a time suffix; parse reads only the leading yyyy-MM-dd and
            // ignores the rest.
            calendar.setTime(myFormat.parse(intervaloSelecionado.getDataInicial()));
            calendar.add(Calendar.DATE, dia);

            intervaloDataSelecao = new IntervaloDataAdapter.IntervaloDataSelecao();
            intervaloDataSelecao.setDataInicial(myFormat.format(calendar.getTime()) + " 00:00:00");
            intervaloDataSelecao.setDataFinal(myFormat.format(calendar.getTime()) + " 23:59:59");
            intervaloDataSelecao.setTexto(selectedFormat.format(calendar.getTime()));
        } catch (Exception e) {
            intervaloDataSelecao = null;
            CrashUtil.logException(e);
        }
        return intervaloDataSelecao;
    }

    /**
     * Today as a Calendar, taken from configTaxistaObj rather than the device clock.
     */
    private Calendar getDataHoje() {
        return getDataHoje(configTaxistaObj.getDataHoje());
    }

    /**
     * Parses the leading yyyy-MM-dd of data; if parsing fails, the exception is logged and the
     * device's current date is used instead.
     */
    private Calendar getDataHoje(String data) {
        String dateFormatBanco = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatBanco, Locale.getDefault());

        Date d = new Date();
        try {
            d = sdf.parse(data);
        } catch (ParseException e) {
            CrashUtil.logException(e);
        }

        Calendar calendar = Calendar.getInstance(new Locale("en", "UK"));
        calendar.setTime(d);

        return calendar;
    }

    /**
     * Creates the ride-detail fragment for one ride id; it slides in from the end edge and exits
     * toward the start edge, each over ANIMACAO_TRANSICAO_FRAGMENT_DURATION milliseconds.
     */
    private MinhasCorridasDetalhesFragment instanciarMinhasCorridasDetalhes(String solicitacaoId) {
        MinhasCorridasDetalhesFragment fragment = MinhasCorridasDetalhesFragment.newInstance(solicitacaoId);
        Slide slideTransition = new Slide(Gravity.END);
        slideTransition.setDuration(ANIMACAO_TRANSICAO_FRAGMENT_DURATION);

        Slide slideTransition2 = new Slide(Gravity.START);
        slideTransition2.setDuration(ANIMACAO_TRANSICAO_FRAGMENT_DURATION);

        fragment.setEnterTransition(slideTransition);
        fragment.setExitTransition(slideTransition2);

        return fragment;
    }
}
