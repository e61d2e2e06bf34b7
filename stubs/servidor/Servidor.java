// A small stand-in for the company's server (which can't be had here): it computes every
// answer from a rides data file. Used by the start example and the tests.
package servidor;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Servidor {
    private static final Map<String, Integer> contagem = new ConcurrentHashMap<>();
    private static HttpServer servidor;
    private static JsonArray corridas;
    private static JsonArray online;

    public static synchronized void iniciar(int porta, String arquivoDados) throws IOException {
        if (servidor != null) {
            return;
        }
        JsonObject dados = JsonParser.parseString(Files.readString(Path.of(arquivoDados), UTF_8)).getAsJsonObject();
        corridas = dados.getAsJsonArray("corridas");
        online = dados.getAsJsonArray("online");
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.createContext("/", Servidor::atender);
        servidor.start();
    }

    public static synchronized void parar() {
        if (servidor != null) {
            servidor.stop(0);
            servidor = null;
        }
    }

    public static int requisicoes(String caminho) {
        return contagem.getOrDefault(caminho, 0);
    }

    public static void main(String[] args) {
        try {
            iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? args[1] : "stubs/corridas.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void atender(HttpExchange troca) throws IOException {
        // Only the last path segment names the service, so a base URL with a prefix still works.
        String caminho = troca.getRequestURI().getPath();
        caminho = caminho.substring(caminho.lastIndexOf('/') + 1);
        contagem.merge(caminho, 1, Integer::sum);
        JsonElement corpo = JsonParser.parseString(new String(troca.getRequestBody().readAllBytes(), UTF_8));
        JsonObject resposta = new JsonObject();
        try {
            JsonElement dado = responder(caminho, corpo.isJsonObject() ? corpo.getAsJsonObject() : new JsonObject());
            resposta.addProperty("success", true);
            resposta.add("response", dado);
        } catch (IllegalStateException e) {
            JsonObject erro = new JsonObject();
            erro.addProperty("message", e.getMessage());
            JsonArray erros = new JsonArray();
            erros.add(erro);
            resposta.addProperty("success", false);
            resposta.add("validationErrors", erros);
        }
        byte[] bytes = resposta.toString().getBytes(UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        troca.sendResponseHeaders(200, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }

    private static JsonElement responder(String caminho, JsonObject pedido) {
        return switch (caminho) {
            case "saldoGanhos" -> saldo(pedido);
            case "resumoGanhos" -> resumo(pedido);
            case "historicoSolicitacoes" -> historico(pedido);
            case "detalhesCorrida" -> detalhes(pedido);
            default -> throw new IllegalStateException("Serviço desconhecido");
        };
    }

    private static JsonElement saldo(JsonObject pedido) {
        List<JsonObject> lista = doPeriodo(pedido, "taxista_id");
        String inicio = texto(pedido, "dataInicial"), fim = texto(pedido, "dataFinal");
        double total = 0, horas = 0, horasOnline = 0;
        Map<String, Double> porTipo = new LinkedHashMap<>();
        for (JsonObject c : lista) {
            total += numero(c, "valorGanho");
            horas += numero(c, "horas");
            porTipo.merge(texto(c, "tipo_pagamento"), numero(c, "valorGanho"), Double::sum);
        }
        boolean esteveOnline = false;
        for (JsonElement e : online) {
            JsonObject p = e.getAsJsonObject();
            // Only the part of each online period that falls inside the interval counts.
            String de = texto(p, "inicio"), ate = texto(p, "fim");
            de = de.compareTo(inicio) > 0 ? de : inicio;
            ate = ate.compareTo(fim) < 0 ? ate : fim;
            if (texto(p, "taxista_id").equals(texto(pedido, "taxista_id")) && de.compareTo(ate) < 0) {
                esteveOnline = true;
                horasOnline += Duration.between(hora(de), hora(ate)).getSeconds() / 3600.0;
            }
        }
        JsonArray linhas = new JsonArray();
        if (!lista.isEmpty()) {
            linhas.add(linha(true, "Corridas", total));
            porTipo.forEach((tipo, valor) -> linhas.add(linha(false, tipo, valor)));
        }
        JsonObject r = new JsonObject();
        r.addProperty("saldo_periodo", arredondar(total));
        r.addProperty("quantidade", lista.size());
        r.addProperty("tempoTrabalhado", lista.isEmpty() ? null : arredondar(horas));
        r.addProperty("tempoOnline", esteveOnline ? arredondar(horasOnline) : null);
        r.add("resumo", linhas);
        return r;
    }

    private static JsonObject linha(boolean categoria, String titulo, double saldo) {
        JsonObject l = new JsonObject();
        l.addProperty("categoria", categoria);
        l.addProperty("title", titulo);
        if (categoria) {
            l.addProperty("description", "Soma dos seus ganhos nas corridas do período.");
        }
        l.addProperty("saldo", arredondar(saldo));
        return l;
    }

    private static JsonElement resumo(JsonObject pedido) {
        List<JsonObject> lista = doPeriodo(pedido, "taxista_id");
        LocalDate ultimo = LocalDate.parse(texto(pedido, "dataFinal").substring(0, 10));
        JsonArray dias = new JsonArray();
        for (LocalDate dia = LocalDate.parse(texto(pedido, "dataInicial").substring(0, 10)); !dia.isAfter(ultimo); dia = dia.plusDays(1)) {
            String data = dia.toString();
            JsonObject d = new JsonObject();
            d.addProperty("data", data);
            d.addProperty("valor", arredondar(lista.stream().filter(c -> texto(c, "data_hora_solicitacao").startsWith(data))
                    .mapToDouble(c -> numero(c, "valorGanho")).sum()));
            dias.add(d);
        }
        JsonObject r = new JsonObject();
        r.add("resumo", dias);
        return r;
    }

    private static JsonElement historico(JsonObject pedido) {
        JsonArray pagina = new JsonArray();
        doPeriodo(pedido, "taxistaId").stream().sorted(Comparator.comparing((JsonObject c) -> texto(c, "data_hora_solicitacao")).reversed())
                .skip(pedido.get("posicaoPartida").getAsInt()).limit(pedido.get("qtd").getAsInt()).forEach(pagina::add);
        return pagina;
    }

    private static JsonElement detalhes(JsonObject pedido) {
        taxista(pedido, "taxista_id");
        for (JsonElement c : corridas) {
            if (texto(c.getAsJsonObject(), "id").equals(texto(pedido, "solicitacao_id"))) {
                return c;
            }
        }
        throw new IllegalStateException("Corrida não encontrada");
    }

    // Timestamps all share one format, so comparing them as strings compares them in time.
    private static List<JsonObject> doPeriodo(JsonObject pedido, String campoTaxista) {
        String taxista = taxista(pedido, campoTaxista), inicio = texto(pedido, "dataInicial"), fim = texto(pedido, "dataFinal");
        return corridas.asList().stream().map(JsonElement::getAsJsonObject).filter(c -> texto(c, "taxista_id").equals(taxista)
                && texto(c, "data_hora_solicitacao").compareTo(inicio) >= 0 && texto(c, "data_hora_solicitacao").compareTo(fim) <= 0).toList();
    }

    private static String taxista(JsonObject pedido, String campo) {
        String id = texto(pedido, campo);
        if (id.isEmpty()) {
            throw new IllegalStateException("Taxista não informado");
        }
        return id;
    }

    private static String texto(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static LocalDateTime hora(String texto) {
        return LocalDateTime.parse(texto.replace(' ', 'T'));
    }

    // Values come as strings and some are malformed on purpose; a non-number counts as zero.
    private static double numero(JsonObject o, String campo) {
        try {
            return Double.parseDouble(texto(o, campo));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Summing doubles leaves noise like 0.30000000000000004; answers carry cents only.
    private static double arredondar(double valor) {
        return Math.round(valor * 100) / 100.0;
    }
}
