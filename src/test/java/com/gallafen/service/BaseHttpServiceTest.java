/*
 * Tests BaseHttpService.fetch against a JDK HttpServer on a local port. A status of 200 gives back
 * the body. Any other status becomes an ActionException with OPERATE_ERROR and that HTTP code. The
 * ProtocolWrap's read timeout must reach the client. A refused connection becomes NETWORK_ERROR.
 * setUp starts a new server and service for each test, and tearDown stops that server.
 */
package com.gallafen.service;

import com.gallafen.AMApplication;
import com.gallafen.service.protocol.ProtocolWrap;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpServiceTest {
    private HttpServer server;
    private BaseHttpService service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which each test reads back through
        // getAddress().getPort(). A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path by the request path alone. /slow waits 2 seconds before
        // answering, /busy answers 503, and anything else answers 200, always with the same JSON
        // body.
        server.createContext("/", exchange -> {
            byte[] body = "{\"ok\":1}".getBytes(StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // An interrupted sleep ends the exchange without sending any response.
                    return;
                }
            }
            int status = exchange.getRequestURI().getPath().equals("/busy") ? 503 : 200;
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The anonymous subclass only supplies getPath. The application comes from Robolectric's
        // runtime environment.
        service = new BaseHttpService((AMApplication) RuntimeEnvironment.getApplication(), "") {
            @Override
            protected String getPath() {
                return "/api";
            }
        };
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, and the next test's setUp binds its own port.
        server.stop(0);
    }

    private byte[] fetch(String host) throws ActionException {
        return service.fetch(new ProtocolWrap(), host);
    }

    @Test
    public void aStatus200BringsTheBodyBack() throws Exception {
        byte[] body = fetch("127.0.0.1:" + server.getAddress().getPort() + "/ok");
        assertEquals("{\"ok\":1}", new String(body, StandardCharsets.UTF_8));
    }

    @Test
    public void anotherStatusIsAnOperateErrorWithThatStatus() {
        try {
            fetch("127.0.0.1:" + server.getAddress().getPort() + "/busy");
            fail();
        } catch (ActionException e) {
            assertEquals(ActionException.OPERATE_ERROR, e.getExCode());
            assertEquals(503, e.getHttpCode());
        }
    }

    @Test
    public void theWrapsReadTimeoutReachesTheClientThatRunsTheCall() {
        ProtocolWrap wrap = new ProtocolWrap();
        // 200 ms is far below the 2 seconds that /slow waits. So if the wrap's timeout reaches the
        // client, the read times out, and that timeout must be the cause of the ActionException.
        wrap.setSoTimeout(200);
        try {
            service.fetch(wrap, "127.0.0.1:" + server.getAddress().getPort() + "/slow");
            fail();
        } catch (ActionException e) {
            assertTrue(e.getCause() instanceof SocketTimeoutException);
        }
    }

    @Test
    public void aRefusedConnectionIsANetworkError() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket right away gives a port with no listener, so the
        // connect is refused. This relies on nothing else taking the port in between.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            fetch("127.0.0.1:" + closedPort + "/ok");
            fail();
        } catch (ActionException e) {
            assertEquals(ActionException.NETWORK_ERROR, e.getExCode());
        }
    }
}
