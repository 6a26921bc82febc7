/*
 * Stand-in for the call center's app gateway (GalteVikDefine.IP_CALLSERVER), which can't be had
 * here. It answers POST /callappgw/SafeSvcCarInfo the way JSONHelper reads it, looking the
 * requested car_no up in stubs/cars.tsv (car no, area, kind, name, phone; tab separated).
 * The tests start it; README says how to run it alone.
 */
package callserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CallServerStub {
    private final Map<String, String[]> cars = new HashMap<>();
    private final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    public CallServerStub(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/cars.tsv"), UTF_8)) {
            String[] car = line.split("\t");
            cars.put(car[0], car);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/callappgw/SafeSvcCarInfo", this::safeSvcCarInfo);
        server.start();
    }

    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void safeSvcCarInfo(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        byte[] reply;
        int status = 200;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            String[] car = cars.get(request.getJSONObject("body").getJSONObject("reqSafeSvcCarInfo").getString("car_no"));
            JSONObject body = new JSONObject();
            if (car != null) {
                body.put("resSafeSvcCarInfo", new JSONObject().put("car_no", car[0]).put("area_nm", car[1])
                        .put("car_kind", car[2]).put("name", car[3]).put("tel_no", car[4]));
            }
            JSONObject resHeader = new JSONObject()
                    .put("resultCd", car != null ? "0000" : "1001")
                    .put("resultMsg", car != null ? "성공" : "등록되지 않은 차량번호");
            reply = new JSONObject().put("header", new JSONObject().put("resHeader", resHeader))
                    .put("body", body).toString().getBytes(UTF_8);
        } catch (JSONException e) {
            status = 400;
            reply = e.getMessage().getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public static void main(String[] args) throws IOException {
        new CallServerStub(9200);
        System.out.println("call server stand-in on 127.0.0.1:9200");
    }
}
