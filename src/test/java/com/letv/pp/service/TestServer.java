/*
 * Tests open it in try-with-resources: binding port 0 lets the system pick a free port, which
 * port() reads back, and close stops the server without waiting.
 */
package com.letv.pp.service;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** An HTTP server on 127.0.0.1 that gives every request one answer and records the last request. */
class TestServer implements AutoCloseable {
	final HttpServer server;
	/**
	 * The handler thread writes these and the test thread reads them after the answer arrives.
	 */
	volatile String path, body;

	TestServer(int status, String answer) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			path = exchange.getRequestURI().getPath();
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			// A length of 0, as for an empty answer, makes the server send the body chunked.
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	int port() {
		return server.getAddress().getPort();
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
