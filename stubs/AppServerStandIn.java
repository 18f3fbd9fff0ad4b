/*
 * Stand-in for the app's server (http://app-server.example), which can't be had here: a small working replacement,
 * JDK only, seeded in memory; http.proxyHost/http.proxyPort point the app's URLs here. Alone: java stubs/AppServerStandIn.java [port]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AppServerStandIn {
    static final String[] PROF_FIELDS = {"id", "nom", "prenom", "adress", "telephone", "IFU", "idProfession",
            "libelleProfession", "idCategorie", "libelleCategorie", "idVille", "libelleVille", "idType", "libelleType",
            "fonction", "email"};
    static final String[] USER_FIELDS = {"name", "prenom", "profession", "fonction", "BrefDescription", "adress",
            "ville", "pays", "telephone", "email", "WebSite"};
    static final String[] COMMENT_FIELDS = {"name", "dateCommentaire", "commentaire"};

    final Map<String, Map<String, Object>> profs = new HashMap<>();
    /** Per professional, its reviews: name, dateCommentaire, commentaire, then five marks out of 5. */
    final Map<String, List<Object[]>> reviews = new HashMap<>();
    final Map<String, Map<String, Object>> users = new HashMap<>();

    AppServerStandIn() {
        profs.put("1", row(PROF_FIELDS, 1, "Hounkpatin", "Marc", "Cadjehoun", "97001122", "IFU1", 3,
                "Menuisier", 1, "Bâtiment", 1, "Cotonou", 1, "Artisan", "Chef d'atelier", "marc@example.com"));
        profs.put("2", row(PROF_FIELDS, 2, "Dossou", "Aline", "Ouando", "96334455", "IFU2",
                7, "Couturière", 2, "Mode", 2, "Porto-Novo", 1, "Artisan", "Styliste", "aline@example.com"));
        reviews.put("1", Arrays.asList(
                new Object[]{"Paul", "2026-10-02", "Soigné.", 5, 3, 4, 2, 1},
                new Object[]{"Claire", "2026-11-15", "Un peu cher.", 5, 4, 4, 2, 2},
                new Object[]{"Jean", "2026-12-01", "Bien organisé.", 5, 2, 4, 2, 1}));
        users.put("1", row(USER_FIELDS, "Agossou", "Paul", "Informaticien", "Développeur", "Applis mobiles.",
                "Fidjrossè", "Cotonou", "Bénin", "90123456", "paul@example.com", "paul.example"));
        users.put("2", row(USER_FIELDS, "Mensah", "Claire", "Comptable", "Consultante", "Comptes des PME.",
                "Ganhi", "Cotonou", "Bénin", "95654321", "claire@example.com", "claire.example"));
    }

    private static Map<String, Object> row(String[] fields, Object... values) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i++) row.put(fields[i], values[i]);
        return row;
    }

    /** listtoget=professionnel_comment: the professional idprofession, its reviews and rounded averages. */
    Map<String, Object> professionnel(Map<String, String> form) {
        Map<String, Object> prof = profs.get(form.get("idprofession"));
        if (!"professionnel_comment".equals(form.get("listtoget"))) return answer("Liste demandée inconnue");
        if (prof == null) return answer("Professionnel introuvable");
        Map<String, Object> answer = answer(null);
        answer.putAll(prof);
        List<Object[]> list = reviews.getOrDefault(form.get("idprofession"), new ArrayList<>());
        double all = 0;
        for (int m = 1; m <= 5; m++) {
            double sum = 0;
            for (Object[] review : list) sum += (Integer) review[2 + m];
            all += sum;
            answer.put("point" + m, Math.round(sum / Math.max(1, list.size())));
        }
        answer.put("totalAvi", list.size());
        answer.put("pointTotal", Math.round(all / Math.max(1, 5 * list.size())));
        answer.put("commentaireList", list.stream().map(review -> row(COMMENT_FIELDS, review)).collect(Collectors.toList()));
        return answer;
    }

    /** operationUser GetUserData answers the user idUser; UpdateUserData stores the fields it is given. */
    Map<String, Object> editUser(Map<String, String> form) {
        Map<String, Object> user = users.get(form.get("idUser"));
        if (user == null) return answer("Utilisateur introuvable");
        Map<String, Object> answer = answer(null);
        if ("GetUserData".equals(form.get("operationUser"))) {
            answer.put("user", user);
        } else if ("UpdateUserData".equals(form.get("operationUser"))) {
            for (String field : USER_FIELDS) if (form.containsKey(field)) user.put(field, form.get(field));
        } else {
            return answer("Opération inconnue");
        }
        return answer;
    }

    private static Map<String, Object> answer(String errorMsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", errorMsg != null);
        if (errorMsg != null) answer.put("error_msg", errorMsg);
        return answer;
    }

    static String json(Object value) {
        if (value instanceof Map) return ((Map<?, ?>) value).entrySet().stream()
                .map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (value instanceof List) return ((List<?>) value).stream()
                .map(AppServerStandIn::json).collect(Collectors.joining(",", "[", "]"));
        if (!(value instanceof String)) return String.valueOf(value);
        return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        boolean prof = exchange.getRequestURI().getPath().equals("/professionnel.php");
        byte[] body = json(prof ? professionnel(form) : editUser(form)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** A fresh seed on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AppServerStandIn standIn = new AppServerStandIn();
        server.createContext("/professionnel.php", standIn::handle);
        server.createContext("/mobileapp/edituser", standIn::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getAddress().getPort();
        System.out.println("Stand-in server on 127.0.0.1:" + port);
    }
}
