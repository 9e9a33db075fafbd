package stubservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the app's SOAP 1.1 web service, which can't be had here. It listens on 127.0.0.1,
 * takes the method from the SOAPAction header (URL + "/" + method, the body's element must name
 * the same method), reads the parameters from the body and answers with a
 * &lt;MethodResult xsi:type="xsd:string"&gt; holding the JSON that Store computes. Unknown
 * methods and bad requests get a SOAP fault. GET /files/NAME serves the pictures named in the
 * data and the files sent to it.
 *
 * Start: java stubservice.TenderService [data file] [port]  (defaults: the data beside it, 8090)
 */
public class TenderService {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final HttpServer server;
    private volatile Store store;

    public TenderService(Path data, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        load(data);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "tender-service");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts over from that data file, dropping what was written. */
    public void load(Path data) throws IOException {
        store = new Store(data, "http://127.0.0.1:" + server.getAddress().getPort() + "/files/");
    }

    public Store store() {
        return store;
    }

    /** The address the app is pointed at (its tender.service.url setting). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/service.php";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/service/data/tenders.json");
        TenderService service = new TenderService(data, args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        System.out.println("Tender service stand-in on " + service.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
                byte[] file = store.file(path.substring("/files/".length()));
                reply(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            String xml;
            int status = 200;
            try {
                xml = answer(exchange.getRequestHeaders().getFirst("SOAPAction"), exchange.getRequestBody().readAllBytes());
            } catch (Store.Fault | RuntimeException e) {
                status = 500;
                xml = fault(e instanceof Store.Fault ? e.getMessage() : e.toString());
            }
            reply(exchange, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String soapAction, byte[] request) throws Store.Fault {
        Element method = methodElement(request);
        String action = soapAction == null ? "" : soapAction.replace("\"", "");
        String name = action.substring(action.lastIndexOf('/') + 1);
        if (!name.equals(method.getLocalName())) {
            throw new Store.Fault("SOAPAction " + action + " does not match the body's " + method.getLocalName());
        }
        Map<String, String> params = new HashMap<>();
        for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                params.putIfAbsent(n.getLocalName(), n.getTextContent().trim());
            }
        }
        String json = new Gson().toJson(store.call(name, params));
        String namespace = method.getNamespaceURI() == null ? "" : method.getNamespaceURI();
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\" xmlns:xsi=\"" + XSI
                + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><" + name + "Response xmlns=\"" + escape(namespace)
                + "\"><" + name + "Result xsi:type=\"xsd:string\">" + escape(json) + "</" + name + "Result></" + name
                + "Response></soap:Body></soap:Envelope>";
    }

    private static Element methodElement(byte[] request) throws Store.Fault {
        try (InputStream in = new ByteArrayInputStream(request)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
            for (Node body = root.getFirstChild(); body != null; body = body.getNextSibling()) {
                if (body instanceof Element && "Body".equals(body.getLocalName()) && ENV.equals(body.getNamespaceURI())) {
                    for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
                        if (n instanceof Element) {
                            return (Element) n;
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new Store.Fault("unreadable SOAP request");
        }
        throw new Store.Fault("no method in the SOAP body");
    }

    private static String fault(String reason) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Client</faultcode><faultstring>" + escape(reason) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
